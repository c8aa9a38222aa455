package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Poller.java This class fetches the header and footer banners from the ad
 * service and holds what the ad requests tell about the app
 */
final class Poller {
    static String pid = "1001";
    static String duc = "5001";
    static String version = "1.0.0";
    static int width = 240;
    static int height = 320;
    static String adsId = "";
    static String sessionId = "";
    static boolean running;
    String clientId = "";
    StatusLoader header;
    StatusLoader footer;

    static void poll(Poller poller) {
        String userAgent = System.getProperty("microedition.platform");
        if (userAgent == null) {
            userAgent = "";
        }
        AdsServiceStub service = new AdsServiceStub();
        String w = String.valueOf(width);
        String h = String.valueOf(height);
        String headerXml;
        try {
            headerXml = service.getHeaderAds1(duc, pid, w, h, adsId, sessionId, DeviceInfo.imei, userAgent, poller.clientId, version);
        } catch (Exception e) {
            System.out.println("In getHeaderAds1: " + e);
            headerXml = "Nodata";
        }
        String footerXml;
        try {
            footerXml = service.getFooterAds1(duc, pid, w, h, adsId, sessionId, DeviceInfo.imei, userAgent, poller.clientId, version);
        } catch (Exception e) {
            System.out.println("In getFooterAds1: " + e);
            footerXml = "Nodata";
        }
        StatusLoader header = load(headerXml);
        StatusLoader footer = load(footerXml);
        if (header != null && header.image != null) {
            AppUtil.setTopSize(header.image.getWidth(), header.image.getHeight());
        }
        if (footer != null && footer.image != null) {
            AppUtil.setBottomSize(footer.image.getWidth(), footer.image.getHeight());
        }
        poller.header = header;
        poller.footer = footer;
    }

    // the banner of an <Ads> answer, null when there is none
    private static StatusLoader load(String xml) {
        if (xml == null || !xml.trim().startsWith("<Ads>")) {
            return null;
        }
        StatusLoader ad = new StatusLoader();
        ad.load(xml);
        return ad;
    }

    // tells the ad service that the banner with that id was clicked, off the UI thread
    static void report(final String id) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    new AdsServiceStub().updateAds1(id, pid, duc, version);
                } catch (Exception e) {
                    System.out.println("In updateAds1: " + e);
                }
            }
        }).start();
    }

    static void close() {
        AppUtil.midlet.destroyApp(true);
    }

    void showError(String title, String message) {
        AppUtil.midlet.display.setCurrent(new Alert(title, message, null, AlertType.ERROR));
    }
}
