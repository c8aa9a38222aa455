/*
 * Shows the start screen in portrait, meaning a canvas 240 wide or 320 tall: a splash image, a
 * blinking "Press Ok to continue" prompt, wrapped help text and, when AppUtil is active, its top
 * strip. Any other size gets a request to switch to portrait. showNotify starts a java.util.Timer
 * that runs a RefreshTask built on this canvas every 500 ms, and hideNotify cancels it. A tap
 * inside the screen, or releasing key 5 or -5, loads the theme images once, resets the game view
 * and score records, and hands the display to GameScreen.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AppUtil;

public final class GameCanvas extends Canvas {
    /**
     * Counts ticks only while AppUtil is active, and returns to 0 when it reaches twice
     * AppUtil.getAdInterval().
     */
    private int adCounter = 0;
    /**
     * WrappedText splits this on single spaces. A token that is exactly ">" ends the current line,
     * so the runs of ">" markers give line breaks and blank lines.
     */
    private String helpText = " >   " +
            "* Insanely Addictive! This crazy Bunny loves to jump all the time. See how high up you can get the bunny by bouncing from ledge to ledge. " +
            "Put a smile or unleash the bunny's wrath based on your performance. " +
            ">    " +
            ">    " +
            ">     " +
            "* How to play: " +
            " >    " +
            ">     1. Tilt on Left or Right for the movement of jack and give him the way to jump. " +
            ">    " +
            ">     2. Collect carrots to see the bunny fly like a rocket!. " +
            ">    " +
            ">     3. Avoid the bombs or your game will be finished. " +
            ">    " +
            ">     * Settings: " +
            ">    " +
            ">     1. You can turn the sound/vibration ON or OFF from the settings menu in the main screen. " +
            ">    " +
            ">     2. You can also reset your score from the settings button. " +
            ">    " +
            ">    * Score: " +
            ">    " +
            ">     You Can see your score Locally and Globally . The score will be displayed on your score board. " +
            ">     ";
    /**
     * Captured once in the constructor. paint uses them to centre the splash and prompt, but uses
     * getWidth/getHeight for the fill and for the orientation test.
     */
    private int screenWidth, screenHeight;
    private Font font;
    private GameScreen gameScreen;
    /**
     * Stays true until the first start action, so GameImages.loadThemeImages runs once whether the
     * pointer path or the key path starts the game.
     */
    private boolean started;
    /**
     * Only tick advances this, and only while AppUtil is active. The prompt shows on even values,
     * so it toggles on each tick.
     */
    private int blinkCounter = 0;
    /**
     * paint sets this. keyReleased ignores every key while it is true.
     */
    private boolean landscape;
    /**
     * pointerReleased resets both to -10, which lies outside the strictly-positive range that the
     * hit tests require.
     */
    private int pointerX, pointerY;
    private Timer timer;
    private WrappedText wrappedHelp;

    /**
     * Full-screen mode is set before the sizes are read, so WrappedText and the stored sizes use
     * the full-screen canvas.
     */
    public GameCanvas(GameScreen scr) {
        this.setFullScreenMode(true);
        this.gameScreen = scr;
        this.started = true;
        wrappedHelp = new WrappedText(helpText, this.getWidth(), this.getHeight());
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }

    public final void paint(Graphics g) {

        // The test uses ||. For example, 240x400 counts as portrait, while 320x240 fails both
        // checks and shows the landscape message.
        if (this.getWidth() == 240 || this.getHeight() == 320) {
            landscape = false;

            g.setFont(this.gameScreen.font);
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.drawImage(GameImages.splashScreen, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            // The prompt is drawn in black over the splash. It is centred by subtracting half its
            // stringWidth, and its top sits one font height plus 5 px above the bottom edge.
            g.setColor(0);
            g.setFont(this.font);
            if (blinkCounter % 2 == 0) {

                g.drawString("Press Ok to continue", screenWidth / 2 - this.font.stringWidth("Press Ok to continue") / 2, screenHeight - this.font.getHeight() - 5, Graphics.TOP | Graphics.LEFT);
            }
            // The help text is white and starts at (30, 40). WrappedText stops drawing at its own
            // view height.
            g.setColor(255, 255, 255);
            wrappedHelp.paint(g, 30, 40);

            if (AppUtil.isActive()) {
                AppUtil.setBounds(screenWidth, screenHeight, 0, screenHeight - 2);

                // The top area's height is capped at 35 and its width kept; for example, a height
                // of 50 becomes 35 before paintTop.
                if (AppUtil.getTopHeight() > 35) {
                    AppUtil.setTopSize(AppUtil.getTopWidth(), 35);
                }

                AppUtil.paintTop(g);
            }
        } else {
            landscape = true;

            g.setFont(GameImages.menuFont);
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            g.setColor(255, 255, 255);
            // Four lines are centred on their baselines, starting one font height above the middle
            // and stepping down one font height each.
            g.drawString("This application does not", this.getWidth() / 2, (this.getHeight() / 2) - GameImages.menuFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(" support Landscape mode.", this.getWidth() / 2, (this.getHeight() / 2), Graphics.BASELINE | Graphics.HCENTER);

            g.drawString("Please shift your device", this.getWidth() / 2, (this.getHeight() / 2) + GameImages.menuFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString(" to Portrait mode.", this.getWidth() / 2, (this.getHeight() / 2) + (2 * GameImages.menuFont.getHeight()), Graphics.BASELINE | Graphics.HCENTER);

        }


    }

    /**
     * This only records the position and asks for a repaint.
     */
    public final void pointerDragged(int x, int y) {


        this.pointerX = x;
        this.pointerY = y;
        repaint();
    }


    public final void pointerReleased(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;
        // A release strictly inside the top strip (0 < x < width, 0 < y < top height) opens the
        // top area when AppUtil is active. Both focus flags are cleared either way.
        if (pointerX > 0 && pointerX < this.getWidth() && pointerY > 0 && pointerY < AppUtil.getTopHeight()) {
            if (AppUtil.isActive()) {
                AppUtil.openTop();
            }
            AppUtil.setTopFocused(false);
            AppUtil.setBottomFocused(false);
        }
        pointerY = pointerX = -10;
    }

    public final void pointerPressed(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;

        // While AppUtil is active, the top strip gets focus only for a press inside it, and loses
        // focus for a press anywhere else.
        if (AppUtil.isActive()) {
            if (pointerX > 0 && pointerX < this.getWidth() && pointerY > 0 && pointerY < AppUtil.getTopHeight()) {
                if (AppUtil.isActive()) {
                    AppUtil.setTopFocused(true);
                }
            } else {
                AppUtil.setTopFocused(false);
            }
        }

        // Any press strictly inside the screen starts the game, including one in the top strip.
        // Such a press both focuses the strip and switches to the game.
        if ((pointerX > 0 && pointerX < screenWidth) && (pointerY > 0 && pointerY < screenHeight)) {
            if (started) {
                started = false;
                GameImages.loadThemeImages();
            }
            gameScreen.screenState = gameScreen.gameState;

            gameScreen.gameView.game.reset();
            if (AppUtil.isActive()) {
                // With AppUtil active no item is preselected (-1); otherwise the first one is.
                // topIndex is left as it was, unlike in keyReleased.
                gameScreen.gameView.selectedIndex = -1;
            } else {
                gameScreen.gameView.selectedIndex = 0;
            }
            gameScreen.gameView.scrollOffset = 0;
            gameScreen.midlet.scoreStore.loadRecords();
            gameScreen.show(gameScreen);
        }
        repaint();
    }

    public final void keyPressed(int key) {

        if (AppUtil.isActive()) {

            // Keys -6 and 1 open the top area only while it holds focus. Clearing the focus
            // afterwards stops a repeated press from reopening it.
            if ((key == -6 || key == Canvas.KEY_NUM1) && AppUtil.isTopFocused()) {
                AppUtil.openTop();
                AppUtil.setTopFocused(false);
            }
        }
    }

    /**
     * The start action is taken on key release rather than press. It matches pointerPressed,
     * except that it also sets topIndex to 1 and always selects index 0.
     */
    public final void keyReleased(int key) {
        if (!landscape) {
            if (key == Canvas.KEY_NUM5 || key == -5) {
                if (started) {
                    started = false;
                    GameImages.loadThemeImages();
                }
                gameScreen.screenState = gameScreen.gameState;
                gameScreen.gameView.game.reset();
                gameScreen.gameView.topIndex = 1;
                gameScreen.gameView.selectedIndex = 0;
                gameScreen.gameView.scrollOffset = 0;
                gameScreen.midlet.scoreStore.loadRecords();
                gameScreen.show(gameScreen);
            }
        }
    }

    protected final void showNotify() {

        // While AppUtil is active, the top area gets focus and landscape is cleared until the next
        // paint works it out again.
        if (AppUtil.isActive()) {
            AppUtil.setTopFocused(true);
            landscape = false;
        }
        // A timer is created only if none is running: the first run comes after 1 ms, then every
        // 500 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RefreshTask(this), 1L, 500L);
        }
    }

    protected final void hideNotify() {

        // A cancelled java.util.Timer cannot be rescheduled, so the field is set to null and the
        // next showNotify builds a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void tick() {
        if (AppUtil.isActive()) {
            adCounter++;
            blinkCounter++;
            // Ticks run every 500 ms, so the interval is doubled.
            if (adCounter == (AppUtil.getAdInterval() * 2)) {
                AppUtil.setAdsLoaded(false);
                adCounter = 0;
                System.out.println("ADDS UPDATED ###################################");
            }
        }
        repaint();
        // serviceRepaints makes the pending paint finish before tick returns.
        serviceRepaints();
    }
}
