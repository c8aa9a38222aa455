package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;

import app.GameScreen;
import app.MyMidlet;
import standin.StandInServer;
import testutil.Phone;

public class KitTest {
    static final String STORE = "http://store.vendorco.example/";
    static StandInServer server;
    static MyMidlet midlet;
    static MainMidlet about;
    static java.util.List<String> signup;
    static final java.util.List<String> opened = new CopyOnWriteArrayList<String>();
    static volatile int exits;

    @BeforeClass
    public static void boot() {
        server = Phone.server();
        midlet = Phone.boot();
        final MicroEmulator phone = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class<?>[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("platformRequest")) { // the phone would open the browser
                            opened.add((String) a[0]);
                            return false;
                        }
                        if (m.getName().endsWith("Destroyed") || m.getName().equals("destroyMIDletContext")) {
                            exits++; // the app leaves; the test JVM stays
                            return null;
                        }
                        return m.invoke(phone, a);
                    }
                }));
        List list = Phone.waitFor(midlet, List.class);
        signup = items(list);
        Phone.select(list, "Create An Account for free");
        Phone.waitFor(midlet, GameScreen.class);
        about = AppUtil.instance.about;
    }

    @Test
    public void startAsksTheAdServiceOffersSignUpAndShowsTheMainMenu() {
        assertEquals(Arrays.asList(MenuLabels.signupOptions), signup);
        assertTrue(logged("POST maps1.vendorco.example /Services/java.svc | ", "getAdsDetails1"));
        assertTrue(logged("GET status.vendorco.example /Status.aspx?pid=", ""));
        assertEquals("A100", MainMidlet.accountId);
        for (int i = 0; i < 100 && !AppUtil.instance.accountManager.hasAccount(); i++) {
            Phone.sleep(50); // SendEmailTask runs on its own thread
        }
        assertTrue(AppUtil.instance.accountManager.hasAccount());
        assertTrue(MainMidlet.active);
        // with an account stored the start goes straight to the main menu
        MainMidlet.showScreen(new Form("elsewhere"));
        Phone.waitFor(midlet, Form.class);
        AppUtil.onSplashShown();
        assertSame(midlet.gameScreen, Phone.waitFor(midlet, GameScreen.class));
    }

    @Test
    public void noAnswerShowsTheNoteWhoseOkLeaves() throws Exception {
        String port = System.getProperty("http.proxyPort");
        ServerSocket socket = new ServerSocket(0);
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close(); // nothing listens there: the ad service gives no answer
        NoteForm note;
        try {
            AppUtil.onSplashShown();
            note = Phone.waitFor(midlet, NoteForm.class);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        int before = exits;
        MIDletContext context = MIDletBridge.getMIDletContext(midlet);
        Phone.command(note, "Ok");
        assertTrue(exits > before);
        MIDletBridge.registerMIDletContext(context); // back to the phone for the other tests
        game();
    }

    @Test
    public void aboutMenuShowsTheVendorsTextsLinksAndCredits() throws Exception {
        List menu = openAbout();
        assertEquals(Arrays.asList(MenuLabels.mainMenu), items(menu));
        Phone.select(menu, "About Company");
        assertEquals("VendorCo makes small games for phones.", alert(menu));
        opened.clear();
        for (String item : new String[] { "Free Apps", "Upgrade App", "Share", "Privacy Policy" }) {
            Phone.select(menu, item);
        }
        assertEquals(Arrays.asList(STORE + "free", STORE + "upgrade", STORE + "share", STORE + "privacy"), opened);
        Phone.select(menu, "Sound Credits");
        Form credits = Phone.waitFor(midlet, Form.class);
        assertEquals("Sound Credits", credits.getTitle());
        assertEquals(2, credits.size());
        String second = ((StringItem) credits.get(1)).getText();
        assertTrue(second, second.contains("2: bomb.wav") && second.contains("Provided by: SoundBible"));
        Phone.command(credits, "Back");
        game();
        Phone.command(openAbout(), "Back");
        game();
    }

    @Test
    public void updateAppOpensTheUpdateLinkOnlyForANewerVersion() throws Exception {
        List menu = openAbout();
        Phone.select(menu, "Update App");
        Phone.command(Phone.waitFor(midlet, UpdatePrompt.class), "No");
        game();
        opened.clear();
        Phone.select(menu, "Update App");
        Phone.command(Phone.waitFor(midlet, UpdatePrompt.class), "Yes");
        assertEquals("No Update available", alert(midlet.gameScreen));
        assertTrue(opened.isEmpty());
        System.setProperty("standin.version", "1.0.10");
        try {
            Phone.select(menu, "Update App");
            Phone.command(Phone.waitFor(midlet, UpdatePrompt.class), "Yes");
            Phone.sleep(300);
            assertSame(midlet.gameScreen, Phone.current(midlet)); // no 'No Update available'
            assertEquals(Arrays.asList(STORE + "update"), opened);
        } finally {
            System.clearProperty("standin.version");
        }
    }

    @Test
    public void refresherShowsTheUpdatePromptOnlyForANewerVersion() {
        game();
        int before = server.requests().size();
        System.setProperty("standin.version", "0.9.9");
        try {
            new RefreshTask(about.refresher).run(); // what its timer runs
            while (!logged("GET status.vendorco.example", "", before)) {
                Phone.sleep(50);
            }
            Phone.sleep(500);
            assertSame(midlet.gameScreen, Phone.current(midlet)); // an older version: no prompt
            System.setProperty("standin.version", "2.0");
            new RefreshTask(about.refresher).run();
            Phone.command(Phone.waitFor(midlet, UpdatePrompt.class), "No");
        } finally {
            System.clearProperty("standin.version");
        }
        game();
    }

    @Test
    public void feedbackIsPostedAndThePasswordStageRefused() throws Exception {
        Form form = openFeedback();
        fill(form, "me+1@x.com", "Fish & chips = 100% +1");
        Phone.command(form, "Submit");
        assertEquals("Thanks for your Valuable Feedback.", alert(form));
        assertTrue(logged("POST feedback.vendorco.example /Feedback.aspx?pid=",
                "&email=me%2B1%40x.com&password= | Desc=Fish%20%26%20chips%20%3D%20100%25%20%2B1"));
        fill(form, "", "*12345*");
        Phone.command(form, "Submit");
        Form password = next(Form.class, form);
        assertEquals("Please enter password", password.getTitle());
        ((TextField) password.get(0)).setString("pw");
        opened.clear();
        Phone.command(password, "Submit");
        assertEquals("Unable to establish Connection !", alert(password));
        assertTrue(logged("GET password.vendorco.example /Password.aspx?pid=", "&password=pw"));
        assertTrue(opened.isEmpty());
        int before = server.requests().size();
        about.loadStatus(); // a later status load does not carry the password
        assertTrue(logged("GET status.vendorco.example", "&password=", before));
        assertFalse(logged("GET status.vendorco.example", "&password=pw", before));
        Phone.command(password, "Back");
        Phone.command(next(Form.class, password), "Back");
        Phone.command(Phone.waitFor(midlet, List.class), "Back");
        game();
    }

    @Test
    public void feedbackRefusesBadFieldsAndFallsBackToTheNextLinks() throws Exception {
        Form form = openFeedback();
        String[][] bad = { { "", "" }, { "me@x.com", " " }, { "abc", "Hello" }, { "a@bcd", "Hello" } };
        int before = server.requests().size();
        for (String[] fields : bad) {
            fill(form, fields[0], fields[1]);
            Phone.command(form, "Submit");
            assertEquals("Invalid data", alert(form));
        }
        assertFalse(logged("POST feedback", "", before));
        String[] links = about.feedbackLinks.clone();
        about.feedbackLinks[0] = STORE + "first"; // answers, but not "1"
        about.feedbackLinks[1] = STORE + "second";
        about.feedbackLinks[2] = links[0];
        try {
            fill(form, "me@x.com", "Third time");
            Phone.command(form, "Submit");
            assertEquals("Thanks for your Valuable Feedback.", alert(form));
            about.feedbackLinks[0] = "http://plain.example/down"; // no answer at all
            about.feedbackLinks[1] = links[0];
            fill(form, "me@x.com", "After a drop");
            Phone.command(form, "Submit");
            assertEquals("Thanks for your Valuable Feedback.", alert(form));
        } finally {
            System.arraycopy(links, 0, about.feedbackLinks, 0, 3);
        }
        assertTrue(logged("POST store.vendorco.example /first", "", before));
        assertTrue(logged("POST store.vendorco.example /second", "", before));
        assertTrue(logged("POST feedback.vendorco.example", "Desc=Third%20time", before));
        game();
    }

    @Test
    public void bodiesAreReadWholeAsSent() throws Exception {
        assertEquals("Gr\u00fc\u00dfe \u65e5\u672c", new HttpFetcher().fetch("http://plain.example/text"));
        assertTrue(new StatusLoader().fetchImage("http://plain.example/banner.png") != null); // no Content-Length
    }

    @Test
    public void aboutMenuDropsFreeAppsOrCreditsWhenTheStatusHasNone() {
        String link = MainMidlet.freeAppsLink;
        String credits = MainMidlet.credits;
        try {
            MainMidlet.credits = "";
            assertEquals(Arrays.asList(MenuLabels.mainMenuNoCredits), items(showAbout()));
            MainMidlet.freeAppsLink = "";
            assertEquals(Arrays.asList(MenuLabels.menuNoFreeAppsOrCredits), items(showAbout()));
            MainMidlet.credits = credits;
            assertEquals(Arrays.asList(MenuLabels.menuNoFreeApps), items(showAbout()));
        } finally {
            MainMidlet.freeAppsLink = link;
            MainMidlet.credits = credits;
        }
        game();
    }

    @Test
    public void freeAppsAndRemoveAdsOpenTheVendorsPagesAndTheAdsStay() throws Exception {
        GameScreen screen = game();
        opened.clear();
        press(screen, 0, "focusIndex", 2); // main menu: Free Apps
        press(screen, 4, "selectedIndex", 6); // Options: Remove Ads
        assertEquals(Arrays.asList(STORE + "free", STORE + "upgrade"), opened);
        assertTrue(AppUtil.isActive());
        screen.screenState = 0;
    }

    // ---- helpers ----

    static List openAbout() throws Exception {
        press(game(), 4, "selectedIndex", 5); // Options: About
        return Phone.waitFor(midlet, List.class);
    }

    static Form openFeedback() throws Exception {
        Phone.select(openAbout(), "Feedback");
        return Phone.waitFor(midlet, Form.class);
    }

    static List showAbout() {
        game();
        about.showMainMenu();
        return Phone.waitFor(midlet, List.class);
    }

    // the game screen shown, as the About menu's Back leaves it
    static GameScreen game() {
        if (Phone.current(midlet) != midlet.gameScreen) {
            MainMidlet.showScreen(midlet.gameScreen);
        }
        while (Phone.current(midlet) != midlet.gameScreen) {
            Phone.sleep(20);
        }
        return midlet.gameScreen;
    }

    // the next screen of that type, once the phone shows it
    static <T> T next(Class<T> type, Object old) {
        while (Phone.current(midlet) == old) {
            Phone.sleep(20);
        }
        return Phone.waitFor(midlet, type);
    }

    static void press(GameScreen screen, int state, String index, int value) throws Exception {
        screen.screenState = state;
        Field f = GameScreen.class.getDeclaredField(index);
        f.setAccessible(true);
        f.setInt(screen, value);
        Method m = GameScreen.class.getDeclaredMethod("keyReleased", int.class);
        m.setAccessible(true);
        m.invoke(screen, -5); // fire
    }

    static void fill(Form form, String email, String message) {
        ((TextField) form.get(0)).setString(email);
        ((TextField) form.get(1)).setString(message);
    }

    // the text of the alert shown, then the screen back
    static String alert(Displayable back) {
        String text = Phone.waitFor(midlet, Alert.class).getString();
        MainMidlet.showScreen(back);
        while (Phone.current(midlet) != back) {
            Phone.sleep(20);
        }
        return text;
    }

    static java.util.List<String> items(List list) {
        java.util.List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.getString(i));
        }
        return items;
    }

    static boolean logged(String start, String part) {
        return logged(start, part, 0);
    }

    static boolean logged(String start, String part, int from) {
        synchronized (server.requests()) {
            for (String line : server.requests().subList(from, server.requests().size())) {
                if (line.startsWith(start) && line.contains(part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
