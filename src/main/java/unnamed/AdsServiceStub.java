/*
 * Client-side SOAP stub that calls five remote operations through the J2ME Web Services RPC API:
 * three return a String and two return an Integer. The static initializer builds the qualified
 * names and the Element/ComplexType descriptions of each request and response once, when the class
 * loads. Each of the five call methods then creates an Operation from its pair of static Elements,
 * copies every stored stub property onto it, and sets its own SOAP action. It then invokes the
 * operation with the arguments in the order its request type lists its children, and unwraps the
 * first slot of the result array. Stub properties live in two parallel arrays that grow by one
 * slot for each new name.
 */
package unnamed;

import java.rmi.RemoteException;

import javax.microedition.xml.rpc.ComplexType;
import javax.microedition.xml.rpc.Element;
import javax.microedition.xml.rpc.Operation;
import javax.microedition.xml.rpc.Type;
import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.Stub;

public final class AdsServiceStub implements Stub, RemoteApi
{
    /**
     * Property keys. Index i here pairs with index i in propertyValues, and _setProperty grows
     * both arrays together so their lengths stay equal.
     */
    private String[] propertyNames;
    /**
     * Property values, parallel to propertyNames. configureOperation calls toString on each value,
     * so a null stored here makes the next call fail with a NullPointerException, which then
     * escapes through sneakyThrow.
     */
    private Object[] propertyValues;
    /**
     * Qualified names of the elements and operations, all in one namespace, assigned once in the
     * static initializer.
     */
    private static QName qnAdsId;
    private static QName qnDucUpper;
    private static QName qnDuc;
    private static QName qnH;
    private static QName qnImei;
    private static QName qnPId;
    private static QName qnPid;
    private static QName qnSessionId;
    private static QName qnUserAgent;
    private static QName qnW;
    private static QName qnB;
    private static QName qnDucLower;
    private static QName qnGetAdsDetails;
    private static QName qnGetAdsDetails1;
    private static QName qnGetAdsDetails1Response;
    private static QName qnGetAdsDetails1Result;
    private static QName qnGetAdsDetailsResponse;
    private static QName qnGetAdsDetailsResult;
    private static QName qnGetFooterAds;
    private static QName qnGetFooterAds1;
    private static QName qnGetFooterAds1Response;
    private static QName qnGetFooterAds1Result;
    private static QName qnGetFooterAdsResponse;
    private static QName qnGetFooterAdsResult;
    private static QName qnGetHeaderAds;
    private static QName qnGetHeaderAds1;
    private static QName qnGetHeaderAds1Response;
    private static QName qnGetHeaderAds1Result;
    private static QName qnGetHeaderAdsResponse;
    private static QName qnGetHeaderAdsResult;
    private static QName qnId;
    private static QName qnOffset;
    private static QName qnSuccess;
    private static QName qnTotal;
    private static QName qnUpdateAcu;
    private static QName qnUpdateAcu1;
    private static QName qnUpdateAcu1Response;
    private static QName qnUpdateAcu1Result;
    private static QName qnUpdateAcuResponse;
    private static QName qnUpdateAcuResult;
    private static QName qnUpdateAds;
    private static QName qnUpdateAds1;
    private static QName qnUpdateAds1Response;
    private static QName qnUpdateAds1Result;
    private static QName qnUpdateAdsResponse;
    private static QName qnUpdateAdsResult;
    private static QName qnUrl;
    private static QName qnVersion;
    /**
     * Request and response descriptors for the five operations the call methods invoke; the static
     * initializer fills them and every call passes the same instances to Operation.newInstance.
     */
    private static Element getAdsDetails1Element;
    private static Element getAdsDetails1ResponseElement;
    private static Element getHeaderAds1Element;
    private static Element getHeaderAds1ResponseElement;
    private static Element getFooterAds1Element;
    private static Element getFooterAds1ResponseElement;
    private static Element updateAcu1Element;
    private static Element updateAcu1ResponseElement;
    private static Element updateAds1Element;
    private static Element updateAds1ResponseElement;
    
