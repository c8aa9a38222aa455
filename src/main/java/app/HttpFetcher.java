package app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher {

    /**
     * fetchUrl replaces this character with %20 before encoding.
     */
    private char spaceChar = ' ';
    private HttpConnection connection;

    /**
     * "+" becomes a space and "%XY" becomes the byte with hex value XY; any other char is written
     * as its low byte. For example, "a%41+b" gives "aA b". Each "%" must be followed by two
     * characters.
     */
    private synchronized static String urlDecode(String str) {
        ByteArrayOutputStream decoded = new ByteArrayOutputStream(str.length());
        char c;
        int len = str.length();
        for (int i = 0; i < len; i++) {
            if ((c = str.charAt(i)) == '+') {
                decoded.write(' ');
            } else if (c == '%') {
                int high = Character.digit(str.charAt(++i), 16);
                int low = Character.digit(str.charAt(++i), 16);
                decoded.write((char) ((high << 4) + low));
            } else {
                decoded.write(c);
            }
        }
        return decoded.toString();
    }

    // Returns URL encoded string; a %XX escape already in it is kept as it is.
    private static String urlEncode(String str) {
        StringBuffer encoded = new StringBuffer();
        char c;
        for (int i = 0; i < str.length(); i++) {
            // Only "|", ">", "<" and a "%" that does not begin a valid escape are changed. For
            // example, "a|%2Fb%z" becomes "a%7C%2Fb%25z".
            switch (c = str.charAt(i)) {
                case '+':
                    encoded.append('+');
                    break;
                case '|':
                    encoded.append("%7C");
                    break;
                case '>':
                    encoded.append("%3E");
                    break;
                case '<':
                    encoded.append("%3C");
                    break;
                case '%':
                    // A "%" needs two more characters after it, both hex digits. A trailing "%4"
                    // therefore becomes "%254".
                    if (i + 2 < str.length() && Character.digit(str.charAt(i + 1), 16) >= 0 && Character.digit(str.charAt(i + 2), 16) >= 0) {
                        encoded.append(c);
                    } else {
                        encoded.append("%25");
                    }
                    break;
                default:
                    encoded.append(c);
            }
        }
        return encoded.toString();
    }

    protected final synchronized String fetchUrl(String str) {

        int responseCode = 0;
        String temp = "";
        // The string is rebuilt char by char, so "a b|c" becomes "a%20b|c". urlEncode keeps the
        // %20 as a valid escape, giving "a%20b%7Cc".
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != spaceChar) {
                temp = temp + str.charAt(i);
            } else {
                temp = temp + "%20";
            }
        }
        str = temp;
        str = urlEncode(str);
        System.out.println("str url is" + "--------------------" + str);

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            // If opening fails there is no connection to close, so "Nodata" is returned at once.
            connection = (HttpConnection) Connector.open(str);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "Nodata";
        }

        try {
            // Reading the response code sends the request. On failure the connection is closed
            // before returning.
            responseCode = connection.getResponseCode();
            System.out.println("response code is" + "----------" + responseCode);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                connection.close();
            } catch (IOException e) {
            }
            connection = null;
            return "Nodata";
        }
        try {
            // Only 200 and 302 are accepted. Any other code, such as 404 or 301, closes the
            // connection and returns "Nodata".
            if (responseCode != HttpConnection.HTTP_OK && responseCode != HttpConnection.HTTP_MOVED_TEMP) {

                if (connection != null) {
                    connection.close();
                    connection = null;
                }
                return "Nodata";
            } else if (responseCode == HttpConnection.HTTP_MOVED_TEMP) {
                // If the header is missing, actualUrl is null and trim throws. The outer catch
                // then closes the connection and returns "Nodata".
                String actualUrl = connection.getHeaderField("location");
                System.out.println("Actual URL : " + actualUrl.trim());
                if (actualUrl.trim().startsWith("http://")) {
                    System.out.println("inside this" + "--------");

                    try {
                        // The first connection is closed before the field is reused for the
                        // redirect target.
                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }

                        connection = (HttpConnection) Connector.open(actualUrl.trim());
                        try {

                            System.out.println("New Update URL: " + connection.getURL());
                            InputStream input = null;
                            try {
                                input = connection.openInputStream();
                            } catch (IOException ex) {

                                if (connection != null) {
                                    connection.close();
                                }
                                connection = null;
                                return "Nodata";
                            }

                            try {
                                int read = 0;
                                // getLength returns -1 when the length is unknown. With a known
                                // length, say 5, the loop makes exactly 5 reads and skips any -1,
                                // so a stream that ends early gives a shorter body. Otherwise it
                                // reads until end of stream.
                                long length = connection.getLength();
                                if (length != -1) {
                                    for (int i = 0; i < length; i++) {
                                        if ((read = input.read()) != -1) {
                                            result.write(read);
                                        }
                                    }
                                } else {

                                    while ((read = input.read()) != -1) {
                                        result.write(read);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (input != null) {
                                    input.close();
                                }
                                if (connection != null) {
                                    connection.close();
                                }
                                connection = null;
                                return "Nodata";
                            }
                            if (input != null) {
                                input.close();
                            }
                            if (connection != null) {
                                connection.close();
                            }
                            connection = null;
                            // The bytes are decoded as UTF-8, whatever charset the server
                            // declares.
                            String body = new String(result.toByteArray(), "UTF-8");
                            System.out.println("Succseffully Response from Server::" + body);
                            return body;
                        } catch (ConnectionNotFoundException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (IOException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "Nodata";
                        }
                    } catch (Exception e) {

                        if (connection != null) {
                            connection.close();
                            connection = null;
                        }
                        return "Nodata";
                    }
                } else {
                    System.out.println("**********Please correct the URL*************");
                    if (connection != null) {
                        connection.close();
                        connection = null;
                    }
                    return "Nodata";
                }

            } else {
                // The 200 path reads the body the same way as the redirect path, but from the
                // original connection.
                try {
                    InputStream input = null;

                    try {
                        input = connection.openInputStream();
                    } catch (IOException ex) {

                        if (connection != null) {
                            connection.close();
                        }
                        connection = null;
                        return "Nodata";
                    }
                    try {
                        int read = 0;
                        long length = connection.getLength();
                        if (length != -1) {
                            for (int i = 0; i < length; i++) {
                                if ((read = input.read()) != -1) {
                                    result.write(read);
                                }
                            }
                        } else {

                            while ((read = input.read()) != -1) {
                                result.write(read);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (input != null) {
                            input.close();
                        }
                        if (connection != null) {
                            connection.close();
                        }
                        connection = null;
                        return "Nodata";
                    }
                    if (input != null) {
                        input.close();
                    }
                    if (connection != null) {
                        connection.close();
                    }
                    connection = null;
                    System.out.println("");
                    String body = new String(result.toByteArray(), "UTF-8");
                    System.out.println("Succseffully Response from Server::" + body);
                    return body;
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (SecurityException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Nodata";
                }
            }
        } catch (Exception e) {
            // Closing can itself throw. In that case the inner catch only drops the reference and
            // still returns "Nodata".
            try {
                if (connection != null) {
                    connection.close();
                    connection = null;
                }
                return "Nodata";
            } catch (Exception ex) {
                connection = null;
                return "Nodata";
            }
        }
    }
}
