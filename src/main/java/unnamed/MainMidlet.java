package unnamed;

import javax.microedition.lcdui.Displayable;

import app.MyMidlet;

// SKELETON (issue 7 writes the About menu)
final class MainMidlet {
    static boolean active;
    static String appName = "Bunny Jump";
    static String accountId = "";
    static String accountKey = "";
    static String freeAppsLink = "";
    static String upgradeLink = "";
    String[] feedbackLinks = new String[3];
    String[] passwordLinks = new String[3];
    String[] testingLinks = new String[3];
    private static MyMidlet midlet;

    MainMidlet(MyMidlet midlet) {
        MainMidlet.midlet = midlet;
    }

    void showMainMenu() {
    }

    void goBack() {
    }

    static void showScreen(Displayable d) {
        midlet.display.setCurrent(d);
    }

    static void exitApp() {
        midlet.destroyApp(true);
    }

    static String[] split(String text, String separator) {
        return new String[] { text };
    }

    String getLink(String base) {
        return base;
    }

    void openLink(String url) {
    }

    void checkForUpdate() {
    }
}