    /**
     * Starts with a single property, the endpoint address. Because _setProperty only replaces or
     * appends, configureOperation always has at least this entry to copy.
     */
    public AdsServiceStub() {
        this.propertyNames = new String[] { "javax.xml.rpc.service.endpoint.address" };
        this.propertyValues = new Object[] { "http://maps1.vendorco.example/Services/java.svc" };
    }
    
    /**
     * Looks up the name with equals and replaces its value in place, so a name is never stored
     * twice. Otherwise it appends the pair by copying both arrays into new ones one slot longer.
     * Example: starting with the one default property, setting a new name gives arrays of length 2
     * with the new pair at index 1, while setting the endpoint key again leaves the length at 1.
     */
    public final void _setProperty(final String name, final Object value) {
        for (int i = 0, propLength = this.propertyNames.length; i < propLength; ++i) {
            if (this.propertyNames[i].equals(name)) {
                this.propertyValues[i] = value;
                return;
            }
        }
        // No match was found, so both arrays grow together to keep them parallel; growing only one
        // would misalign every later lookup.
        final int length = this.propertyNames.length;
        final String[] newPropNames = new String[length + 1];
        System.arraycopy(this.propertyNames, 0, newPropNames, 0, length);
        this.propertyNames = newPropNames;
        final Object[] newPropValues = new Object[length + 1];
        System.arraycopy(this.propertyValues, 0, newPropValues, 0, length);
        this.propertyValues = newPropValues;
        this.propertyNames[length] = name;
        this.propertyValues[length] = value;
    }
    
    /**
     * A stored value wins. With none stored, the endpoint, username and password keys fall back to
     * null, the session-maintain key falls back to false, and any other name raises
     * JAXRPCException rather than returning null.
     */
    public final Object _getProperty(final String name) {
        for (int i = 0, propLength = this.propertyNames.length; i < propLength; ++i) {
            if (this.propertyNames[i].equals(name)) {
                return this.propertyValues[i];
            }
        }
        if ("javax.xml.rpc.service.endpoint.address".equals(name) || "javax.xml.rpc.security.auth.username".equals(name) || "javax.xml.rpc.security.auth.password".equals(name)) {
            return null;
        }
        if ("javax.xml.rpc.session.maintain".equals(name)) {
            // Sessions are reported as off unless a value was explicitly stored under this key.
            return new Boolean(false);
        }
        throw new JAXRPCException(new StringBuffer().append("Stub does not recognize property: ").append(name).toString());
    }
    
    /**
     * Copies every stored property onto the operation as a string, in insertion order. Each call
     * method runs this before setting its SOAP action, so that action is applied last and replaces
     * any stored value under the same key.
     */
    private void configureOperation(final Operation call) {
        for (int i = 0; i < this.propertyNames.length; ++i) {
            call.setProperty(this.propertyNames[i], this.propertyValues[i].toString());
        }
    }
    
    /**
     * Sends pid, duc, imei and version as the four request children, in that order, and returns
     * the single String result, which may be null because the result element is nillable. A
     * JAXRPCException whose linked cause is a RemoteException surfaces as that RemoteException.
     * Other failures propagate unchanged through sneakyThrow, since this method declares no
     * checked exceptions.
     */
    public final String getAdsDetails1(final String pid, final String duc, final String imei, final String version) {
        try {
            // A fresh Operation per call, so the properties and SOAP action set on it apply to
            // this call alone.
            final Operation op = Operation.newInstance(AdsServiceStub.qnGetAdsDetails1, AdsServiceStub.getAdsDetails1Element, AdsServiceStub.getAdsDetails1ResponseElement);
            this.configureOperation(op);
            op.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/Ijava/getAdsDetails1");
            try {
                // invoke returns an Object[] of the response's child values; the response type has
                // exactly one child, so index 0 is the result.
                return (String)((Object[])op.invoke(new Object[] { pid, duc, imei, version }))[0];
            }
            catch (final JAXRPCException re) {
                // Unwraps a transport failure so the caller sees the RemoteException itself rather
                // than the wrapper; any other JAXRPCException is rethrown as is.
                final Throwable cause = re.getLinkedCause();
                if (cause instanceof RemoteException) {
                    throw (RemoteException)cause;
                }
                throw re;
            }
        }
        catch (final Throwable undeclared) {
            // Rethrows the exact throwable, checked RemoteException included, even though this
            // method has no throws clause.
            throw sneakyThrow(undeclared);
        }
    }
    
