package unnamed;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

// Reads the vendor's status XML: one flag per element, its text goes to the parser's elements
final class StatusXmlHandler extends DefaultHandler {
    private StatusXmlParser parser;
    private StringBuffer text = new StringBuffer();

    StatusXmlHandler(StatusXmlParser parser) {
        this.parser = parser;
    }

    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = qName.toLowerCase().trim();
        text.setLength(0);
        if (name.equals("company")) {
            StatusXmlParser.setInCompany(parser, true);
        } else if (name.equals("product")) {
            StatusXmlParser.setInProduct(parser, true);
        } else if (name.equals("freeapps")) {
            StatusXmlParser.setInFreeApps(parser, true);
        } else if (name.equals("upgrade")) {
            StatusXmlParser.setInUpgrade(parser, true);
        } else if (name.equals("share")) {
            StatusXmlParser.setInShare(parser, true);
        } else if (name.equals("privacy")) {
            StatusXmlParser.setInPrivacy(parser, true);
        } else if (name.equals("credits")) {
            StatusXmlParser.setInCredits(parser, true);
        } else if (name.equals("version")) {
            StatusXmlParser.setInVersion(parser, true);
        } else if (name.equals("update")) {
            StatusXmlParser.setInUpdate(parser, true);
        } else if (name.equals("accountid")) {
            StatusXmlParser.setInAccountId(parser, true);
        } else if (name.equals("accountkey")) {
            StatusXmlParser.setInAccountKey(parser, true);
        }
    }

    public final void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    public final void endElement(String uri, String localName, String qName) {
        if (StatusXmlParser.isInCompany(parser)) {
            StatusXmlParser.setInCompany(parser, false);
        } else if (StatusXmlParser.isInProduct(parser)) {
            StatusXmlParser.setInProduct(parser, false);
        } else if (StatusXmlParser.isInFreeApps(parser)) {
            StatusXmlParser.setInFreeApps(parser, false);
        } else if (StatusXmlParser.isInUpgrade(parser)) {
            StatusXmlParser.setInUpgrade(parser, false);
        } else if (StatusXmlParser.isInShare(parser)) {
            StatusXmlParser.setInShare(parser, false);
        } else if (StatusXmlParser.isInPrivacy(parser)) {
            StatusXmlParser.setInPrivacy(parser, false);
        } else if (StatusXmlParser.isInCredits(parser)) {
            StatusXmlParser.setInCredits(parser, false);
        } else if (StatusXmlParser.isInVersion(parser)) {
            StatusXmlParser.setInVersion(parser, false);
        } else if (StatusXmlParser.isInUpdate(parser)) {
            StatusXmlParser.setInUpdate(parser, false);
        } else if (StatusXmlParser.isInAccountId(parser)) {
            StatusXmlParser.setInAccountId(parser, false);
        } else if (StatusXmlParser.isInAccountKey(parser)) {
            StatusXmlParser.setInAccountKey(parser, false);
        } else {
            return;
        }
        StatusXmlParser.addToElements(parser, text.toString().trim());
    }
}
