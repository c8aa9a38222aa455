package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInServer;
import testutil.Phone;
import unnamed.AppUtil;

public class HighScoreTest {
    private static final String STORE = "Score_DB_Easy_#&&22";
    private static StandInServer server;
    private static MyMidlet midlet;
    private static GameScreen menu;

    @BeforeClass
    public static void boot() {
        server = Phone.server();
        midlet = Phone.boot();
        menu = AdsTest.mainMenu(midlet); // past the sign-up offer of the first run
    }

    @Test
    public void submittedScoresShowSortedInHighScoresUntilReset() throws Exception {
        clearStore();
        Poller game = lose(12000);
        ActionHandler entry = submit(game);
        Phone.command(entry, "Back");
        assertSame(game, Phone.waitFor(midlet, Poller.class));
        enterName(submit(game), "Ann");
        AdCanvas scores = Phone.waitFor(midlet, AdCanvas.class);
        assertArrayEquals(new String[] {"Ann"}, scores.names);
        enterName(submit(lose(20000)), "Bob");
        scores = Phone.waitFor(midlet, AdCanvas.class);
        assertArrayEquals(new String[] {"Bob", "Ann"}, scores.names);
        assertArrayEquals(new int[] {20000, 12000}, scores.scores);
        assertTrue(server.requests().contains("GET scores.appmaker.example /SubmitScore.aspx?name=Ann&score=12000"));
        assertTrue(server.requests().contains("GET scores.appmaker.example /SubmitScore.aspx?name=Bob&score=20000"));

        // ads on: the banners drawn, up from Back focuses the top one
        assertTrue(AppUtil.isActive());
        for (int i = 0; i < 400 && !AppUtil.hasTop(); i++) {
            Phone.sleep(50);
        }
        Image shot = Phone.paint(scores);
        int[] pixel = new int[1];
        shot.getRGB(pixel, 0, 1, 120, 12, 1, 1);
        assertEquals(0x3366CC, pixel[0] & 0xFFFFFF);
        scores.keyPressed(-1);
        assertTrue(AppUtil.isTopFocused());
        scores.keyPressed(-2);
        assertEquals(1, scores.selectedIndex);
        assertTrue(!AppUtil.isTopFocused() && !AppUtil.isBottomFocused());

        // Back returns to the settings list; Options -> High Score shows the same table
        scores.keyPressed(-6);
        scores.keyReleased(-6);
        Phone.waitFor(midlet, GameScreen.class);
        assertEquals(menu.settingsState, menu.screenState);
        scores = openSetting(3, AdCanvas.class);
        assertArrayEquals(new String[] {"Bob", "Ann"}, scores.names);

        // a tap on Back (above the bottom banner), then Options -> Reset Score -> Yes empties it
        scores.pointerPressed(30, 285);
        scores.pointerReleased(30, 285);
        Phone.waitFor(midlet, GameScreen.class);
        openSetting(4, GameScreen.class);
        Phone.command(alert("Yes"), "Yes");
        Phone.command(alert("Ok"), "Ok");
        Phone.sleep(300);
        for (int i = 0; i < 5 && menu.focusIndex != 1; i++) {
            menu.keyPressed(-2);
        }
        menu.keyReleased(-5); // Options
        assertEquals(menu.settingsState, menu.screenState);
        scores = openSetting(3, AdCanvas.class);
        assertEquals(0, scores.names.length);
        Phone.paint(scores);
    }