    /**
     * The argument order must match the ten-child request type from the static initializer: duc,
     * pId, w, h, adsId, sessionId, imei, userAgent, b, version. Swapping two arguments sends each
     * value under the other's element name without any error.
     */
    public final String getHeaderAds1(final String duc, final String pId, final String w, final String h, final String adsId, final String sessionId, final String imei, final String userAgent, final String b, final String version) {
        try {
            final Operation op = Operation.newInstance(AdsServiceStub.qnGetHeaderAds1, AdsServiceStub.getHeaderAds1Element, AdsServiceStub.getHeaderAds1ResponseElement);
            this.configureOperation(op);
            op.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/Ijava/getHeaderAds1");
            try {
                // The ten values are passed positionally; a null argument goes out as a nil
                // element, since every child here is declared nillable.
                return (String)((Object[])op.invoke(new Object[] { duc, pId, w, h, adsId, sessionId, imei, userAgent, b, version }))[0];
            }
            catch (final JAXRPCException re) {
                final Throwable cause = re.getLinkedCause();
                if (cause instanceof RemoteException) {
                    throw (RemoteException)cause;
                }
                throw re;
            }
        }
        catch (final Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    
    /**
     * Same request type and argument order as getHeaderAds1, because both share one request
     * ComplexType. It differs only in operation name, response element and SOAP action.
     */
    public final String getFooterAds1(final String duc, final String pId, final String w, final String h, final String adsId, final String sessionId, final String imei, final String userAgent, final String b, final String version) {
        try {
            final Operation op = Operation.newInstance(AdsServiceStub.qnGetFooterAds1, AdsServiceStub.getFooterAds1Element, AdsServiceStub.getFooterAds1ResponseElement);
            this.configureOperation(op);
            op.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/Ijava/getFooterAds1");
            try {
                return (String)((Object[])op.invoke(new Object[] { duc, pId, w, h, adsId, sessionId, imei, userAgent, b, version }))[0];
            }
            catch (final JAXRPCException re) {
                final Throwable cause = re.getLinkedCause();
                if (cause instanceof RemoteException) {
                    throw (RemoteException)cause;
                }
                throw re;
            }
        }
        catch (final Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    
    /**
     * Arguments map in order to url, offset, duc, total, success and version. The Integer result
     * comes from a result element declared non-nillable, unlike the String results of the get
     * methods.
     */
    public final Integer updateAcu1(final String url, final String offset, final String ducLower, final String total, final String success, final String version) {
        try {
            final Operation op = Operation.newInstance(AdsServiceStub.qnUpdateAcu1, AdsServiceStub.updateAcu1Element, AdsServiceStub.updateAcu1ResponseElement);
            this.configureOperation(op);
            op.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/Ijava/updateAcu1");
            try {
                // The cast to Integer relies on the response element being typed INT in the static
                // initializer.
                return (Integer)((Object[])op.invoke(new Object[] { url, offset, ducLower, total, success, version }))[0];
            }
            catch (final JAXRPCException re) {
                final Throwable cause = re.getLinkedCause();
                if (cause instanceof RemoteException) {
                    throw (RemoteException)cause;
                }
                throw re;
            }
        }
        catch (final Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    
    /**
     * Sends id, offset, duc and version, in that order, and returns the Integer result; exceptions
     * are unwrapped and rethrown exactly as in the other call methods.
     */
    public final Integer updateAds1(final String id, final String offset, final String ducLower, final String version) {
        try {
            final Operation op = Operation.newInstance(AdsServiceStub.qnUpdateAds1, AdsServiceStub.updateAds1Element, AdsServiceStub.updateAds1ResponseElement);
            this.configureOperation(op);
            op.setProperty("javax.xml.rpc.soap.http.soapaction.uri", "http://tempuri.org/Ijava/updateAds1");
            try {
                return (Integer)((Object[])op.invoke(new Object[] { id, offset, ducLower, version }))[0];
            }
            catch (final JAXRPCException re) {
                final Throwable cause = re.getLinkedCause();
                if (cause instanceof RemoteException) {
                    throw (RemoteException)cause;
                }
                throw re;
            }
        }
        catch (final Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    
    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check runs and the original object is
        // thrown as is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler accepts the method's end.
        throw (T)thrown;
    }
    
    static {
        // Element names are case-sensitive, so DUC, Duc and duc are three distinct elements:
        // getAdsDetails requests use DUC, the header and footer requests use Duc, and the update
        // requests use duc.
        AdsServiceStub.qnAdsId = new QName("http://tempuri.org/", "AdsId");
        AdsServiceStub.qnDucUpper = new QName("http://tempuri.org/", "DUC");
        AdsServiceStub.qnDuc = new QName("http://tempuri.org/", "Duc");
        AdsServiceStub.qnH = new QName("http://tempuri.org/", "H");
        AdsServiceStub.qnImei = new QName("http://tempuri.org/", "IMEI");
        AdsServiceStub.qnPId = new QName("http://tempuri.org/", "PId");
        AdsServiceStub.qnPid = new QName("http://tempuri.org/", "Pid");
        AdsServiceStub.qnSessionId = new QName("http://tempuri.org/", "SessionId");
        AdsServiceStub.qnUserAgent = new QName("http://tempuri.org/", "User_Agent");
        AdsServiceStub.qnW = new QName("http://tempuri.org/", "W");
        AdsServiceStub.qnB = new QName("http://tempuri.org/", "b");
        AdsServiceStub.qnDucLower = new QName("http://tempuri.org/", "duc");
        AdsServiceStub.qnGetAdsDetails = new QName("http://tempuri.org/", "getAdsDetails");
        AdsServiceStub.qnGetAdsDetails1 = new QName("http://tempuri.org/", "getAdsDetails1");
        AdsServiceStub.qnGetAdsDetails1Response = new QName("http://tempuri.org/", "getAdsDetails1Response");
        AdsServiceStub.qnGetAdsDetails1Result = new QName("http://tempuri.org/", "getAdsDetails1Result");
        AdsServiceStub.qnGetAdsDetailsResponse = new QName("http://tempuri.org/", "getAdsDetailsResponse");
        AdsServiceStub.qnGetAdsDetailsResult = new QName("http://tempuri.org/", "getAdsDetailsResult");
        AdsServiceStub.qnGetFooterAds = new QName("http://tempuri.org/", "getFooterAds");
        AdsServiceStub.qnGetFooterAds1 = new QName("http://tempuri.org/", "getFooterAds1");
        AdsServiceStub.qnGetFooterAds1Response = new QName("http://tempuri.org/", "getFooterAds1Response");
        AdsServiceStub.qnGetFooterAds1Result = new QName("http://tempuri.org/", "getFooterAds1Result");
        AdsServiceStub.qnGetFooterAdsResponse = new QName("http://tempuri.org/", "getFooterAdsResponse");
        AdsServiceStub.qnGetFooterAdsResult = new QName("http://tempuri.org/", "getFooterAdsResult");
        AdsServiceStub.qnGetHeaderAds = new QName("http://tempuri.org/", "getHeaderAds");
        AdsServiceStub.qnGetHeaderAds1 = new QName("http://tempuri.org/", "getHeaderAds1");
        AdsServiceStub.qnGetHeaderAds1Response = new QName("http://tempuri.org/", "getHeaderAds1Response");
        AdsServiceStub.qnGetHeaderAds1Result = new QName("http://tempuri.org/", "getHeaderAds1Result");
        AdsServiceStub.qnGetHeaderAdsResponse = new QName("http://tempuri.org/", "getHeaderAdsResponse");
        AdsServiceStub.qnGetHeaderAdsResult = new QName("http://tempuri.org/", "getHeaderAdsResult");
        AdsServiceStub.qnId = new QName("http://tempuri.org/", "id");
        AdsServiceStub.qnOffset = new QName("http://tempuri.org/", "offset");
        AdsServiceStub.qnSuccess = new QName("http://tempuri.org/", "success");
        AdsServiceStub.qnTotal = new QName("http://tempuri.org/", "total");
        AdsServiceStub.qnUpdateAcu = new QName("http://tempuri.org/", "updateAcu");
        AdsServiceStub.qnUpdateAcu1 = new QName("http://tempuri.org/", "updateAcu1");
        AdsServiceStub.qnUpdateAcu1Response = new QName("http://tempuri.org/", "updateAcu1Response");
        AdsServiceStub.qnUpdateAcu1Result = new QName("http://tempuri.org/", "updateAcu1Result");
        AdsServiceStub.qnUpdateAcuResponse = new QName("http://tempuri.org/", "updateAcuResponse");
        AdsServiceStub.qnUpdateAcuResult = new QName("http://tempuri.org/", "updateAcuResult");
        AdsServiceStub.qnUpdateAds = new QName("http://tempuri.org/", "updateAds");
        AdsServiceStub.qnUpdateAds1 = new QName("http://tempuri.org/", "updateAds1");
        AdsServiceStub.qnUpdateAds1Response = new QName("http://tempuri.org/", "updateAds1Response");
        AdsServiceStub.qnUpdateAds1Result = new QName("http://tempuri.org/", "updateAds1Result");
        AdsServiceStub.qnUpdateAdsResponse = new QName("http://tempuri.org/", "updateAdsResponse");
        AdsServiceStub.qnUpdateAdsResult = new QName("http://tempuri.org/", "updateAdsResult");
        AdsServiceStub.qnUrl = new QName("http://tempuri.org/", "url");
        AdsServiceStub.qnVersion = new QName("http://tempuri.org/", "version");
        // Arguments are name, type, minOccurs 0, maxOccurs 1 and nillable true: an optional string
        // child that may be sent or received as nil.
        final Element pidElement = new Element(AdsServiceStub.qnPid, Type.STRING, 0, 1, true);
        final Element ducUpperElement = new Element(AdsServiceStub.qnDucUpper, Type.STRING, 0, 1, true);
        final Element imeiElement = new Element(AdsServiceStub.qnImei, Type.STRING, 0, 1, true);
        final ComplexType getAdsDetailsType = new ComplexType();
        getAdsDetailsType.elements = new Element[] { pidElement, ducUpperElement, imeiElement };
        new Element(AdsServiceStub.qnGetAdsDetails, getAdsDetailsType);
        final Element getAdsDetailsResultElement = new Element(AdsServiceStub.qnGetAdsDetailsResult, Type.STRING, 0, 1, true);
        final ComplexType getAdsDetailsResponseType = new ComplexType();
        getAdsDetailsResponseType.elements = new Element[] { getAdsDetailsResultElement };
        new Element(AdsServiceStub.qnGetAdsDetailsResponse, getAdsDetailsResponseType);
        final Element ducElement = new Element(AdsServiceStub.qnDuc, Type.STRING, 0, 1, true);
        final Element pIdElement = new Element(AdsServiceStub.qnPId, Type.STRING, 0, 1, true);
        final Element wElement = new Element(AdsServiceStub.qnW, Type.STRING, 0, 1, true);
        final Element hElement = new Element(AdsServiceStub.qnH, Type.STRING, 0, 1, true);
        final Element adsIdElement = new Element(AdsServiceStub.qnAdsId, Type.STRING, 0, 1, true);
        final Element sessionIdElement = new Element(AdsServiceStub.qnSessionId, Type.STRING, 0, 1, true);
        final Element userAgentElement = new Element(AdsServiceStub.qnUserAgent, Type.STRING, 0, 1, true);
        final ComplexType adsRequestType = new ComplexType();
        // imeiElement is reused from the getAdsDetails type; Element instances are shared wherever
        // the same child name and type recur in several request types.
        adsRequestType.elements = new Element[] { ducElement, pIdElement, wElement, hElement, adsIdElement, sessionIdElement, imeiElement, userAgentElement };
        new Element(AdsServiceStub.qnGetHeaderAds, adsRequestType);
        final Element getHeaderAdsResultElement = new Element(AdsServiceStub.qnGetHeaderAdsResult, Type.STRING, 0, 1, true);
        final ComplexType getHeaderAdsResponseType = new ComplexType();
        getHeaderAdsResponseType.elements = new Element[] { getHeaderAdsResultElement };
        new Element(AdsServiceStub.qnGetHeaderAdsResponse, getHeaderAdsResponseType);
        new Element(AdsServiceStub.qnGetFooterAds, adsRequestType);
        final Element getFooterAdsResultElement = new Element(AdsServiceStub.qnGetFooterAdsResult, Type.STRING, 0, 1, true);
        final ComplexType getFooterAdsResponseType = new ComplexType();
        getFooterAdsResponseType.elements = new Element[] { getFooterAdsResultElement };
        new Element(AdsServiceStub.qnGetFooterAdsResponse, getFooterAdsResponseType);
        final Element idElement = new Element(AdsServiceStub.qnId, Type.STRING, 0, 1, true);
        final Element offsetElement = new Element(AdsServiceStub.qnOffset, Type.STRING, 0, 1, true);
        final Element ducLowerElement = new Element(AdsServiceStub.qnDucLower, Type.STRING, 0, 1, true);
        final ComplexType updateAdsType = new ComplexType();
        updateAdsType.elements = new Element[] { idElement, offsetElement, ducLowerElement };
        new Element(AdsServiceStub.qnUpdateAds, updateAdsType);
        // Integer results are declared non-nillable, while the string results above are nillable.
        final Element updateAdsResultElement = new Element(AdsServiceStub.qnUpdateAdsResult, Type.INT, 0, 1, false);
        final ComplexType updateAdsResponseType = new ComplexType();
        updateAdsResponseType.elements = new Element[] { updateAdsResultElement };
        new Element(AdsServiceStub.qnUpdateAdsResponse, updateAdsResponseType);
        final Element urlElement = new Element(AdsServiceStub.qnUrl, Type.STRING, 0, 1, true);
        final ComplexType updateAcuType = new ComplexType();
        updateAcuType.elements = new Element[] { urlElement, offsetElement, ducLowerElement };
        new Element(AdsServiceStub.qnUpdateAcu, updateAcuType);
        final Element updateAcuResultElement = new Element(AdsServiceStub.qnUpdateAcuResult, Type.INT, 0, 1, false);
        final ComplexType updateAcuResponseType = new ComplexType();
        updateAcuResponseType.elements = new Element[] { updateAcuResultElement };
        new Element(AdsServiceStub.qnUpdateAcuResponse, updateAcuResponseType);
        // version is the last child of every request type whose operation name ends in 1, and each
        // matching call method passes version as its last argument.
        final Element versionElement = new Element(AdsServiceStub.qnVersion, Type.STRING, 0, 1, true);
        final ComplexType getAdsDetails1Type = new ComplexType();
        // This order fixes the argument order in getAdsDetails1: pid, duc (DUC), imei, version.
        getAdsDetails1Type.elements = new Element[] { pidElement, ducUpperElement, imeiElement, versionElement };
        AdsServiceStub.getAdsDetails1Element = new Element(AdsServiceStub.qnGetAdsDetails1, getAdsDetails1Type);
        final Element getAdsDetails1ResultElement = new Element(AdsServiceStub.qnGetAdsDetails1Result, Type.STRING, 0, 1, true);
        final ComplexType getAdsDetails1ResponseType = new ComplexType();
        getAdsDetails1ResponseType.elements = new Element[] { getAdsDetails1ResultElement };
        AdsServiceStub.getAdsDetails1ResponseElement = new Element(AdsServiceStub.qnGetAdsDetails1Response, getAdsDetails1ResponseType);
        final Element bElement = new Element(AdsServiceStub.qnB, Type.STRING, 0, 1, true);
        final ComplexType ads1RequestType = new ComplexType();
        // Shared by getHeaderAds1 and getFooterAds1: the earlier eight children plus b and
        // version, ten in all, in the exact order of those methods' parameters.
        ads1RequestType.elements = new Element[] { ducElement, pIdElement, wElement, hElement, adsIdElement, sessionIdElement, imeiElement, userAgentElement, bElement, versionElement };
        AdsServiceStub.getHeaderAds1Element = new Element(AdsServiceStub.qnGetHeaderAds1, ads1RequestType);
        final Element getHeaderAds1ResultElement = new Element(AdsServiceStub.qnGetHeaderAds1Result, Type.STRING, 0, 1, true);
        final ComplexType getHeaderAds1ResponseType = new ComplexType();
        getHeaderAds1ResponseType.elements = new Element[] { getHeaderAds1ResultElement };
        AdsServiceStub.getHeaderAds1ResponseElement = new Element(AdsServiceStub.qnGetHeaderAds1Response, getHeaderAds1ResponseType);
        AdsServiceStub.getFooterAds1Element = new Element(AdsServiceStub.qnGetFooterAds1, ads1RequestType);
        final Element getFooterAds1ResultElement = new Element(AdsServiceStub.qnGetFooterAds1Result, Type.STRING, 0, 1, true);
        final ComplexType getFooterAds1ResponseType = new ComplexType();
        getFooterAds1ResponseType.elements = new Element[] { getFooterAds1ResultElement };
        AdsServiceStub.getFooterAds1ResponseElement = new Element(AdsServiceStub.qnGetFooterAds1Response, getFooterAds1ResponseType);
        final Element totalElement = new Element(AdsServiceStub.qnTotal, Type.STRING, 0, 1, true);
        final Element successElement = new Element(AdsServiceStub.qnSuccess, Type.STRING, 0, 1, true);
        final ComplexType updateAcu1Type = new ComplexType();
        // Reuses the url, offset and duc elements built for updateAcu and adds total, success and
        // version, giving six children that match updateAcu1's parameters.
        updateAcu1Type.elements = new Element[] { urlElement, offsetElement, ducLowerElement, totalElement, successElement, versionElement };
        AdsServiceStub.updateAcu1Element = new Element(AdsServiceStub.qnUpdateAcu1, updateAcu1Type);
        // Typed INT and non-nillable; updateAcu1 casts the first result slot to Integer.
        final Element updateAcu1ResultElement = new Element(AdsServiceStub.qnUpdateAcu1Result, Type.INT, 0, 1, false);
        final ComplexType updateAcu1ResponseType = new ComplexType();
        updateAcu1ResponseType.elements = new Element[] { updateAcu1ResultElement };
        AdsServiceStub.updateAcu1ResponseElement = new Element(AdsServiceStub.qnUpdateAcu1Response, updateAcu1ResponseType);
        final ComplexType updateAds1Type = new ComplexType();
        // Four children in the order of updateAds1's parameters: id, offset, duc, version.
        updateAds1Type.elements = new Element[] { idElement, offsetElement, ducLowerElement, versionElement };
        AdsServiceStub.updateAds1Element = new Element(AdsServiceStub.qnUpdateAds1, updateAds1Type);
        final Element updateAds1ResultElement = new Element(AdsServiceStub.qnUpdateAds1Result, Type.INT, 0, 1, false);
        final ComplexType updateAds1ResponseType = new ComplexType();
        updateAds1ResponseType.elements = new Element[] { updateAds1ResultElement };
        AdsServiceStub.updateAds1ResponseElement = new Element(AdsServiceStub.qnUpdateAds1Response, updateAds1ResponseType);
    }
}
