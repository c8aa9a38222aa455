package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The Class StatusLoader.
 */
final class StatusLoader {
	
	/** The image. */
	public Image image = null;
	
	/** The link. */
	public String link = "";
	
	/** The id. */
	public String id = "9999nimbusoft";
	
	/** The times. */
	public String times = "3";
	
	/** The counter. */
	public String counter = "5";
	
	/** The xml data. */
	private String xmlData;
	
	/** The parsed src. */
	private boolean parsedSrc = false;
	
	/** The parsed link. */
	private boolean parsedLink = false;
	
	/** The parsed id. */
	private boolean parsedId = false;
	
	/** The parsed times. */
	private boolean parsedTimes = false;
	
	/** The parsed counter. */
	private boolean parsedCounter = false;

	/**
	 * Instantiates a new status loader.
	 */
	protected StatusLoader() {

	}
	
	/**
	 * Load.
	 * 
	 * @param str the string
	 */
	protected final void load(String str) {
		// Every field is cleared, so anything the XML lacks stays empty rather than keeping its
		// initial default.
		image = null;
		link = "";
		this.id = "";
		this.times = "";
		this.counter = "";
		// A null str throws NullPointerException here.
		xmlData = new String(str);
		parseXml();
	}

	/**
	 * URL decode.
	 * 
	 * @param s the s
	 * 
	 * @return the string
	 */
	public final synchronized String urlDecode(String s) {
		// '+' becomes a space and %XY becomes one byte. For example "a%41+b" gives "aA b". A '%'
		// in either of the last two places throws StringIndexOutOfBoundsException.
		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%') {
				int c1 = Character.digit(s.charAt(++i), 16);
				int c2 = Character.digit(s.charAt(++i), 16);
				out.write((char) (c1 * 16 + c2));
			} else {
				// Only the low 8 bits of each other char are written.
				out.write(c);
			}
		}

		// The bytes are turned back into text with the platform default encoding.
		return out.toString();
	}
	
	/**
	 * Parses the xml.
	 */
	private synchronized void parseXml() {
		try {
			// Create a factory, get a parser and create a content handler
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			SAXParser saxParser = factory.newSAXParser();
			parsedSrc = this.parsedLink = this.parsedId = false;
			// The handler gets this loader, and the fields and flags are filled through it.
			AdXmlHandler handler = new AdXmlHandler(this);

			// Parse the input
			byte[] xmlBytes = xmlData.getBytes("UTF-8");
			ByteArrayInputStream xmlStream = new ByteArrayInputStream(xmlBytes);
			InputSource source = new InputSource(xmlStream);

			saxParser.parse(source, handler);

		} catch (Exception e) {
			// A parse failure is only logged, and fields keep whatever was set before it.
			System.out.println("Exception in characters Stautus parser " + e);
			System.out.println(e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * Fetch image.
	 * 
	 * @param url the url
	 * 
	 * @return the image
	 */
	public final synchronized Image fetchImage(String url) throws IOException {
		HttpConnection conn = null;

		try {
			// Returns null, not an exception, when the connection cannot be opened.
			conn = (HttpConnection) Connector.open(url);
		} catch (Exception e) {
			return null;
		}
		try {
			// Connection needs to be redirected....
			if (conn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
				url = conn.getHeaderField("Location");
				System.out.println("Actual URL :" + url);
				conn.close();
				// Failures here, such as a missing Location header, are caught below and give
				// null.
				conn = (HttpConnection) Connector.open(url);
				return readImage(conn);
			}

			// Connection is valid.
			else if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
				return readImage(conn);
			}

			else {
				if (conn != null)
					conn.close();
				return null;
			}

		} catch (Exception ex) {
			if (conn != null) {
				try {
					conn.close();
				} catch (IOException closeEx) {
				}
			}
			return null;
		}
	}
	
	/**
	 * Read image.
	 * 
	 * @param conn the connection
	 * 
	 * @return the image
	 */
	private static Image readImage(final HttpConnection conn) throws IOException {
		Image im = null;
		DataInputStream dis = null;
		try {
			// Create a buffer as long as the content
			long len = conn.getLength();
			// getLength is -1 when no length is sent. The buffer is then replaced by a read to end
			// of stream.
			byte[] b = new byte[len != -1 ? (int) len : 0];
			// Use a DataInputStream to read from the input stream
			dis = new DataInputStream(conn.openInputStream());
			// Read the PNG array buffer, to its end when the length is not given
			if (len != -1) {
				dis.readFully(b);
			} else {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int c;
				while ((c = dis.read()) != -1) {
					bos.write(c);
				}
				b = bos.toByteArray();
			}
			// Convert the byte array to an image object
			im = Image.createImage(b, 0, b.length);

		} catch (Exception ex) {
			// Any read or decode failure gives null. readImage always closes conn itself.
			im = null;
		} finally {
			// Clean up

			if (conn != null)
				conn.close();
			// A failing close is not caught and reaches the caller as IOException.
			if (dis != null)
				dis.close();
		}
		return im;

	}

	/**
	 * @param parsedSrc the parsedSrc to set
	 */
	static void setParsedSrc(StatusLoader loader, boolean parsedSrc) {
		// Static accessors take the loader explicitly, so flags are set per instance.
		loader.parsedSrc = parsedSrc;
	}

	/**
	 * @param parsedLink the parsedLink to set
	 */
	static void setParsedLink(StatusLoader loader, boolean parsedLink) {
		loader.parsedLink = parsedLink;
	}

	/**
	 * @param parsedId the parsedId to set
	 */
	static void setParsedId(StatusLoader loader, boolean parsedId) {
		loader.parsedId = parsedId;
	}

	/**
	 * @param parsedTimes the parsedTimes to set
	 */
	static void setParsedTimes(StatusLoader loader, boolean parsedTimes) {
		loader.parsedTimes = parsedTimes;
	}

	/**
	 * @param parsedCounter the parsedCounter to set
	 */
	static void setParsedCounter(StatusLoader loader, boolean parsedCounter) {
		loader.parsedCounter = parsedCounter;
	}

	/**
	 * @return the parsedSrc
	 */
	static boolean getParsedSrc(StatusLoader loader) {
		return loader.parsedSrc;
	}

	/**
	 * @return the parsedLink
	 */
	static boolean getParsedLink(StatusLoader loader) {
		return loader.parsedLink;
	}

	/**
	 * @return the parsedId
	 */
	static boolean getParsedId(StatusLoader loader) {
		return loader.parsedId;
	}

	/**
	 * @return the parsedTimes
	 */
	static boolean getParsedTimes(StatusLoader loader) {
		return loader.parsedTimes;
	}

	/**
	 * @return the parsedCounter
	 */
	static boolean getParsedCounter(StatusLoader loader) {
		return loader.parsedCounter;
	}

}