    @Test
    public void submissionWritesUtfNameThenIntScore() throws Exception {
        clearStore();
        ActionHandler.handleAction(new ActionHandler(midlet, 777), "Zoe & Al");
        RecordStore rs = RecordStore.openRecordStore(STORE, true);
        assertEquals(1, rs.getNumRecords());
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(e.nextRecord()));
        assertEquals("Zoe & Al", in.readUTF());
        assertEquals(777, in.readInt());
        assertEquals(0, in.available());
        rs.closeRecordStore();
        // the name reaches the score server as typed
        assertTrue(server.requests().contains("GET scores.appmaker.example /SubmitScore.aspx?name=Zoe%20%26%20Al&score=777"));
    }

    @Test
    public void scoreFetchKeepsEscapesThroughARedirectAndReadsUtf8() {
        String moved = "/Moved.aspx?n=Zo%C3%AB+%26%20Al";
        assertEquals("Zo\u00eb & Al", new HttpFetcher().fetchUrl("http://scores.appmaker.example" + moved));
        assertTrue(server.requests().contains("GET scores.appmaker.example " + moved));
    }

    @Test
    public void tableSortsByScoreKeepingNamesWithTheirScores() throws Exception {
        clearStore();
        String[] names = {"a", "b", "c", "d", "e"};
        int[] values = {5, 30, 10, 30, 0};
        RecordStore rs = RecordStore.openRecordStore(STORE, true);
        for (int i = 0; i < names.length; i++) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bo);
            ds.writeUTF(names[i]);
            ds.writeInt(values[i]);
            rs.addRecord(bo.toByteArray(), 0, bo.size());
        }
        rs.closeRecordStore();
        ScoreTable table = new ScoreTable();
        assertArrayEquals(new int[] {30, 30, 10, 5, 0}, table.scores);
        assertEquals(new HashSet<String>(Arrays.asList("b", "d")),
                new HashSet<String>(Arrays.asList(table.names[0], table.names[1])));
        assertArrayEquals(new String[] {"c", "a", "e"}, Arrays.copyOfRange(table.names, 2, 5));
    }

    // level 1 from the level selection, then the bunny falls off the bottom
    private static Poller lose(int score) {
        menu.screenState = menu.gameState;
        midlet.display.setCurrent(menu);
        Phone.waitFor(midlet, GameScreen.class);
        menu.gameView.topIndex = 1;
        menu.gameView.selectedIndex = 0;
        menu.keyPressed(-2);
        menu.keyReleased(-5);
        Poller game = Phone.waitFor(midlet, Poller.class);
        game.hideNotify(); // the test runs the frames
        Phone.sleep(100);
        game.score = score;
        game.bunnyY = game.screenHeight - 5;
        game.speedY = 10;
        game.tick();
        assertEquals(Poller.GAME_OVER, game.state);
        return game;
    }

    // the game over screen's Submit (Replay, Main Menu, Submit)
    private static ActionHandler submit(Poller game) {
        for (int i = 0; i < 3 && game.gameOverIndex != 2; i++) {
            game.keyPressed(-2);
        }
        game.keyReleased(-5);
        return Phone.waitFor(midlet, ActionHandler.class);
    }

    private static void enterName(ActionHandler entry, String name) {
        ((TextField) entry.get(0)).setString(name);
        Phone.command(entry, "OK");
    }

    // from the settings list, moves down to the item and presses OK
    private static <T> T openSetting(int item, Class<T> next) {
        Phone.sleep(300);
        for (int i = 0; menu.selectedIndex != item && i < 10; i++) {
            menu.keyPressed(-2);
        }
        assertEquals(item, menu.selectedIndex);
        menu.keyReleased(-5);
        return Phone.waitFor(midlet, next);
    }

    // the GameScreen shows its alerts when it paints
    private static Alert alert(String command) {
        for (int i = 0; i < 100; i++) {
            Displayable d = Phone.current(midlet);
            if (d instanceof Alert && Phone.commands(d).contains(command)) {
                return (Alert) d;
            } else if (d == menu) {
                Phone.paint(menu);
            }
            Phone.sleep(100);
        }
        throw new AssertionError("no alert with " + command + " but " + Phone.current(midlet));
    }

    private static void clearStore() throws Exception {
        RecordStore rs = RecordStore.openRecordStore(STORE, true);
        RecordEnumeration e = rs.enumerateRecords(null, null, false);
        while (e.hasNextElement()) {
            rs.deleteRecord(e.nextRecordId());
        }
        rs.closeRecordStore();
    }
}
