// Stand-in for the JSR-172 (J2ME Web Services) javax.xml.rpc.JAXRPCException that MicroEmulator lacks.
package javax.xml.rpc;

/**
 * Failure of a web service call, optionally wrapping the exception
 * that caused it (its "linked cause").
 */
public class JAXRPCException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Throwable linkedCause;

    public JAXRPCException() {
        super();
        linkedCause = null;
    }

    public JAXRPCException(String message) {
        super(message);
        linkedCause = null;
    }

    public JAXRPCException(String message, Throwable cause) {
        super(message, cause);
        linkedCause = cause;
    }

    public JAXRPCException(Throwable cause) {
        super(cause == null ? null : cause.toString(), cause);
        linkedCause = cause;
    }

    /** The exception that caused this one, or null. */
    public Throwable getLinkedCause() {
        return linkedCause;
    }
}
