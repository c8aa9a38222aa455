// Stand-in for the JSR-172 (J2ME Web Services) javax.microedition.xml.rpc.Element that MicroEmulator lacks.
package javax.microedition.xml.rpc;

import javax.xml.namespace.QName;

/**
 * A named XML element: its qualified name, the type of its content and how
 * often it may occur.
 */
public class Element {

    public final QName name;
    public final Type contentType;
    public final int minOccurs;
    public final int maxOccurs;
    public final boolean isNillable;

    public Element(QName name, Type type, int minOccurs, int maxOccurs, boolean nillable) {
        if (name == null || type == null) {
            throw new IllegalArgumentException("element needs a name and a type");
        }
        if (minOccurs < 0 || maxOccurs < 1 || maxOccurs < minOccurs) {
            throw new IllegalArgumentException("bad occurrence bounds for " + name
                    + ": " + minOccurs + ".." + maxOccurs);
        }
        this.name = name;
        this.contentType = type;
        this.minOccurs = minOccurs;
        this.maxOccurs = maxOccurs;
        this.isNillable = nillable;
    }

    /** An element that occurs exactly once and may not be nil. */
    public Element(QName name, Type type) {
        this(name, type, 1, 1, false);
    }
}
