/*
 * Orders score records, lowest score first, for use as a RecordComparator; each record holds a UTF
 * name followed by an int score, and only the score is compared.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordComparator;

final class ScoreComparator implements RecordComparator {
    @Override // javax.microedition.rms.RecordComparator
    public final int compare(byte[] rec1, byte[] rec2) {
        int savedScore = 0;
        int curScore = 0;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(rec1);
            DataInputStream dais = new DataInputStream(bais);
            dais.readUTF();
            savedScore = dais.readInt();
            bais.close();
            dais.close();
            ByteArrayInputStream bais2 = new ByteArrayInputStream(rec2);
            DataInputStream dais2 = new DataInputStream(bais2);
            dais2.readUTF();
            curScore = dais2.readInt();
            bais2.close();
            dais2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedScore == curScore ? 0 : savedScore < curScore ? -1 : 1;
    }
}
