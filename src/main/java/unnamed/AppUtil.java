package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.GameScreen;
import app.MyMidlet;

// SKELETON: issue 6 writes the ads part; the start, About, Free Apps and Remove Ads wiring is issue 7's
public final class AppUtil {
    public static MyMidlet midlet;
    public static AppUtil instance;
    public AccountManager accountManager;
    GameScreen gameScreen;
    MainMidlet about;

    public AppUtil(MyMidlet midlet, GameScreen gameScreen) {
        AppUtil.midlet = midlet;
        AppUtil.instance = this;
        this.gameScreen = gameScreen;
        this.accountManager = new AccountManager();
        this.about = new MainMidlet(midlet);
    }

    // the ad service answered getAdsDetails1: ads are on
    static void adsAnswered(String details) {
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

    public static boolean hasConnection() { return false; }
    public static boolean isActive() { return false; }
    public static boolean isExtendedMode() { return false; }
    public static boolean isSideButtonEnabled() { return false; }
    public static void setSize(int width, int height) { }
    public static void setBounds(int width, int height, int topY, int bottomY) { }
    public static int getTopHeight() { return 0; }
    public static int getTopWidth() { return 0; }
    public static void setTopSize(int width, int height) { }
    public static int getBottomHeight() { return 0; }
    public static int getBottomWidth() { return 0; }
    public static void setBottomSize(int width, int height) { }
    public static void paintTop(Graphics g) { }
    public static void paintBottom(Graphics g) { }
    public static boolean hasTop() { return false; }
    public static boolean hasBottom() { return false; }
    public static boolean isTopFocused() { return false; }
    public static boolean isBottomFocused() { return false; }
    public static void setTopFocused(boolean focused) { }
    public static void setBottomFocused(boolean focused) { }
    public static void openTop() { }
    public static void openBottom() { }
    public static int getAdInterval() { return 30; }
    public static void setAdsLoaded(boolean loaded) { }
    public static void showCanvas(Displayable d) { midlet.display.setCurrent(d); }
    public static Displayable getNextScreen() { return midlet.display.getCurrent(); }
}
