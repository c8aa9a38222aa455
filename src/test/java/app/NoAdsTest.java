package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import testutil.Phone;
import unnamed.AppUtil;

public class NoAdsTest {
    @Test
    public void withoutTheAdServiceAdsStayOffAndExitLeavesAtOnce() throws Exception {
        Phone.server().stop(); // the ad service does not answer
        MyMidlet midlet = Phone.boot();
        Phone.waitFor(midlet, Form.class); // the start sequence ends on the no-connection note
        assertFalse(AppUtil.isActive());

        // a banner fetch now finds nothing and throws nothing
        Class<?> type = Class.forName("unnamed.Poller");
        Constructor<?> make = type.getDeclaredConstructor();
        make.setAccessible(true);
        Object poller = make.newInstance();
        Method poll = type.getDeclaredMethod("poll", type);
        poll.setAccessible(true);
        poll.invoke(null, poller);
        for (String banner : new String[] { "header", "footer" }) {
            java.lang.reflect.Field f = type.getDeclaredField(banner);
            f.setAccessible(true);
            assertNull(f.get(poller));
        }
        assertFalse(AppUtil.hasTop() || AppUtil.hasBottom());
        assertEquals(0, AppUtil.getTopHeight());

        // the main menu still paints and answers keys and taps
        GameScreen menu = midlet.gameScreen;
        menu.loadImages();
        midlet.display.setCurrent(menu);
        Phone.waitFor(midlet, GameScreen.class);
        Phone.sleep(200);
        Phone.paint(menu);
        menu.focusIndex = 0;
        menu.keyPressed(-2);
        assertEquals(1, menu.focusIndex);
        menu.keyPressed(-1);
        assertEquals(0, menu.focusIndex);
        assertFalse(AppUtil.isTopFocused() || AppUtil.isBottomFocused());
        menu.pointerPressed(120, 10); // the top strip is no banner: no focus
        assertFalse(AppUtil.isTopFocused());
        menu.pointerReleased(120, 10); // no item there: Play, focused by keys, does not start
        Phone.sleep(300);
        assertSame(menu, Phone.current(midlet));
        menu.pointerPressed(190, 145);
        Phone.paint(menu);
        menu.pointerReleased(190, 145); // a tap on Play: the instructions, no ad
        AdsTest.until("the instructions", () -> Phone.current(midlet) instanceof GameCanvas);
        Phone.paint((GameCanvas) Phone.current(midlet));

        midlet.display.setCurrent(menu);
        Phone.waitFor(midlet, GameScreen.class);
        Phone.sleep(200);
        menu.focusIndex = 1;
        menu.keyReleased(-5); // Options
        menu.selectedIndex = 4;
        menu.keyReleased(-5); // Reset Score: its question shows at once
        Phone.command(Phone.waitFor(midlet, Alert.class), "No");
        Phone.waitFor(midlet, GameScreen.class);
        menu.selectedIndex = 0;
        menu.keyReleased(-5); // Main Menu
        assertEquals(0, menu.screenState);

        menu.focusIndex = 2; // Exit (no Free Apps without the ad service)
        menu.keyReleased(-5);
        AdsTest.until("the app left, no exit ad", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
