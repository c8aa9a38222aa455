package unnamed;

import java.util.Vector;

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

    // the parts of text between the separators
    static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    String getLink(String base) {
        return base;
    }

    void openLink(String url) {
    }

    void checkForUpdate() {
    }
}
