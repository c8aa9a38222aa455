// Stand-in for the JSR-172 (J2ME Web Services) javax.xml.rpc.Stub that MicroEmulator lacks.
package javax.xml.rpc;

/**
 * What a generated client stub offers: a small set of named properties,
 * such as the endpoint address, that its calls use.
 */
public interface Stub {

    /** URL the stub's calls are sent to. */
    String ENDPOINT_ADDRESS_PROPERTY = "javax.xml.rpc.service.endpoint.address";

    /** User name for HTTP basic authentication. */
    String USERNAME_PROPERTY = "javax.xml.rpc.security.auth.username";

    /** Password for HTTP basic authentication. */
    String PASSWORD_PROPERTY = "javax.xml.rpc.security.auth.password";

    /** Boolean: whether the stub keeps an HTTP session across calls. */
    String SESSION_MAINTAIN_PROPERTY = "javax.xml.rpc.session.maintain";

    /** Sets a property; JAXRPCException when the stub does not know it. */
    void _setProperty(String name, Object value);

    /** Reads a property; JAXRPCException when the stub does not know it. */
    Object _getProperty(String name);
}
