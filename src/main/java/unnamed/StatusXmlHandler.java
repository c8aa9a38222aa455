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
            StatusXmlParser.setFlagC(parser, true);
        } else if (name.equals("product")) {
            StatusXmlParser.setFlagD(parser, true);
        } else if (name.equals("freeapps")) {
            StatusXmlParser.setFlagE(parser, true);
        } else if (name.equals("upgrade")) {
            StatusXmlParser.setFlagF(parser, true);
        } else if (name.equals("share")) {
            StatusXmlParser.setFlagG(parser, true);
        } else if (name.equals("privacy")) {
            StatusXmlParser.setFlagH(parser, true);
        } else if (name.equals("credits")) {
            StatusXmlParser.setFlagI(parser, true);
        } else if (name.equals("version")) {
            StatusXmlParser.setFlagJ(parser, true);
        } else if (name.equals("update")) {
            StatusXmlParser.setFlagK(parser, true);
        } else if (name.equals("accountid")) {
            StatusXmlParser.setFlagL(parser, true);
        } else if (name.equals("accountkey")) {
            StatusXmlParser.setFlagM(parser, true);
        }
    }

    public final void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    public final void endElement(String uri, String localName, String qName) {
        if (StatusXmlParser.isFlagC(parser)) {
            StatusXmlParser.setFlagC(parser, false);
        } else if (StatusXmlParser.isFlagD(parser)) {
            StatusXmlParser.setFlagD(parser, false);
        } else if (StatusXmlParser.isFlagE(parser)) {
            StatusXmlParser.setFlagE(parser, false);
        } else if (StatusXmlParser.isFlagF(parser)) {
            StatusXmlParser.setFlagF(parser, false);
        } else if (StatusXmlParser.isFlagG(parser)) {
            StatusXmlParser.setFlagG(parser, false);
        } else if (StatusXmlParser.isFlagH(parser)) {
            StatusXmlParser.setFlagH(parser, false);
        } else if (StatusXmlParser.isFlagI(parser)) {
            StatusXmlParser.setFlagI(parser, false);
        } else if (StatusXmlParser.isFlagJ(parser)) {
            StatusXmlParser.setFlagJ(parser, false);
        } else if (StatusXmlParser.isFlagK(parser)) {
            StatusXmlParser.setFlagK(parser, false);
        } else if (StatusXmlParser.isFlagL(parser)) {
            StatusXmlParser.setFlagL(parser, false);
        } else if (StatusXmlParser.isFlagM(parser)) {
            StatusXmlParser.setFlagM(parser, false);
        } else {
            return;
        }
        StatusXmlParser.addToElements(parser, text.toString().trim());
    }
}
