// Stand-in for the JSR-172 (J2ME Web Services) javax.microedition.xml.rpc.Type that MicroEmulator lacks.
package javax.microedition.xml.rpc;

/**
 * The XML schema type of an element's content. The simple types are the
 * constants below; a structure is a ComplexType.
 */
public class Type {

    public static final Type BOOLEAN = new Type(0);
    public static final Type BYTE = new Type(1);
    public static final Type DOUBLE = new Type(2);
    public static final Type FLOAT = new Type(3);
    public static final Type INT = new Type(4);
    public static final Type LONG = new Type(5);
    public static final Type SHORT = new Type(6);
    public static final Type STRING = new Type(7);

    /** Which type this is; each constant has its own number. */
    public final int value;

    Type(int value) {
        this.value = value;
    }
}
