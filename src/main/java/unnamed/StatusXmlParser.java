/*
 * Parses a status XML string with SAX and collects strings into the elements Vector. setXmlText
 * replaces the vector, copies the text and parses it at once. parseXml resets every in* flag, then
 * feeds the UTF-8 bytes to a StatusXmlHandler built around this parser. That handler reads and
 * writes the flags and adds to elements through the static package-level accessors, so the state
 * is shared and each parse starts with all flags false. Parse errors are printed and swallowed,
 * which leaves whatever elements were added before the failure.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusXmlParser {
    private String xmlText;
    /**
     * This vector is filled only during parseXml, through addToElements. Each setXmlText call
     * replaces it, so a reference kept from an earlier call still holds the old results.
     */
    protected Vector elements;
    private boolean inCompany;
    private boolean inProduct;
    private boolean inFreeApps;
    private boolean inUpgrade;
    private boolean inShare;
    private boolean inPrivacy;
    private boolean inCredits;
    private boolean inVersion;
    private boolean inUpdate;
    private boolean inAccountId;
    private boolean inAccountKey;

    /**
     * The midlet argument is not stored.
     */
    protected StatusXmlParser(MainMidlet midlet) {
    }

    protected final void setXmlText(String text) {
        elements = new Vector();
        // This runs outside any try block, so a null text throws to the caller before parsing
        // starts.
        xmlText = new String(text);
        parseXml();
    }

    /**
     * The method is synchronized on this parser, so two parses on one instance cannot interleave
     * their flag resets and element additions.
     */
    private synchronized void parseXml() {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                // Turning off external entities stops the parser from loading outside resources
                // named in the document. A factory that rejects these feature names throws, and
                // parsing then goes on with its defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
                // the parser does not support switching these features
            }
            SAXParser saxParser = factory.newSAXParser();
            // Clearing the results and flags keeps state from an earlier or interrupted parse out
            // of this one.
            elements.removeAllElements();
            inShare = false;
            inUpgrade = false;
            inFreeApps = false;
            inProduct = false;
            inCompany = false;
            inAccountId = false;
            inAccountKey = false;
            inUpdate = false;
            inVersion = false;
            inCredits = false;
            inPrivacy = false;
            StatusXmlHandler handler = new StatusXmlHandler(this);
            byte[] xmlBytes = xmlText.getBytes("UTF-8");
            ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlBytes);
            // Parsing is synchronous: the handler callbacks run on this thread and have all
            // finished when parse returns.
            saxParser.parse(new InputSource(xmlStream), handler);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in characters Stautus parser ").append(e).toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * These static accessors take the parser as an argument so StatusXmlHandler can read and
     * change the private flags.
     */
    static void setInCompany(StatusXmlParser parser, boolean inCompany) {
        parser.inCompany = inCompany;
    }

    static void setInFreeApps(StatusXmlParser parser, boolean inFreeApps) {
        parser.inFreeApps = inFreeApps;
    }

    static void setInProduct(StatusXmlParser parser, boolean inProduct) {
        parser.inProduct = inProduct;
    }

    static void setInShare(StatusXmlParser parser, boolean inShare) {
        parser.inShare = inShare;
    }

    static void setInPrivacy(StatusXmlParser parser, boolean inPrivacy) {
        parser.inPrivacy = inPrivacy;
    }

    static void setInUpgrade(StatusXmlParser parser, boolean inUpgrade) {
        parser.inUpgrade = inUpgrade;
    }

    static void setInUpdate(StatusXmlParser parser, boolean inUpdate) {
        parser.inUpdate = inUpdate;
    }

    static void setInCredits(StatusXmlParser parser, boolean inCredits) {
        parser.inCredits = inCredits;
    }

    static void setInVersion(StatusXmlParser parser, boolean inVersion) {
        parser.inVersion = inVersion;
    }

    static void setInAccountId(StatusXmlParser parser, boolean inAccountId) {
        parser.inAccountId = inAccountId;
    }

    static void setInAccountKey(StatusXmlParser parser, boolean inAccountKey) {
        parser.inAccountKey = inAccountKey;
    }

    static boolean isInCompany(StatusXmlParser parser) {
        return parser.inCompany;
    }

    /**
     * A failed add is logged and dropped, so it does not abort the parse.
     */
    static void addToElements(StatusXmlParser parser, String s) {
        try {
            parser.elements.addElement(s);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in  addInVector -----------    = ").append(e)
                    .toString());
        }
    }

    static boolean isInFreeApps(StatusXmlParser parser) {
        return parser.inFreeApps;
    }

    static boolean isInProduct(StatusXmlParser parser) {
        return parser.inProduct;
    }

    static boolean isInShare(StatusXmlParser parser) {
        return parser.inShare;
    }

    static boolean isInPrivacy(StatusXmlParser parser) {
        return parser.inPrivacy;
    }

    static boolean isInUpgrade(StatusXmlParser parser) {
        return parser.inUpgrade;
    }

    static boolean isInUpdate(StatusXmlParser parser) {
        return parser.inUpdate;
    }

    static boolean isInCredits(StatusXmlParser parser) {
        return parser.inCredits;
    }

    static boolean isInVersion(StatusXmlParser parser) {
        return parser.inVersion;
    }

    static boolean isInAccountId(StatusXmlParser parser) {
        return parser.inAccountId;
    }

    static boolean isInAccountKey(StatusXmlParser parser) {
        return parser.inAccountKey;
    }
}
