package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import app.MyMidlet;

// The About menu: the vendor's texts and links, read from its status XML
final class MainMidlet implements CommandListener {
    static boolean active;
    static String appName = "Bunny Jump";
    static String accountId = "";
    static String accountKey = "";
    static String freeAppsLink = "";
    static String upgradeLink = "";
    static String companyText = "";
    static String productText = "";
    static String shareLink = "";
    static String privacyLink = "";
    static String credits = "";
    static String version = "";
    static String updateLink = "";
    String[] feedbackLinks = { "http://feedback.vendorco.example/Feedback.aspx",
            "http://feedback2.vendorco.example/Feedback.aspx", "http://feedback3.vendorco.example/Feedback.aspx" };
    String[] passwordLinks = { "http://password.vendorco.example/Password.aspx",
            "http://password2.vendorco.example/Password.aspx", "http://password3.vendorco.example/Password.aspx" };
    String[] testingLinks = { "http://store.vendorco.example/Testing.aspx",
            "http://store.vendorco.example/Testing2.aspx", "http://store.vendorco.example/Testing3.aspx" };
    StatusRefresher refresher;
    private static MyMidlet midlet;
    private StatusXmlParser parser;
    private HttpFetcher fetcher;
    private FeedbackForm feedbackForm;
    private SoundCreditForm creditForm;
    private Command backCommand;

    MainMidlet(MyMidlet midlet) {
        MainMidlet.midlet = midlet;
        parser = new StatusXmlParser(this);
        fetcher = new HttpFetcher();
        feedbackForm = new FeedbackForm(this);
        creditForm = new SoundCreditForm(this);
        backCommand = new Command("Back", Command.BACK, 2);
    }

    // fetches the vendor's status XML and keeps its texts and links
    synchronized void loadStatus() {
        String xml = fetcher.fetch(getLink("http://status.vendorco.example/Status.aspx"));
        if (!fetcher.success) {
            System.out.println("Status not loaded: " + xml);
            return;
        }
        parser.setXmlText(xml);
        Vector elements = parser.elements;
        if (elements.size() < 11) {
            System.out.println("Status incomplete: " + elements.size() + " elements");
            return;
        }
        companyText = (String) elements.elementAt(0);
        productText = (String) elements.elementAt(1);
        freeAppsLink = (String) elements.elementAt(2);
        upgradeLink = (String) elements.elementAt(3);
        shareLink = (String) elements.elementAt(4);
        privacyLink = (String) elements.elementAt(5);
        credits = (String) elements.elementAt(6);
        version = (String) elements.elementAt(7);
        updateLink = (String) elements.elementAt(8);
        accountId = (String) elements.elementAt(9);
        accountKey = (String) elements.elementAt(10);
    }

    void showMainMenu() {
        String[] labels;
        if (freeAppsLink.length() > 0 && credits.length() > 0) {
            labels = MenuLabels.mainMenu;
        } else if (freeAppsLink.length() > 0) {
            labels = MenuLabels.mainMenuNoCredits;
        } else if (credits.length() > 0) {
            labels = MenuLabels.menuNoFreeApps;
        } else {
            labels = MenuLabels.menuNoFreeAppsOrCredits;
        }
        List menu = new List(appName, List.IMPLICIT, labels, null);
        menu.addCommand(backCommand);
        menu.setCommandListener(this);
        showScreen(menu);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            goBack();
        } else if (c == List.SELECT_COMMAND) {
            List menu = (List) d;
            String label = menu.getString(menu.getSelectedIndex());
            System.out.println("About menu: " + label);
            if (label.equals("About Company")) {
                showText(label, companyText);
            } else if (label.equals("About Product")) {
                showText(label, productText);
            } else if (label.equals("Free Apps")) {
                openLink(freeAppsLink);
            } else if (label.equals("Upgrade App")) {
                openLink(upgradeLink);
            } else if (label.equals("Update App")) {
                showScreen(new UpdatePrompt(this));
            } else if (label.equals("Share")) {
                openLink(shareLink);
            } else if (label.equals("Feedback")) {
                feedbackForm.buildForm();
            } else if (label.equals("Privacy Policy")) {
                openLink(privacyLink);
            } else if (label.equals("Sound Credits")) {
                creditForm.showCredits(credits);
            }
        }
    }

    private void showText(String title, String text) {
        Alert alert = new Alert(title, text, null, AlertType.INFO);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(Alert.DISMISS_COMMAND);
        showScreen(alert);
    }

    void goBack() {
        showScreen(midlet.gameScreen);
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
        return new StringBuffer(base).append("?pid=").append(AppUtil.encode(Poller.pid)).append("&duc=")
                .append(AppUtil.encode(Poller.duc)).append("&version=").append(AppUtil.encode(Poller.version)).append("&email=")
                .append(AppUtil.encode(FeedbackForm.email)).append("&password=").append(AppUtil.encode(FeedbackForm.password)).toString();
    }

    void openLink(String url) {
        System.out.println("Open link: " + url);
        try {
            midlet.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // true when the status names a newer version, whose update link is then opened
    boolean checkForUpdate() {
        loadStatus();
        if (isNewer(version)) {
            openLink(updateLink);
            return true;
        }
        return false;
    }

    // true when the dotted version is above the running one (Poller.version)
    static boolean isNewer(String other) {
        try {
            String[] theirs = split(other, ".");
            String[] ours = split(Poller.version, ".");
            for (int i = 0; i < theirs.length || i < ours.length; i++) {
                int a = i < theirs.length ? Integer.parseInt(theirs[i].trim()) : 0;
                int b = i < ours.length ? Integer.parseInt(ours[i].trim()) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (Exception e) {
            System.out.println("Version not readable: " + other);
        }
        return false;
    }
}
