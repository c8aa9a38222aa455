package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusXmlParser {
    private String xmlText;
    protected Vector elements;
    private boolean flagC;
    private boolean flagD;
    private boolean flagE;
    private boolean flagF;
    private boolean flagG;
    private boolean flagH;
    private boolean flagI;
    private boolean flagJ;
    private boolean flagK;
    private boolean flagL;
    private boolean flagM;

    protected StatusXmlParser(MainMidlet midlet) {
    }

    protected final void setXmlText(String text) {
        elements = new Vector();
        xmlText = new String(text);
        parseXml();
    }

    private synchronized void parseXml() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the parser does not support switching these features
            }
            SAXParser saxParser = factory.newSAXParser();
            elements.removeAllElements();
            flagG = false;
            flagF = false;
            flagE = false;
            flagD = false;
            flagC = false;
            flagL = false;
            flagM = false;
            flagK = false;
            flagJ = false;
            flagI = false;
            flagH = false;
            StatusXmlHandler handler = new StatusXmlHandler(this);
            byte[] xmlBytes = xmlText.getBytes("UTF-8");
            ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlBytes);
            saxParser.parse(new InputSource(xmlStream), handler);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in characters Stautus parser ").append(e).toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    static void setFlagC(StatusXmlParser parser, boolean flagC) {
        parser.flagC = flagC;
    }

    static void setFlagE(StatusXmlParser parser, boolean flagE) {
        parser.flagE = flagE;
    }

    static void setFlagD(StatusXmlParser parser, boolean flagD) {
        parser.flagD = flagD;
    }

    static void setFlagG(StatusXmlParser parser, boolean flagG) {
        parser.flagG = flagG;
    }

    static void setFlagH(StatusXmlParser parser, boolean flagH) {
        parser.flagH = flagH;
    }

    static void setFlagF(StatusXmlParser parser, boolean flagF) {
        parser.flagF = flagF;
    }

    static void setFlagK(StatusXmlParser parser, boolean flagK) {
        parser.flagK = flagK;
    }

    static void setFlagI(StatusXmlParser parser, boolean flagI) {
        parser.flagI = flagI;
    }

    static void setFlagJ(StatusXmlParser parser, boolean flagJ) {
        parser.flagJ = flagJ;
    }

    static void setFlagL(StatusXmlParser parser, boolean flagL) {
        parser.flagL = flagL;
    }

    static void setFlagM(StatusXmlParser parser, boolean flagM) {
        parser.flagM = flagM;
    }

    static boolean isFlagC(StatusXmlParser parser) {
        return parser.flagC;
    }

    static void addToElements(StatusXmlParser parser, String s) {
        try {
            parser.elements.addElement(s);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in  addInVector -----------    = ").append(e)
                    .toString());
        }
    }

    static boolean isFlagE(StatusXmlParser parser) {
        return parser.flagE;
    }

    static boolean isFlagD(StatusXmlParser parser) {
        return parser.flagD;
    }

    static boolean isFlagG(StatusXmlParser parser) {
        return parser.flagG;
    }

    static boolean isFlagH(StatusXmlParser parser) {
        return parser.flagH;
    }

    static boolean isFlagF(StatusXmlParser parser) {
        return parser.flagF;
    }

    static boolean isFlagK(StatusXmlParser parser) {
        return parser.flagK;
    }

    static boolean isFlagI(StatusXmlParser parser) {
        return parser.flagI;
    }

    static boolean isFlagJ(StatusXmlParser parser) {
        return parser.flagJ;
    }

    static boolean isFlagL(StatusXmlParser parser) {
        return parser.flagL;
    }

    static boolean isFlagM(StatusXmlParser parser) {
        return parser.flagM;
    }
}
