package unnamed;

// SKELETON (issue 6 writes the banner polling)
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

    static void poll(Poller poller) {
    }

    static void close() {
        AppUtil.midlet.destroyApp(true);
    }

    void showError(String title, String message) {
    }
}
