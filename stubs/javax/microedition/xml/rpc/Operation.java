// Stand-in for the JSR-172 (J2ME Web Services) javax.microedition.xml.rpc.Operation that MicroEmulator lacks.
package javax.microedition.xml.rpc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.rpc.JAXRPCException;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One web service operation. invoke() sends it as a SOAP 1.1
 * document/literal request over the phone's HTTP connection and turns the
 * answer back into Java values.
 */
public class Operation {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String ENDPOINT = "javax.xml.rpc.service.endpoint.address";
    private static final String SOAP_ACTION = "javax.xml.rpc.soap.http.soapaction.uri";

    private final QName name;
    private final Element input;
    private final Element output;
    private final Map<String, String> properties = new HashMap<String, String>();

    private Operation(QName name, Element input, Element output) {
        this.name = name;
        this.input = input;
        this.output = output;
    }

    /** An operation whose request is the input element and whose answer is the output element. */
    public static Operation newInstance(QName name, Element input, Element output) {
        if (name == null) {
            throw new IllegalArgumentException("operation needs a name");
        }
        return new Operation(name, input, output);
    }

    /** Sets a call property, e.g. the endpoint address or the SOAPAction. */
    public void setProperty(String name, String value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("property name and value must not be null");
        }
        properties.put(name, value);
    }

    /**
     * Sends the call. params is an Object[] with one value per element of
     * the input's complex type; the result is an Object[] with one value per
     * element of the output's complex type.
     */
    public Object invoke(Object params) throws JAXRPCException {
        String endpoint = properties.get(ENDPOINT);
        if (endpoint == null) {
            throw new JAXRPCException("no endpoint address set for " + name.getLocalPart());
        }
        byte[] request = buildRequest(params);

        int status;
        byte[] answer;
        Connection raw = null;
        try {
            raw = Connector.open(endpoint);
            if (!(raw instanceof HttpConnection)) {
                throw new JAXRPCException("endpoint is not an HTTP URL: " + endpoint);
            }
            HttpConnection conn = (HttpConnection) raw;
            conn.setRequestMethod(HttpConnection.POST);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            String action = properties.get(SOAP_ACTION);
            conn.setRequestProperty("SOAPAction", "\"" + (action == null ? "" : action) + "\"");
            OutputStream out = conn.openOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            status = conn.getResponseCode();
            answer = readAnswer(conn, status);
        } catch (IOException e) {
            throw new JAXRPCException("call to " + endpoint + " failed: " + e, e);
        } finally {
            closeQuietly(raw);
        }

        Node envelope = null;
        if (answer != null && answer.length > 0) {
            try {
                envelope = parse(answer);
            } catch (SAXException e) {
                if (status == 200) {
                    throw new JAXRPCException("unreadable answer from " + endpoint + ": " + e.getMessage(), e);
                }
            } catch (IOException e) {
                throw new JAXRPCException("unreadable answer from " + endpoint + ": " + e, e);
            }
        }
        Node body = null;
        if (envelope != null && envelope.is(SOAP_ENV, "Envelope")) {
            body = envelope.child(SOAP_ENV, "Body");
        }
        Node fault = body == null ? null : body.child(SOAP_ENV, "Fault");
        if (fault != null) {
            Node text = fault.childNamed("faultstring");
            Node code = fault.childNamed("faultcode");
            throw new JAXRPCException(text != null ? text.text()
                    : "SOAP fault " + (code != null ? code.text() : ""));
        }
        if (status != 200) {
            throw new JAXRPCException("HTTP status " + status + " from " + endpoint);
        }
        if (output == null) {
            return null; // nothing expected back
        }
        if (body == null) {
            throw new JAXRPCException("answer from " + endpoint + " is not a SOAP envelope");
        }
        Node result = body.child(output.name.getNamespaceURI(), output.name.getLocalPart());
        if (result == null) {
            throw new JAXRPCException("answer has no " + output.name.getLocalPart() + " element");
        }
        return convert(output, result);
    }

    // ---- request ----

    private byte[] buildRequest(Object params) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(SOAP_ENV)
                .append("\" xmlns:xsi=\"").append(XSI).append("\"><soap:Body>");
        if (input != null) {
            writeElement(xml, input, params, null);
        }
        xml.append("</soap:Body></soap:Envelope>");
        try {
            return xml.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new JAXRPCException(e);
        }
    }

    // Writes one element; children inherit the parent's default namespace
    private static void writeElement(StringBuilder xml, Element el, Object value, String parentNs) {
        String ns = el.name.getNamespaceURI();
        String local = el.name.getLocalPart();
        if (value == null && !el.isNillable) {
            if (el.minOccurs == 0) {
                return; // optional: leave it out
            }
            throw new JAXRPCException("no value for required element " + local);
        }
        xml.append('<').append(local);
        if (!ns.equals(parentNs)) {
            xml.append(" xmlns=\"").append(escape(ns)).append('"');
        }
        if (value == null) {
            xml.append(" xsi:nil=\"true\"/>");
            return;
        }
        xml.append('>');
        if (el.contentType instanceof ComplexType) {
            Element[] kids = elementsOf((ComplexType) el.contentType);
            if (!(value instanceof Object[]) || ((Object[]) value).length != kids.length) {
                throw new JAXRPCException(local + " needs an Object[] of " + kids.length + " values");
            }
            Object[] values = (Object[]) value;
            for (int i = 0; i < kids.length; i++) {
                writeElement(xml, kids[i], values[i], ns);
            }
        } else {
            xml.append(escape(String.valueOf(value)));
        }
        xml.append("</").append(local).append('>');
    }

    private static Element[] elementsOf(ComplexType type) {
        return type.elements == null ? new Element[0] : type.elements;
    }

    private static String escape(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    // ---- answer ----

    private static byte[] readAnswer(HttpConnection conn, int status) throws IOException {
        InputStream in;
        try {
            in = conn.openInputStream();
        } catch (IOException e) {
            if (status == 200) {
                throw e;
            }
            in = errorStream(conn); // an error answer may still carry a SOAP fault
        }
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }

    // MicroEmulator's HttpConnection wraps a java.net.HttpURLConnection but
    // offers no way to read the body of an error answer; reach the wrapped
    // connection to get it.
    private static InputStream errorStream(Object conn) {
        for (Class<?> c = conn.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!URLConnection.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object wrapped = f.get(conn);
                    if (wrapped instanceof HttpURLConnection) {
                        return ((HttpURLConnection) wrapped).getErrorStream();
                    }
                } catch (IllegalAccessException e) {
                    return null;
                } catch (RuntimeException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static void closeQuietly(Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    // Parses the answer into a small element tree
    private static Node parse(byte[] answer) throws SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser without these switches: go on
        } catch (SAXException e) {
            // same
        }
        TreeBuilder builder = new TreeBuilder();
        try {
            factory.newSAXParser().parse(new InputSource(new ByteArrayInputStream(answer)), builder);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        if (builder.root == null) {
            throw new SAXException("empty document");
        }
        return builder.root;
    }

    private static Object convert(Element el, Node node) {
        if (node == null || node.nil) {
            return null;
        }
        if (el.contentType instanceof ComplexType) {
            Element[] kids = elementsOf((ComplexType) el.contentType);
            Object[] values = new Object[kids.length];
            for (int i = 0; i < kids.length; i++) {
                // by local name: servers differ on qualifying child elements
                values[i] = convert(kids[i], node.childNamed(kids[i].name.getLocalPart()));
            }
            return values;
        }
        return simpleValue(el.contentType, node.text(), el.name.getLocalPart());
    }

    private static Object simpleValue(Type type, String text, String where) {
        if (type == Type.STRING) {
            return text;
        }
        String t = text.trim();
        try {
            if (type == Type.INT) {
                return Integer.valueOf(t);
            } else if (type == Type.LONG) {
                return Long.valueOf(t);
            } else if (type == Type.SHORT) {
                return Short.valueOf(t);
            } else if (type == Type.BYTE) {
                return Byte.valueOf(t);
            } else if (type == Type.FLOAT) {
                return Float.valueOf(javaNumber(t));
            } else if (type == Type.DOUBLE) {
                return Double.valueOf(javaNumber(t));
            } else if (type == Type.BOOLEAN) {
                if ("true".equals(t) || "1".equals(t)) {
                    return Boolean.TRUE;
                }
                if ("false".equals(t) || "0".equals(t)) {
                    return Boolean.FALSE;
                }
                throw new NumberFormatException("not a boolean");
            }
        } catch (NumberFormatException e) {
            throw new JAXRPCException("bad value for " + where + ": '" + t + "'", e);
        }
        throw new JAXRPCException("unsupported type for " + where);
    }

    // XML schema spells infinity INF
    private static String javaNumber(String t) {
        if ("INF".equals(t)) {
            return "Infinity";
        }
        if ("-INF".equals(t)) {
            return "-Infinity";
        }
        return t;
    }

    /** An element of the parsed answer. */
    private static final class Node {
        final String ns;
        final String local;
        final boolean nil;
        final StringBuilder text = new StringBuilder();
        final List<Node> children = new ArrayList<Node>();

        Node(String ns, String local, boolean nil) {
            this.ns = ns;
            this.local = local;
            this.nil = nil;
        }

        boolean is(String namespace, String localName) {
            return ns.equals(namespace == null ? "" : namespace) && local.equals(localName);
        }

        Node child(String namespace, String localName) {
            for (Node n : children) {
                if (n.is(namespace, localName)) {
                    return n;
                }
            }
            return null;
        }

        Node childNamed(String localName) {
            for (Node n : children) {
                if (n.local.equals(localName)) {
                    return n;
                }
            }
            return null;
        }

        String text() {
            return text.toString();
        }
    }

    /** SAX handler that builds the Node tree. */
    private static final class TreeBuilder extends DefaultHandler {
        Node root;
        private final List<Node> open = new ArrayList<Node>();

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
            String nilValue = atts.getValue(XSI, "nil");
            boolean nil = "true".equals(nilValue) || "1".equals(nilValue);
            Node node = new Node(uri == null ? "" : uri, localName, nil);
            if (open.isEmpty()) {
                root = node;
            } else {
                open.get(open.size() - 1).children.add(node);
            }
            open.add(node);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            open.remove(open.size() - 1);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            if (!open.isEmpty()) {
                open.get(open.size() - 1).text.append(ch, start, length);
            }
        }
    }
}
