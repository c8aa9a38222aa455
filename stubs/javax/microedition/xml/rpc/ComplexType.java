// Stand-in for the JSR-172 (J2ME Web Services) javax.microedition.xml.rpc.ComplexType that MicroEmulator lacks.
package javax.microedition.xml.rpc;

/**
 * A structured type: a sequence of child elements. Its values travel as an
 * Object[] holding one entry per element, in order.
 */
public class ComplexType extends Type {

    // Type number of every complex type (after the simple ones in Type)
    private static final int COMPLEX = 8;

    /** The child elements, in document order. */
    public Element[] elements;

    public ComplexType() {
        super(COMPLEX);
    }
}
