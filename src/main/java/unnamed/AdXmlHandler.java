/*
 * Fills a StatusLoader while a SAX parser walks the ad XML. startElement raises the flag for
 * whichever of the tags src, link, id, times or counter it sees, comparing the name in lowercase
 * after trimming. characters then stores the text that follows into the matching field and lowers
 * that flag. One flag is handled per characters call, checked in the order src, link, id, times,
 * counter. Because each flag is cleared at once, only the first text chunk after a tag is kept.
 */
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
            StatusLoader.setParsedSrc(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("link")) {
            StatusLoader.setParsedLink(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("id")) {
            StatusLoader.setParsedId(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("times")) {
            StatusLoader.setParsedTimes(this.data, true);
        }
        else if (qName.toLowerCase().trim().equals("counter")) {
            StatusLoader.setParsedCounter(this.data, true);
        }
    }
    
    public final void characters(final char[] ch, final int start, final int length) {
        if (StatusLoader.getParsedSrc(this.data)) {
            final String text = new String(ch, start, length);
            try {
                // The src text is URL-decoded and the image is fetched at once; on IOException the
                // image field keeps its earlier value.
                this.data.image = this.data.fetchImage(this.data.urlDecode(text));
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
            StatusLoader.setParsedSrc(this.data, false);
        }
        else if (StatusLoader.getParsedLink(this.data)) {
            final String text = new String(ch, start, length);
            this.data.link = this.data.urlDecode(text);
            StatusLoader.setParsedLink(this.data, false);
        }
        else if (StatusLoader.getParsedId(this.data)) {
            final String text = new String(ch, start, length);
            this.data.id = text;
            StatusLoader.setParsedId(this.data, false);
        }
        else if (StatusLoader.getParsedTimes(this.data)) {
            final String text = new String(ch, start, length);
            this.data.times = text;
            StatusLoader.setParsedTimes(this.data, false);
        }
        else if (StatusLoader.getParsedCounter(this.data)) {
            final String text = new String(ch, start, length);
            this.data.counter = text;
            StatusLoader.setParsedCounter(this.data, false);
        }
    }
}
