package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import standin.StandInServer;
import testutil.Phone;
import unnamed.AdCanvas;
import unnamed.AppUtil;

// Ads on (the stand-in ad service answers); the last test leaves the app
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsTest {
    private static final int HEADER = 0x3366CC;
    private static final int FOOTER = 0xCC6633;
    private static StandInServer server;
    private static MyMidlet midlet;
    private static GameScreen menu;

    @BeforeClass
    public static void boot() {
        server = Phone.server();
        midlet = Phone.boot();
        menu = mainMenu(midlet);
        assertTrue("the ad service answered: ads on", AppUtil.isActive());
        until("both banners", () -> AppUtil.hasTop() && AppUtil.hasBottom());
    }

    @Test
    public void bannerFocusAndClickThrough() {
        for (int i = 0; i < 6 && !AppUtil.isBottomFocused(); i++) {
            menu.keyPressed(-2); // down through Play, Options, Free Apps, Exit to the bottom banner
        }
        assertEquals(-2, menu.focusIndex);
        assertFalse(AppUtil.isTopFocused());
        menu.keyPressed(-2); // bottom -> top banner
        assertTrue(AppUtil.isTopFocused() && !AppUtil.isBottomFocused());
        menu.keyPressed(-2); // top banner -> Play
        assertEquals(0, menu.focusIndex);
        assertFalse(AppUtil.isTopFocused() || AppUtil.isBottomFocused());
        menu.keyPressed(-1); // up: Play -> top banner
        assertTrue(AppUtil.isTopFocused() && !AppUtil.isBottomFocused());
        menu.keyPressed(-1); // top -> bottom banner
        assertTrue(AppUtil.isBottomFocused() && !AppUtil.isTopFocused());

        menu.keyReleased(-5); // OK opens the bottom banner and reports it
        until("updateAds1 of the footer", () -> logged("updateAds1", "<id>102</id>"));

        menu.pointerPressed(120, 10); // a tap on the top banner focuses it
        assertTrue(AppUtil.isTopFocused());
        menu.pointerReleased(120, 10); // and opens it
        until("updateAds1 of the header", () -> logged("updateAds1", "<id>101</id>"));
        assertFalse(AppUtil.isTopFocused());
        assertEquals("no screen change", 0, menu.screenState);
        menu.pointerPressed(120, 310);
        assertTrue(AppUtil.isBottomFocused() && !AppUtil.isTopFocused());
        menu.pointerPressed(120, 160); // elsewhere: no banner focused
        assertFalse(AppUtil.isTopFocused() || AppUtil.isBottomFocused());
    }

    @Test
    public void bannersFetchedDrawnAndRefreshed() {
        assertTrue(logged("getHeaderAds1", "<W>240</W>", "<H>320</H>", "<AdsId>7</AdsId>", "<SessionId>S1</SessionId>"));
        assertTrue(logged("getFooterAds1", "<AdsId>7</AdsId>"));
        AppUtil.setTopFocused(false);
        AppUtil.setBottomFocused(false);
        Image plain = Phone.paint(menu);
        assertEquals(HEADER, rgb(plain, 120, 12));
        assertEquals(HEADER, rgb(plain, 120, 0));
        assertEquals(FOOTER, rgb(plain, 120, 305)); // bottom banner ends at screenHeight - 2
        assertEquals(25, AppUtil.getTopHeight());
        AppUtil.setTopFocused(true);
        Image focused = Phone.paint(menu);
        assertEquals("frame round the focused banner", 0xFF0000, rgb(focused, 120, 0));
        assertEquals(HEADER, rgb(focused, 120, 12));
        assertEquals(FOOTER, rgb(focused, 120, 317));

        int fetched = count("getHeaderAds1");
        menu.adCounter = AppUtil.getAdInterval() - 1; // the menu's refresh timer is due
        until("new banners", () -> count("getHeaderAds1") > fetched && count("getFooterAds1") > fetched);
    }

    @Test
    public void fullScreenAdEveryFifthScreen() {
        menu.focusIndex = 0;
        for (int plays = 1; plays <= 5 && !(Phone.current(midlet) instanceof AdCanvas); plays++) {
            menu.keyReleased(-5); // Play: the full-screen ad by the fifth time
            Phone.sleep(300);
        }
        AdCanvas ad = Phone.waitFor(midlet, AdCanvas.class);
        until("the ad", () -> Phone.commands(ad).contains("Click"));
        assertTrue(logged("AdsFullReq.aspx", "PID=1001", "AdsId=7", "SessionId=S1"));
        Phone.command(ad, "Click");
        assertTrue(logged("AdsFullClick.aspx", "Target=http%3A%2F%2Fads.example%2Flanding%2Ffull"));
        Phone.command(ad, "Skip");
        GameCanvas help = Phone.waitFor(midlet, GameCanvas.class);
        assertEquals("the instructions draw the top banner", HEADER, rgb(Phone.paint(help), 120, 12));
    }

    @Test
    public void leavingWithAdsShowsTheExitAd() {
        menu.screenState = 0;
        assertTrue(AppUtil.isSideButtonEnabled());
        menu.focusIndex = 3; // Exit
        menu.keyReleased(-5);
        AdCanvas ad = Phone.waitFor(midlet, AdCanvas.class);
        until("the exit ad", () -> Phone.commands(ad).contains("Skip"));
        assertTrue(MIDletBridge.getCurrentMIDlet() == midlet);
        Phone.command(ad, "Skip");
        until("the app left", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    static GameScreen mainMenu(MyMidlet m) {
        until("the main menu", () -> {
            Displayable d = Phone.current(m);
            if (d instanceof List) {
                Phone.select((List) d, "Remind later"); // first run: the sign-up offer
            }
            return d instanceof GameScreen;
        });
        return (GameScreen) Phone.current(m);
    }

    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            Phone.sleep(50);
        }
    }

    static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    private static boolean logged(String... parts) {
        return count(parts) > 0;
    }

    private static int count(String... parts) {
        int n = 0;
        synchronized (server.requests()) {
            for (String line : server.requests()) {
                boolean all = true;
                for (String part : parts) {
                    all &= line.contains(part);
                }
                n += all ? 1 : 0;
            }
        }
        return n;
    }
}
