package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import app.GameScreen;
import app.MyMidlet;

/**
 * AppUtil.java This class is what the screens ask about the ads: whether
 * they are on, the top and bottom banners (bounds, sizes, painting, focus,
 * click-through, refresh) and the full-screen ad between screens and at exit.
 */
public final class AppUtil {
    public static MyMidlet midlet;
    public static AppUtil instance;
    public AccountManager accountManager;
    GameScreen gameScreen;
    MainMidlet about;
    static Poller poller;
    static AdCanvas adCanvas;
    private static int adInterval = 30;
    private static boolean sideButtonEnabled;
    private static boolean extendedMode;
    private static int width;
    private static int topY;
    private static int bottomY;
    private static int topWidth;
    private static int topHeight;
    private static int bottomWidth;
    private static int bottomHeight;
    private static boolean topFocused;
    private static boolean bottomFocused;

    public AppUtil(MyMidlet midlet, GameScreen gameScreen) {
        AppUtil.midlet = midlet;
        AppUtil.instance = this;
        this.gameScreen = gameScreen;
        this.accountManager = new AccountManager();
        this.about = new MainMidlet(midlet);
        poller = new Poller();
        adCanvas = new AdCanvas(midlet.display, poller);
    }

    // the ad service answered getAdsDetails1: ads are on
    static void adsAnswered(String details) {
        // adsId # sessionId # banner refresh seconds # side button # extended mode
        String[] parts = MainMidlet.split(details, "#");
        Poller.adsId = parts[0].trim();
        Poller.sessionId = parts[1].trim();
        adInterval = Integer.parseInt(parts[2].trim());
        sideButtonEnabled = parts[3].trim().equals("1");
        extendedMode = parts[4].trim().equals("1");
        System.out.println("Ads details: " + details);
        Poller.running = true;
        setAdsLoaded(false);
    }

    public static void onSplashShown() {
        new Thread(new StartTask(new Navigator(instance))).start();
    }

    public static void launchExitDialog() {
        instance.about.showMainMenu();
    }

    public static void launchMoreApps() {
        instance.about.openLink(MainMidlet.freeAppsLink);
    }

    public static void launchRemoveAds() {
        instance.about.openLink(MainMidlet.upgradeLink);
    }

    public static boolean hasConnection() {
        return Poller.running;
    }

    public static boolean isActive() {
        return Poller.running;
    }

    public static boolean isExtendedMode() {
        return extendedMode;
    }

    public static boolean isSideButtonEnabled() {
        return sideButtonEnabled;
    }

    public static void setSize(int width, int height) {
        Poller.width = width;
        Poller.height = height;
    }

    // the top banner is drawn from topY down, the bottom one ends at bottomY
    public static void setBounds(int width, int height, int topY, int bottomY) {
        AppUtil.width = width;
        AppUtil.topY = topY;
        AppUtil.bottomY = bottomY;
    }

    public static int getTopHeight() {
        return hasTop() ? topHeight : 0;
    }

    public static int getTopWidth() {
        return hasTop() ? topWidth : 0;
    }

    public static void setTopSize(int width, int height) {
        topWidth = width;
        topHeight = height;
    }

    public static int getBottomHeight() {
        return hasBottom() ? bottomHeight : 0;
    }

    public static int getBottomWidth() {
        return hasBottom() ? bottomWidth : 0;
    }

    public static void setBottomSize(int width, int height) {
        bottomWidth = width;
        bottomHeight = height;
    }

    public static void paintTop(Graphics g) {
        if (hasTop()) {
            paintBanner(g, poller.header.image, (width - topWidth) / 2, topY, topWidth, topHeight, topFocused);
        }
    }

    public static void paintBottom(Graphics g) {
        if (hasBottom()) {
            paintBanner(g, poller.footer.image, (width - bottomWidth) / 2, bottomY - bottomHeight, bottomWidth, bottomHeight, bottomFocused);
        }
    }

    // the banner inside its size, a frame round it when focused
    private static void paintBanner(Graphics g, Image image, int x, int y, int w, int h, boolean focused) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(x, y, w, h);
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
        if (focused) {
            g.setColor(0xFF0000);
            g.drawRect(x, y, w - 1, h - 1);
        }
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public static boolean hasTop() {
        StatusLoader header = poller.header;
        return header != null && header.image != null;
    }

    public static boolean hasBottom() {
        StatusLoader footer = poller.footer;
        return footer != null && footer.image != null;
    }

    public static boolean isTopFocused() {
        return topFocused;
    }

    public static boolean isBottomFocused() {
        return bottomFocused;
    }

    public static void setTopFocused(boolean focused) {
        topFocused = focused;
    }

    public static void setBottomFocused(boolean focused) {
        bottomFocused = focused;
    }

    public static void openTop() {
        openBanner(poller.header);
    }

    public static void openBottom() {
        openBanner(poller.footer);
    }

    // opens the banner's link and reports the click to the ad service
    private static void openBanner(StatusLoader ad) {
        if (ad == null) {
            return;
        }
        try {
            boolean mustExit = midlet.platformRequest(ad.link);
            Poller.report(ad.id);
            if (mustExit) {
                midlet.notifyDestroyed();
            }
        } catch (ConnectionNotFoundException e) {
            poller.showError("::Error::", "Please check connection permission settings.");
        }
    }

    public static int getAdInterval() {
        return adInterval;
    }

    // false: the banners shown are old, fetch new ones
    public static void setAdsLoaded(boolean loaded) {
        if (!loaded) {
            new Thread(new PollTask2(poller)).start();
        }
    }

    public static void showCanvas(Displayable d) {
        adCanvas.onAdDismissed(d);
    }

    // leaving the app: the exit ad when ads are on (its Skip leaves), else at once
    public static Displayable getNextScreen() {
        if (isActive()) {
            adCanvas.show(midlet.display.getCurrent(), true);
            return adCanvas;
        }
        Poller.close();
        return null;
    }

    // a query or form value, percent-encoded from its UTF-8 bytes (letters, digits and -_.~ stay)
    public static String encode(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int c = bytes[i] & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-_.~".indexOf(c) != -1) {
                out.append((char) c);
            } else {
                out.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return out.toString();
    }
}
