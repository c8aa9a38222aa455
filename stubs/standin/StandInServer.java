// Stand-in for the remote servers the game talks to (the ad service, the vendor's status,
// feedback and password servers, the score server), none of which can be reached here.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * One HTTP server on 127.0.0.1 answering for every *.example host. The app
 * reaches it as its HTTP proxy, so requests name the host in the request
 * line; routing is by host and path.
 */
public final class StandInServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XML = "text/xml; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";

    private final HttpServer server;
    private final ExecutorService workers;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final byte[] headerPng = png(240, 25, 0x3366CC);
    private final byte[] footerPng = png(240, 25, 0xCC6633);
    private final byte[] fullAdPng = png(200, 200, 0x22AA55);

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        workers = Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "standin-worker");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(workers);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    /** Starts a server on the given port (0: any free port). */
    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    /** The port it listens on. */
    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server at once. */
    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    /**
     * Log of the requests, one line each: "METHOD host path?query", and for
     * POSTs " | " and the body. Synchronized; lock it while iterating.
     */
    public List<String> requests() {
        return requests;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer s = start(port);
        System.out.println("StandInServer listening on 127.0.0.1:" + s.port());
        // the server's own dispatcher thread keeps the JVM running
    }

    // ---- routing ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        host = host == null ? "" : stripPort(host).toLowerCase();
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery();
        String body = utf8(readAll(ex.getRequestBody()));

        String line = method + " " + host + " " + path + (query == null ? "" : "?" + query);
        if ("POST".equals(method)) {
            line += " | " + body;
        }
        requests.add(line);

        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);
        if (host.equals("maps1.vendorco.example") && post && path.equals("/Services/java.svc")) {
            soap(ex, body);
        } else if (host.equals("ads.example") && get && path.equals("/banner/header.png")) {
            send(ex, 200, "image/png", headerPng);
        } else if (host.equals("ads.example") && get && path.equals("/banner/footer.png")) {
            send(ex, 200, "image/png", footerPng);
        } else if (host.equals("ads.example") && get && path.equals("/Java/FullAd/AdsFullReq.aspx")) {
            send(ex, 200, XML, "<Ads><src>http://ads.example/Java/FullAd/ad.png</src>"
                    + "<link>http://ads.example/landing/full</link><id>201</id>"
                    + "<times>3</times><counter>5</counter></Ads>");
        } else if (host.equals("ads.example") && get && path.equals("/Java/FullAd/ad.png")) {
            send(ex, 200, "image/png", fullAdPng);
        } else if (host.equals("ads.example") && get && path.equals("/Java/FullAd/AdsFullClick.aspx")) {
            send(ex, 200, TEXT, "1");
        } else if (host.equals("ads.example") && (get || post) && path.startsWith("/landing/")) {
            page(ex, "Ad landing page", path);
        } else if (host.equals("store.vendorco.example") && (get || post)) {
            page(ex, "VendorCo store", path);
        } else if (host.equals("status.vendorco.example") && get) {
            send(ex, 200, XML, status());
        } else if (host.equals("feedback.vendorco.example") && post) {
            send(ex, 200, TEXT, nonEmpty(param(body, "Desc")) ? "1" : "0");
        } else if (host.equals("password.vendorco.example") && get) {
            send(ex, 200, TEXT, "0"); // the password check always refuses
        } else if (host.equals("scores.appmaker.example") && get && path.equals("/Moved.aspx")) {
            ex.getResponseHeaders().set("Location", "http://scores.appmaker.example/Echo.aspx?" + query);
            send(ex, 302, TEXT, ""); // a redirect that keeps the query as sent
        } else if (host.equals("scores.appmaker.example") && get && path.equals("/Echo.aspx")) {
            send(ex, 200, TEXT, String.valueOf(param(query, "n"))); // the value, decoded, in UTF-8
        } else if (host.equals("plain.example")) { // for the kit's tests: a dropped link, a UTF-8 text, a PNG with no length
            if (path.equals("/down")) {
                throw new IOException("connection dropped");
            } else if (path.equals("/text")) {
                send(ex, 200, TEXT, "Gr\u00fc\u00dfe \u65e5\u672c");
            } else {
                ex.sendResponseHeaders(200, 0); // 0: chunked, no Content-Length
                ex.getResponseBody().write(headerPng);
            }
        } else if (host.equals("scores.appmaker.example") && get) {
            send(ex, 200, TEXT, scoreOk(query) ? "1" : "0");
        } else {
            send(ex, 404, TEXT, "no stand-in for " + method + " " + host + path);
        }
    }

    // ---- the ad service (SOAP 1.1) ----

    private void soap(HttpExchange ex, String body) throws IOException {
        String op = operationOf(ex.getRequestHeaders().getFirst("SOAPAction"), body);
        String value;
        if ("getAdsDetails1".equals(op)) {
            value = "7#S1#30#1#1"; // adsId # sessionId # refresh seconds # side button # extended mode
        } else if ("getHeaderAds1".equals(op)) {
            value = "<Ads><src>http://ads.example/banner/header.png</src>"
                    + "<link>http://ads.example/landing/header</link><id>101</id></Ads>";
        } else if ("getFooterAds1".equals(op)) {
            value = "<Ads><src>http://ads.example/banner/footer.png</src>"
                    + "<link>http://ads.example/landing/footer</link><id>102</id></Ads>";
        } else if ("updateAds1".equals(op)) {
            value = "1";
        } else {
            send(ex, 500, XML, "<s:Envelope xmlns:s=\"" + SOAP_ENV + "\"><s:Body><s:Fault>"
                    + "<faultcode>s:Client</faultcode>"
                    + "<faultstring>unknown operation " + escape(op) + "</faultstring>"
                    + "</s:Fault></s:Body></s:Envelope>");
            return;
        }
        send(ex, 200, XML, "<s:Envelope xmlns:s=\"" + SOAP_ENV + "\"><s:Body>"
                + "<" + op + "Response xmlns=\"http://tempuri.org/\">"
                + "<" + op + "Result>" + escape(value) + "</" + op + "Result>"
                + "</" + op + "Response></s:Body></s:Envelope>");
    }

    // The SOAPAction's last path part, else the first element in the Body
    private static String operationOf(String action, String body) {
        if (action != null) {
            String a = action.trim();
            if (a.startsWith("\"") && a.endsWith("\"") && a.length() >= 2) {
                a = a.substring(1, a.length() - 1);
            }
            a = a.substring(a.lastIndexOf('/') + 1);
            if (!a.isEmpty()) {
                return a;
            }
        }
        return firstInBody(body);
    }

    private static String firstInBody(String body) {
        final String[] found = { "" };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.newSAXParser().parse(new InputSource(new ByteArrayInputStream(body.getBytes("UTF-8"))),
                    new DefaultHandler() {
                        private boolean inBody;

                        @Override
                        public void startElement(String uri, String local, String qName, Attributes atts)
                                throws SAXException {
                            if (inBody) {
                                found[0] = local;
                                throw new SAXException("found"); // done
                            }
                            inBody = SOAP_ENV.equals(uri) && "Body".equals(local);
                        }
                    });
        } catch (Exception e) {
            // "found", or an unreadable request: found[0] says which
        }
        return found[0];
    }

    // ---- the vendor's servers ----

    private static String status() {
        String version = System.getProperty("standin.version", "1.0.0");
        return "<Status><company>VendorCo makes small games for phones.</company>"
                + "<product>Bunny Jump: bounce the bunny from ledge to ledge.</product>"
                + "<freeapps>http://store.vendorco.example/free</freeapps>"
                + "<upgrade>http://store.vendorco.example/upgrade</upgrade>"
                + "<share>http://store.vendorco.example/share</share>"
                + "<privacy>http://store.vendorco.example/privacy</privacy>"
                + "<credits>jump.wav->FreeSounds#bomb.wav->SoundBible</credits>"
                + "<version>" + escape(version) + "</version>"
                + "<update>http://store.vendorco.example/update</update>"
                + "<accountid>A100</accountid><accountkey>K100</accountkey></Status>";
    }

    private static boolean scoreOk(String query) {
        if (!nonEmpty(param(query, "name"))) {
            return false;
        }
        String score = param(query, "score");
        if (score == null) {
            return false;
        }
        try {
            Integer.parseInt(score.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void page(HttpExchange ex, String title, String path) throws IOException {
        send(ex, 200, HTML, "<html><head><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(path) + "</p></body></html>");
    }

    // ---- helpers ----

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes("UTF-8"));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // a fixed length makes the server send Content-Length
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    // Value of a form / query field, URL-decoded; null when absent
    private static String param(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (decode(key).equals(name)) {
                return eq < 0 ? "" : decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s; // stray '%': keep it as sent
        }
    }

    private static boolean nonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String stripPort(String host) {
        int colon = host.lastIndexOf(':');
        return colon > 0 && host.indexOf(']') < colon ? host.substring(0, colon) : host;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static String utf8(byte[] data) throws UnsupportedEncodingException {
        return new String(data, "UTF-8");
    }

    // A plain colour PNG
    private static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot make a PNG", e);
        }
    }
}
