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
	
	/** The status. */
	public String status = "";
	
	/** The code. */
	public String code = "9999nimbusoft";
	
	/** The version code. */
	public String versionCode = "3";
	
	/** The min version. */
	public String minVersion = "5";
	
	/** The xml data. */
	private String xmlData;
	
	/** The parsed title. */
	private boolean parsedTitle = false;
	
	/** The parsed message. */
	private boolean parsedMessage = false;
	
	/** The parsed link. */
	private boolean parsedLink = false;
	
	/** The parsed image. */
	private boolean parsedImage = false;
	
	/** The parsed status. */
	private boolean parsedStatus = false;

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
		image = null;
		status = "";
		this.code = "";
		this.versionCode = "";
		this.minVersion = "";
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
		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
		for (int i = 0; i < s.length(); i++) {
			int c = (int) s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%') {
				int c1 = Character.digit(s.charAt(++i), 16);
				int c2 = Character.digit(s.charAt(++i), 16);
				out.write((char) (c1 * 16 + c2));
			} else {
				out.write(c);
			}
		}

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
			parsedTitle = this.parsedMessage = this.parsedLink = false;
			AdXmlHandler aXH = new AdXmlHandler(this);

			// Parse the input
			byte[] bt = xmlData.getBytes("UTF-8");
			ByteArrayInputStream browardBias = new ByteArrayInputStream(bt);
			InputSource airStone = new InputSource(browardBias);

			saxParser.parse(airStone, aXH);

		} catch (Exception e) {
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
			im = null;
		} finally {
			// Clean up

			if (conn != null)
				conn.close();
			if (dis != null)
				dis.close();
		}
		return im;

	}

	/**
	 * @param parsedTitle the parsedTitle to set
	 */
	static void setParsedTitle(StatusLoader loader, boolean parsedTitle) {
		loader.parsedTitle = parsedTitle;
	}

	/**
	 * @param parsedMessage the parsedMessage to set
	 */
	static void setParsedMessage(StatusLoader loader, boolean parsedMessage) {
		loader.parsedMessage = parsedMessage;
	}

	/**
	 * @param parsedLink the parsedLink to set
	 */
	static void setParsedLink(StatusLoader loader, boolean parsedLink) {
		loader.parsedLink = parsedLink;
	}

	/**
	 * @param parsedImage the parsedImage to set
	 */
	static void setParsedImage(StatusLoader loader, boolean parsedImage) {
		loader.parsedImage = parsedImage;
	}

	/**
	 * @param parsedStatus the parsedStatus to set
	 */
	static void setParsedStatus(StatusLoader loader, boolean parsedStatus) {
		loader.parsedStatus = parsedStatus;
	}

	/**
	 * @return the parsedTitle
	 */
	static boolean getParsedTitle(StatusLoader loader) {
		return loader.parsedTitle;
	}

	/**
	 * @return the parsedMessage
	 */
	static boolean getParsedMessage(StatusLoader loader) {
		return loader.parsedMessage;
	}

	/**
	 * @return the parsedLink
	 */
	static boolean getParsedLink(StatusLoader loader) {
		return loader.parsedLink;
	}

	/**
	 * @return the parsedImage
	 */
	static boolean getParsedImage(StatusLoader loader) {
		return loader.parsedImage;
	}

	/**
	 * @return the parsedStatus
	 */
	static boolean getParsedStatus(StatusLoader loader) {
		return loader.parsedStatus;
	}

}
