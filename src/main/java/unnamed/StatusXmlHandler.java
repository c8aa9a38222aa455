package unnamed;

import org.xml.sax.helpers.DefaultHandler;

// SKELETON (issue 7 writes the status XML handler)
final class StatusXmlHandler extends DefaultHandler {
    private StatusXmlParser parser;

    StatusXmlHandler(StatusXmlParser parser) {
        this.parser = parser;
    }
}
