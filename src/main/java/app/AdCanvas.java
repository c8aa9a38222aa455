package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.AppUtil;

/**
 * AdCanvas.java The high score screen: the names and scores of the local
 * table (ScoreTable), banners when ads are on, Back to the settings list.
 */
public final class AdCanvas extends Canvas {
    private MyMidlet midlet;
    private GameScreen owner;
    String[] names;
    int[] scores;
    int selectedIndex; // -1 top banner, 1 Back, 2 bottom banner
    int adTicks = 0;
    private int width;
    private int height;
    private int bannerHeight;
    private boolean backRequested;
    private int pointerX;
    private int pointerY;
    private Timer refreshTimer;

    AdCanvas(MyMidlet midlet, GameScreen owner) {
        setFullScreenMode(true);
        this.midlet = midlet;
        this.owner = owner;
        this.width = getWidth();
        this.height = getHeight();
        this.selectedIndex = 1;
    }

    final void activateSelection() {
        this.names = this.owner.scoreTable.names;
        this.scores = this.owner.scoreTable.scores;
        this.backRequested = false;
        this.pointerX = -10;
        this.pointerY = -10;
        System.out.println("high scores loaded**************/" + (this.names == null ? 0 : this.names.length));
    }

    protected final void paint(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.drawImage(GameImages.themeBackground, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        int y = this.bannerHeight + 10;
        graphics.drawImage(GameImages.highScoreSelected, this.width / 2, y, Graphics.TOP | Graphics.HCENTER);
        y += GameImages.highScoreSelected.getHeight() + 10;
        graphics.setFont(GameImages.menuFont);
        graphics.setColor(255, 255, 255);
        int backY = (this.height - GameImages.backButton.getHeight()) - this.bannerHeight;
        int rowHeight = GameImages.menuFont.getHeight() + 4;
        if (this.names == null || this.names.length == 0) {
            graphics.drawString("No Scores", this.width / 2, y, Graphics.TOP | Graphics.HCENTER);
        } else {
            for (int i = 0; i < this.names.length && y + rowHeight < backY; i++) {
                graphics.drawString((i + 1) + ". " + this.names[i], 20, y, Graphics.TOP | Graphics.LEFT);
                graphics.drawString(String.valueOf(this.scores[i]), this.width - 20, y, Graphics.TOP | Graphics.RIGHT);
                y += rowHeight;
            }
        }
        if (this.selectedIndex == 1 || this.backRequested || (this.pointerX > 10 && this.pointerX < 10 + GameImages.backButton.getWidth() && this.pointerY > backY && this.pointerY < backY + GameImages.backButton.getHeight())) {
            graphics.drawImage(GameImages.backSelected, 10, backY, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawImage(GameImages.backButton, 10, backY, Graphics.TOP | Graphics.LEFT);
        }
        if (AppUtil.isActive()) {
            AppUtil.setBounds(this.width, this.height, 0, this.height - 2);
            if (AppUtil.getTopHeight() > 25) {
                AppUtil.setTopSize(AppUtil.getTopWidth(), 25);
            }
            if (AppUtil.getBottomHeight() > 25) {
                AppUtil.setBottomSize(AppUtil.getBottomWidth(), 25);
            }
            graphics.setClip(0, 0, this.width, this.height);
            AppUtil.paintTop(graphics);
            AppUtil.paintBottom(graphics);
        }
    }

    // moves the focus between the top banner (-1), Back (1) and the bottom banner (2)
    private void focus(int index) {
        this.selectedIndex = index;
        AppUtil.setTopFocused(index == -1);
        AppUtil.setBottomFocused(index == 2);
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -6 || keyCode == Canvas.KEY_NUM1) {
            this.backRequested = true;
        } else if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            if (AppUtil.isActive() && AppUtil.isTopFocused()) {
                AppUtil.openTop();
            } else if (AppUtil.isActive() && AppUtil.isBottomFocused()) {
                AppUtil.openBottom();
            } else {
                this.backRequested = true;
            }
        } else if (AppUtil.isActive() && (keyCode == -2 || keyCode == Canvas.KEY_NUM8)) {
            if (this.selectedIndex == -1) {
                focus(1);
            } else if (this.selectedIndex == 1 && AppUtil.hasBottom()) {
                focus(2);
            } else if (AppUtil.hasTop()) {
                focus(-1);
            } else {
                focus(1);
            }
        } else if (AppUtil.isActive() && (keyCode == -1 || keyCode == Canvas.KEY_NUM2)) {
            if (this.selectedIndex == 2) {
                focus(1);
            } else if (this.selectedIndex == 1 && AppUtil.hasTop()) {
                focus(-1);
            } else if (AppUtil.hasBottom()) {
                focus(2);
            } else {
                focus(1);
            }
        }
        repaint();
    }

    protected final void keyReleased(int keyCode) {
        if (this.backRequested) {
            goBack();
        }
    }

    protected final void pointerPressed(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;
        if (AppUtil.isActive()) {
            if (x > 0 && x < this.width && y > 0 && y < AppUtil.getTopHeight()) {
                AppUtil.setTopFocused(true);
            } else if (x > 0 && x < this.width && y > this.height - AppUtil.getBottomHeight() && y < this.height) {
                AppUtil.setBottomFocused(true);
            } else {
                AppUtil.setTopFocused(false);
                AppUtil.setBottomFocused(false);
            }
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y) {
        if (AppUtil.isActive() && x > 0 && x < this.width && y > 0 && y < AppUtil.getTopHeight()) {
            AppUtil.openTop();
            AppUtil.setTopFocused(false);
        }
        if (AppUtil.isActive() && x > 0 && x < this.width && y > this.height - AppUtil.getBottomHeight() && y < this.height) {
            AppUtil.openBottom();
            AppUtil.setBottomFocused(false);
        }
        int backY = (this.height - GameImages.backButton.getHeight()) - this.bannerHeight;
        this.pointerX = -10;
        this.pointerY = -10;
        if (x > 10 && x < 10 + GameImages.backButton.getWidth() && y > backY && y < backY + GameImages.backButton.getHeight()) {
            System.out.println("----back---");
            goBack();
        }
        repaint();
    }

    private void goBack() {
        this.backRequested = false;
        this.owner.screenState = this.owner.settingsState;
        this.midlet.display.setCurrent(this.owner);
    }

    protected final void showNotify() {
        if (AppUtil.isActive()) {
            this.bannerHeight = 25;
            AppUtil.setTopFocused(false);
            AppUtil.setBottomFocused(false);
        } else {
            this.bannerHeight = 0;
        }
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new AdRefreshTask(this), 1L, 500L);
        }
    }

    protected final void hideNotify() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }
}
