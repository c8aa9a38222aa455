/*
 * Builds every shared object in the constructor and shows the splash canvas, either through
 * AppUtil.showCanvas when AppUtil is active or directly through Display. startApp and pauseApp do
 * nothing, and destroyApp only calls notifyDestroyed.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AppUtil;

public class MyMidlet extends MIDlet {
    public SoundPlayer player;
    public SplashCanvas splash;
    public Display display;
    public GameScreen gameScreen;
    ScoreStore scoreStore;
    private AppUtil ads;

    /**
     * display is obtained before any screen is shown. AppUtil is created after gameScreen because
     * it takes gameScreen as an argument, and it is sized for a fixed 240x320 screen.
     */
    public MyMidlet() {
        new GameImages();
        display = Display.getDisplay(this);
        splash=new SplashCanvas(this);
        scoreStore = new ScoreStore();
        gameScreen=new GameScreen(this);
        player=new SoundPlayer(this);
        ads = new AppUtil(this, gameScreen);
        AppUtil.setBounds(240, 320, 2, 300);
        AppUtil.setSize(240, 320);
        AppUtil.setBounds(240, 320, 2, 300);
        if (AppUtil.isActive()) {
            AppUtil.showCanvas(this.splash);
        }
        else {
            display.setCurrent(this.splash);
        }
    }

    final public void setScreen(Displayable d) { display.setCurrent(d); }

    protected void startApp() { }
    public void destroyApp(boolean unconditional) { notifyDestroyed(); }
    protected void pauseApp() {}
}
