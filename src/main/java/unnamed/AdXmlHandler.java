package unnamed;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AdXmlHandler extends DefaultHandler
{
    private StatusLoader data;
    
    AdXmlHandler(final StatusLoader data) {
        super();
        this.data = data;
    }
    
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
        if (qName.toLowerCase().trim().equals("src")) {
            StatusLoader.setParsedTitle(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("link")) {
            StatusLoader.setParsedMessage(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("id")) {
            StatusLoader.setParsedLink(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("times")) {
            StatusLoader.setParsedImage(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("counter")) {
            StatusLoader.setParsedStatus(this.data, true);
        }
    }
    
    public final void characters(final char[] ch, final int start, final int length) {
        if (StatusLoader.getParsedTitle(this.data)) {
            final String text = new String(ch, start, length);
            try {
                this.data.image = this.data.fetchImage(this.data.urlDecode(text));
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            StatusLoader.setParsedTitle(this.data, false);
        }
        else if (StatusLoader.getParsedMessage(this.data)) {
            final String text = new String(ch, start, length);
            this.data.status = this.data.urlDecode(text);
            StatusLoader.setParsedMessage(this.data, false);
        }
        else if (StatusLoader.getParsedLink(this.data)) {
            final String text = new String(ch, start, length);
            this.data.code = text;
            StatusLoader.setParsedLink(this.data, false);
        }
        else if (StatusLoader.getParsedImage(this.data)) {
            final String text = new String(ch, start, length);
            this.data.versionCode = text;
            StatusLoader.setParsedImage(this.data, false);
        }
        else if (StatusLoader.getParsedStatus(this.data)) {
            final String text = new String(ch, start, length);
            this.data.minVersion = text;
            StatusLoader.setParsedStatus(this.data, false);
        }
    }
}
