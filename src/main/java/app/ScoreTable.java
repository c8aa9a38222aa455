/*
 * Loads name and score pairs from a record store into parallel arrays, then sorts them with the
 * highest score first. Each record holds a UTF name followed by an int score.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreTable {
    String storeName = "";
    /**
     * These stay null when the store has no records at construction.
     */
    String[] names;
    int[] scores;
    private int[] ids;
    private int swapScore;
    private String swapName;

    public ScoreTable() {
        if (hasRecords()) {
            loadScores();
        }
    }

    /**
     * Opening with true creates the store if it is missing, so a first run reports no records
     * rather than failing.
     */
    private static boolean hasRecords() {
        try {
            RecordStore rs = RecordStore.openRecordStore("Score_DB_Easy_#&&22", true);
            if (rs.getNumRecords() <= 0) {
                rs.closeRecordStore();
                return false;
            }
            rs.closeRecordStore();
            return true;
        } catch (RecordStoreException e) {
            System.out.println(e);
            e.printStackTrace();
            return false;
        }
    }

    protected final void loadScores() {
        try {
            this.storeName = "Score_DB_Easy_#&&22";
            RecordStore rs = RecordStore.openRecordStore(this.storeName, true);
            // The enumeration has no filter or comparator, so records arrive in an unspecified
            // order; sortScores sets the order afterwards.
            RecordEnumeration e = rs.enumerateRecords(null, null, true);
            int size = rs.getNumRecords();
            this.ids = new int[size];
            this.names = new String[size];
            this.scores = new int[size];
            int index = 0;
            while (e.hasNextElement()) {
                int id = e.nextRecordId();
                ByteArrayInputStream bais = new ByteArrayInputStream(rs.getRecord(id));
                DataInputStream dais = new DataInputStream(bais);
                this.ids[index] = id;
                this.names[index] = dais.readUTF();
                this.scores[index] = dais.readInt();
                index++;
                bais.reset();
                bais.close();
                dais.close();
            }
            sortScores();
            rs.closeRecordStore();
        } catch (Exception e2) {
            // A failure mid-read leaves later array entries null or 0 and skips the sort.
            System.out.println(new StringBuffer().append("Problen in Read Scheduled ... DB=").append(e2).toString());
        }
    }

    /**
     * Exchange sort in descending order, with each name moving along with its score. For example,
     * [5, 9, 7] becomes [9, 5, 7] on pass 0 and [9, 7, 5] on pass 1. Equal scores are never
     * swapped.
     */
    private void sortScores() {
        for (int i = 0; i < this.scores.length; i++) {
            for (int j = i + 1; j < this.scores.length; j++) {
                if (this.scores[i] < this.scores[j]) {
                    this.swapScore = this.scores[j];
                    this.swapName = this.names[j];
                    this.scores[j] = this.scores[i];
                    this.names[j] = this.names[i];
                    this.scores[i] = this.swapScore;
                    this.names[i] = this.swapName;
                }
            }
        }
    }
}
