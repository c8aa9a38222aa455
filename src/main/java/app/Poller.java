package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

// SKELETON (issue 3 writes the level being played)
public final class Poller extends Canvas {
    public static int firstLevelScore, secondLevelScore, thirdLevelScore, fourthLevelScore;
    public static int scrollY, scrollBonusY, scrollBoostY;
    public static boolean powerUpActive, bombActive, gameRunning;
    public MyMidlet midlet;
    public GameScene scene;
    public OptionMenu optionMenu;
    public OptionMenu activeMenu;
    public boolean exitRequested;
    public int state, resumeState;
    public Displayable owner, defaultOwner;
    public int screenWidth, screenHeight, bannerHeight;

    public Poller(MyMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
        optionMenu = new OptionMenu(this);
    }

    public final void reset() {
    }

    protected final void paint(Graphics g) {
    }
}
