/*
 * Fetches a URL over HTTP and returns the body as a UTF-8 string, or the fixed text "Nodata" for
 * every failure, so callers test for that string instead of catching exceptions. fetch opens the
 * connection and follows at most one 302 redirect, and readBody reads the body and closes the
 * connection. success records whether a body was read to the end. urlDecode turns percent-encoded
 * text back into plain text.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher
{
    /**
     * Reset to false at the start of each fetch and set true only when readBody reaches the end of
     * a body.
     */
    protected boolean success;
    
    HttpFetcher() {
        super();
        this.success = false;
    }
    
    protected final synchronized String fetch(final String url) {
        this.success = false;
        HttpConnection connection;
        try {
            connection = (HttpConnection)Connector.open(url);
        }
        catch (Exception ex) {
            return "Nodata";
        }
        try {
            if (connection.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
                final String headerField = connection.getHeaderField("Location");
                System.out.println("Actual URL : " + headerField.trim());
                String s;
                if ((s = urlDecode(headerField)).startsWith("http://")) {
                    connection.close();
                    try {
                        connection = (HttpConnection)Connector.open(s);
                    }
                    catch (Exception ex2) {
                        if (connection != null) {
                            connection.close();
                        }
                        return "Nodata";
                    }
                    final String body = this.readBody(connection);
                    if (connection != null) {
                        connection.close();
                    }
                    return body;
                }
                System.out.println("**********Please correct the URL*************");
                if (connection != null) {
                    connection.close();
                }
                return "Nodata";
            }
            else {
                if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                    connection.close();
                    return "Nodata";
                }
                final String body2 = this.readBody(connection);
                if (connection != null) {
                    connection.close();
                }
                return body2;
            }
        }
        catch (Exception ex3) {
            try {
                connection.close();
            }
            catch (Exception ex4) {
            }
            return "Nodata";
        }
    }
    
    /**
     * When the length header is known, exactly that many reads are made and any end-of-stream
     * results are skipped; otherwise bytes are read one by one until end of stream. The stream and
     * connection are closed here, and any error along the way returns "Nodata".
     */
    private String readBody(final HttpConnection connection) {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final InputStream inputStream;
            try {
                inputStream = connection.openInputStream();
            }
            catch (IOException ex) {
                if (connection != null) {
                    connection.close();
                }
                return "Nodata";
            }
            try {
                final long length;
                if ((length = connection.getLength()) != -1L) {
                    for (int i = 0; i < length; ++i) {
                        final int read;
                        if ((read = inputStream.read()) != -1) {
                            bytes.write(read);
                        }
                    }
                }
                else {
                    int read;
                    while ((read = inputStream.read()) != -1) {
                        bytes.write(read);
                    }
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                inputStream.close();
                connection.close();
                return "Nodata";
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.close();
            }
            System.out.println("");
            this.success = true;
            return new String(bytes.toByteArray(), "UTF-8");
        }
        catch (ConnectionNotFoundException ex3) {
            ex3.printStackTrace();
            return "Nodata";
        }
        catch (SecurityException ex4) {
            ex4.printStackTrace();
            return "Nodata";
        }
        catch (IOException ex5) {
            ex5.printStackTrace();
            return "Nodata";
        }
        catch (Exception ex6) {
            ex6.printStackTrace();
            return "Nodata";
        }
    }
    
    /**
     * A '+' becomes a space and "%XY" becomes one byte with the value of the two hex digits, so
     * "a+b%2Fc" gives "a b/c", since 2*16+15 is 47, the code of '/'. Other characters are written
     * as their low byte, and the bytes are turned into a String with the platform's default
     * encoding. A '%' among the last two characters makes charAt run past the end and throw.
     */
    public static synchronized String urlDecode(final String s) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); ++i) {
            final char c;
            if ((c = s.charAt(i)) == '+') {
                byteArrayOutputStream.write(32);
            }
            else if (c == '%') {
                final int digit = Character.digit(s.charAt(++i), 16);
                byteArrayOutputStream.write((char)((digit << 4) + Character.digit(s.charAt(++i), 16)));
            }
            else {
                byteArrayOutputStream.write(c);
            }
        }
        return byteArrayOutputStream.toString();
    }
}
