package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.AppUtil;

public class MyMidlet extends MIDlet {
    public SoundPlayer player;
    public SplashCanvas menu;
    public Display display;
    public GameScreen gameState;
    ScoreStore settings;
    private AppUtil ads;

    public MyMidlet() {
        new GameImages();
        display = Display.getDisplay(this);
        menu=new SplashCanvas(this);
        settings = new ScoreStore();
        gameState=new GameScreen(this);
        player=new SoundPlayer(this);
        ads = new AppUtil(this, gameState);
        AppUtil.setBounds(240, 320, 2, 300);
        AppUtil.setSize(240, 320);
        AppUtil.setBounds(240, 320, 2, 300);
        if (AppUtil.isActive()) {
            AppUtil.showCanvas(this.menu);
        }
        else {
            display.setCurrent(this.menu);
        }
    }

    final public void setScreen(Displayable d) { display.setCurrent(d); }

    protected void startApp() { }
    public void destroyApp(boolean unconditional) { notifyDestroyed(); }
    protected void pauseApp() {}
}
