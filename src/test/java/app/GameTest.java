package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import testutil.Phone;

/** The level being played (app.Poller), reached from MyMidlet's menus; records kept in files (--rms file). */
public class GameTest {
    private static MyMidlet midlet;
    private static GameScreen menu;

    @BeforeClass
    public static void boot() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("game").toString());
        Phone.server();
        started(Phone.boot("--rms", "file"));
    }

    private static void started(MyMidlet m) {
        midlet = m;
        Phone.select(Phone.waitFor(m, List.class), "Remind later"); // no account stored: the sign-up offer
        menu = Phone.waitFor(m, GameScreen.class);
    }

    private static void call(Canvas c, String handler, int... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
            values[i] = args[i];
        }
        Method m = Canvas.class.getDeclaredMethod(handler, types);
        m.setAccessible(true);
        m.invoke(c, values);
    }

    private static void tap(Canvas c, int x, int y) throws Exception {
        call(c, "pointerPressed", x, y);
        Phone.sleep(30); // the repaint it asked for is done
        Phone.paint(c);
        call(c, "pointerReleased", x, y);
    }

    private static void key(Canvas c, int code) throws Exception {
        call(c, "keyPressed", code);
        call(c, "keyReleased", code);
    }

    private static GameScreen mainMenu(int state) {
        menu.screenState = state;
        if (Phone.current(midlet) != menu) {
            midlet.display.setCurrent(menu);
        }
        Phone.sleep(100); // the phone shows screens in its own thread: let it be done
        return Phone.waitFor(midlet, GameScreen.class);
    }

    /** Level selection as the help screen leaves it; down to the item, then 5. */
    private static void choose(int item) throws Exception {
        mainMenu(menu.gameState);
        menu.gameView.topIndex = 1;
        menu.gameView.selectedIndex = 0;
        for (int i = 0; i < item; i++) {
            call(menu, "keyPressed", -2);
        }
        Phone.paint(menu);
        call(menu, "keyReleased", -5);
    }

    private static Poller play(int item) throws Exception {
        choose(item);
        return Phone.waitFor(midlet, Poller.class);
    }

    /** Stops the frame timer: the test runs the frames. */
    private static Poller stopped(Poller game) throws Exception {
        Field timer = Poller.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(game)).cancel();
        timer.set(game, null);
        Phone.sleep(100);
        return game;
    }

    private static void fall(Poller game, int score) {
        game.score = score;
        game.bunnyY = game.screenHeight - 5;
        game.speedY = 10;
        game.tick();
        assertEquals(Poller.GAME_OVER, game.state);
    }

    @Test
    public void playShowsTheHelpTextThenLevelSelection() throws Exception {
        tap(mainMenu(0), 190, 145);
        GameCanvas help = Phone.waitFor(midlet, GameCanvas.class);
        int[] text = new int[170 * 150];
        Phone.paint(help).getRGB(text, 0, 170, 30, 40, 170, 150);
        int light = 0;
        for (int p : text) {
            light += (p >> 16 & 0xFF) > 0x80 ? 1 : 0; // white text on the dark splash
        }
        assertTrue("help text drawn over the splash", light > 1000);
        String words = String.join(" ", (String[]) PhotoTest.field(PhotoTest.field(help, "wrappedHelp"), "lines"));
        assertEquals("every word of the help text, none after a \">\" lost",
                ((String) PhotoTest.field(help, "helpText")).replace(">", " ").trim().replaceAll(" +", " "), words.trim().replaceAll(" +", " "));
        key(help, Canvas.KEY_NUM5);
        assertSame(menu, Phone.waitFor(midlet, GameScreen.class));
        assertEquals(menu.gameState, menu.screenState);
    }

    @Test
    public void levelOnePlaysAndTheOthersOpenAtTheirScores() throws Exception {
        play(1);
        assertEquals(0, MenuScreen.currentState);
        Poller.firstLevelScore = 9999;
        Poller.secondLevelScore = 14999;
        Poller.thirdLevelScore = 19999;
        for (int item = 2; item <= 4; item++) {
            choose(item);
            Phone.waitFor(midlet, Alert.class);
            Phone.waitFor(midlet, GameScreen.class); // the note times out back to the list
        }
        Poller.firstLevelScore = 10000;
        Poller.secondLevelScore = 15000;
        Poller.thirdLevelScore = 20000;
        for (int item = 2; item <= 4; item++) {
            play(item);
            assertEquals(item - 1, MenuScreen.currentState);
        }
        mainMenu(menu.gameState);
        key(menu, -6);
        assertEquals(0, Phone.waitFor(midlet, GameScreen.class).screenState);
    }

    @Test
    public void bunnyMovesLandsOnBricksAndClimbs() throws Exception {
        Poller game = play(1);
        int x = game.bunnyX;
        call(game, "keyPressed", -4);
        Phone.sleep(300);
        call(game, "keyReleased", -4);
        assertTrue("right key moves it right", game.bunnyX > x);
        stopped(game);
        x = game.bunnyX;
        call(game, "pointerPressed", 10, 200);
        game.tick();
        call(game, "pointerReleased", 10, 200);
        assertTrue("a touch on the left moves it left", game.bunnyX < x);

        Sprite brick = null;
        for (int i = 1; i < 10; i++) {
            Sprite s = game.scene.bricks[i];
            if (i != 2 && s.isVisible() && s.getY() > 150 && s.getY() < 290) {
                brick = s;
            }
        }
        game.bunnyX = brick.getX() + 10;
        game.bunnyY = brick.getY() - 38;
        game.speedY = 3;
        game.tick();
        assertEquals("falling onto a brick: it jumps", -15, game.speedY);
        assertEquals(brick.getY() - 36, game.bunnyY);
        game.bunnyY = brick.getY() - 33; // jumped up through it: its feet are below the top
        game.speedY = 1;
        game.tick();
        assertEquals("falling on from under a brick: no jump", 2, game.speedY);

        int score = game.score;
        int scroll = Poller.scrollY;
        game.bunnyY = 110;
        game.speedY = -10;
        game.tick();
        assertTrue("climbing scrolls the world", Poller.scrollY > scroll);
        assertTrue("and scores", game.score > score);
    }

    @Test
    public void bombAndFallingEndTheGame() throws Exception {
        Poller game = stopped(play(1));
        game.tick();
        Sprite bomb = game.scene.bomb; // over brick 2 at the start
        game.bunnyX = bomb.getX();
        game.bunnyY = bomb.getY();
        game.speedY = 0;
        game.tick();
        assertEquals(Poller.GAME_OVER, game.state);
        assertTrue(Poller.bombActive);
        call(game, "keyReleased", Canvas.KEY_NUM5); // Replay
        assertEquals(Poller.PLAYING, game.state);
        fall(game, 0);
    }

    @Test
    public void gameOverReplaysLeavesAndKeepsTheBestScoreAcrossARestart() throws Exception {
        Poller.firstLevelScore = 0;
        Poller game = stopped(play(1));
        fall(game, 12000);
        Image title = GameImages.gameOverTitle;
        int[] pixel = new int[2];
        title.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        Phone.paint(game).getRGB(pixel, 1, 1, 35, game.bannerHeight + 25, 1, 1);
        assertEquals("Game Over drawn", pixel[0], pixel[1]);
        assertEquals(12000, Poller.firstLevelScore);

        tap(game, 120, 174); // Replay
        assertEquals(Poller.PLAYING, game.state);
        assertEquals(0, game.score);
        fall(game, 500);
        assertEquals("only a higher score is kept", 12000, Poller.firstLevelScore);
        tap(game, 120, 254); // Submit
        Phone.waitFor(midlet, ActionHandler.class);
        game = stopped(play(1));
        fall(game, 100);
        call(game, "keyPressed", -2);
        call(game, "keyReleased", -5); // Main Menu
        assertEquals(0, Phone.waitFor(midlet, GameScreen.class).screenState);

        Poller.firstLevelScore = 0;
        MyMidlet before = midlet;
        Phone.boot("--rms", "file");
        while (MIDletBridge.getCurrentMIDlet() == before) {
            Phone.sleep(50);
        }
        started((MyMidlet) MIDletBridge.getCurrentMIDlet());
        assertEquals(12000, Poller.firstLevelScore);
        play(2);
        assertEquals(MenuScreen.stateLevel2, MenuScreen.currentState);
    }

    @Test
    public void pauseMenuResumesTogglesAndLeaves() throws Exception {
        Poller game = play(1);
        call(game, "keyPressed", -6);
        assertSame(game.optionMenu, game.activeMenu);
        int y = game.bunnyY;
        Phone.sleep(200);
        assertEquals("paused", y, game.bunnyY);
        stopped(game);
        boolean sound = OptionMenu.soundOn;
        boolean vibration = OptionMenu.vibrationOn;
        tap(game, 60, 195);
        tap(game, 60, 150);
        assertEquals(!sound, OptionMenu.soundOn);
        assertSame(sound ? GameImages.soundOnSelected : GameImages.soundOffSelected, midlet.gameScreen.selectedIcons[1]);
        assertEquals(!vibration, OptionMenu.vibrationOn);
        assertSame(vibration ? GameImages.vibrationOnSelected : GameImages.vibrationOffSelected, midlet.gameScreen.selectedIcons[2]);

        tap(game, 60, 110); // Resume: the phone shows the level again, its frames go on
        Phone.sleep(200);
        assertNull(game.activeMenu);
        assertTrue("playing again", y != game.bunnyY);
        call(game, "keyPressed", Canvas.KEY_NUM1);
        tap(stopped(game), 60, 238); // Main Menu
        assertEquals(0, Phone.waitFor(midlet, GameScreen.class).screenState);
    }

    @Test
    public void resetScoreAsksThenEmptiesScoresAndLevelProgress() throws Exception {
        Poller.firstLevelScore = 0;
        Poller game = stopped(play(1));
        fall(game, 11000);
        call(game, "keyReleased", Canvas.KEY_NUM5); // Replay
        fall(game, 12000); // a second best score
        tap(mainMenu(0), 139, 240); // Options
        tap(menu, 60, 210); // Reset Score
        Phone.paint(menu);
        Phone.command(Phone.waitFor(midlet, Alert.class), "No");
        assertEquals(menu.settingsState, menu.screenState);
        assertEquals(12000, Poller.firstLevelScore);
        tap(menu, 60, 210);
        Phone.paint(menu);
        Phone.command(Phone.waitFor(midlet, Alert.class), "Yes");
        assertEquals(0, Poller.firstLevelScore);
        midlet.scoreStore.loadRecords();
        assertEquals("", ScoreStore.highScore);
        AdsTest.until("the done note", () -> Phone.commands(Phone.current(midlet)).contains("Ok"));
        Phone.command(Phone.current(midlet), "Ok");
        assertEquals(0, Phone.waitFor(midlet, GameScreen.class).screenState);
    }

    @Test
    public void aMarkedBrickIsHiddenFromTheFirstMarkOn() throws Exception {
        GameScene scene = stopped(play(1)).scene;
        Graphics g = Image.createImage(240, 320).getGraphics();
        while (scene.level == 0) { // climb until the first mark
            Poller.scrollY += 20;
            scene.paint(g);
        }
        for (int y = 0; y < 340; y += 20) { // and a screen on: every brick came back once
            Poller.scrollY += 20;
            scene.paint(g);
        }
        int brick = ((int[]) PhotoTest.field(scene, "spawnMarks"))[0];
        assertTrue("brick " + brick + " is off the screen", scene.bricks[brick].getRefPixelX() >= 240);
    }
}
