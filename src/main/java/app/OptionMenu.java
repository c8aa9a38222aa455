/*
 * Draws and drives a four-item pause menu: resume, vibration toggle, sound toggle and main menu.
 * It routes pointer and key input both to the menu and to the top and bottom strips that AppUtil
 * paints while it is active. selectedIndex is the shared cursor: the key handlers move it, render
 * either keeps it or, after pointer input, recomputes it by hit-testing the last pointer position,
 * and activateSelection acts on whatever value it holds. A repaint must run between a pointer
 * press and its release, because the release activates the index that render picked. The two
 * static flags are read by other classes, for example SoundPlayer before it plays anything.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AppUtil;

public final class OptionMenu {
    private int width;
    private int height;
    private int itemSpacing;
    /**
     * Index of the highlighted item, 0 to 3 from top to bottom; -1 means none, and while AppUtil
     * is active the key handlers use -1 for a focused top strip and 4 for a focused bottom strip.
     */
    int selectedIndex = -1;
    private Poller owner;
    /**
     * Shared with other classes; while true, the sound slot shows the soundOff images, and
     * activateSelection flips the flag together with those images.
     */
    public static boolean soundOn = true;
    public static boolean vibrationOn = true;
    /**
     * Parallel image arrays indexed like selectedIndex: 0 resume, 1 vibration, 2 sound, 3 main
     * menu; activateSelection replaces entries 1 and 2 when it toggles.
     */
    Image[] selectedImages;
    Image[] unselectedImages;
    private int imageWidth;
    private int imageHeight;
    /**
     * Set by a pointer press and cleared by any key press; it decides whether render keeps the
     * keyboard selection or rebuilds it from the pointer position.
     */
    private boolean pointerActive;
    private int drawX;
    private int itemY;
    private int pointerX;
    private int pointerY;

    public OptionMenu(Poller owner) {
        this.owner = owner;
        this.width = owner.screenWidth;
        this.height = owner.screenHeight;
        this.selectedImages = new Image[4];
        this.unselectedImages = new Image[4];
        this.selectedImages[0] = GameImages.resumeSelected;
        this.selectedImages[2] = GameImages.soundOffSelected;
        this.selectedImages[1] = GameImages.vibrationOffSelected;
        this.selectedImages[3] = GameImages.mainMenuSelected;
        this.unselectedImages[0] = GameImages.resumeUnselected;
        this.unselectedImages[2] = GameImages.soundOffUnselected;
        this.unselectedImages[1] = GameImages.vibrationOffUnselected;
        this.unselectedImages[3] = GameImages.mainMenuUnselected;
        // The hit box of every item uses the size of this one image, while the vertical step in
        // render uses each item's own height.
        this.imageWidth = GameImages.soundOffUnselected.getWidth();
        this.imageHeight = GameImages.soundOffUnselected.getHeight();
        // Reset so the flag agrees with the soundOff images just installed in slot 2.
        soundOn = true;
        this.itemSpacing = 15;
    }

    public final void render(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.width, this.height);
        // In pointer mode the selection is rebuilt each frame from the hit test below, so any
        // stale keyboard index is cleared first.
        if (this.pointerActive) {
            this.selectedIndex = -1;
        }
        this.drawX = 0;
        // Items start a quarter of the way down plus one spacing and are left-aligned at x 0; for
        // example, height 320 puts the first item at y 80 + 15 = 95 and the next at 95 + that
        // item's height + 15.
        this.itemY = this.height / 4;
        this.itemY += this.itemSpacing;
        graphics.drawImage(GameImages.themeBackground, this.width / 2, this.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        graphics.drawImage(GameImages.buttonBackground, 0, this.height / 10, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(GameImages.pausedBanner, 0, (this.height / 10) + this.itemSpacing + 10, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < this.unselectedImages.length; i++) {
            // The bounds are strict, so a pointer exactly on an item's edge hits nothing. A hit
            // stores i in selectedIndex, which pointerReleased later activates; pointer
            // coordinates of -10 match no item.
            if (this.selectedIndex == i || (this.pointerX > this.drawX && this.pointerX < this.drawX + this.imageWidth && this.pointerY > this.itemY && this.pointerY < this.itemY + this.imageHeight)) {
                this.selectedIndex = i;
                graphics.drawImage(this.selectedImages[i], this.drawX, this.itemY, Graphics.TOP | Graphics.LEFT);
            } else {
                graphics.drawImage(this.unselectedImages[i], this.drawX, this.itemY, Graphics.TOP | Graphics.LEFT);
            }
            this.itemY += this.unselectedImages[i].getHeight() + this.itemSpacing;
        }
        // The strips are painted last, so they sit on top of the menu items and the banner.
        if (AppUtil.isActive()) {
            // top and bottom strips are limited to a height of 30
            AppUtil.setBounds(this.width, this.height, 0, this.height - 2);
            if (AppUtil.getTopHeight() > 30) {
                AppUtil.setTopSize(AppUtil.getTopWidth(), 30);
            }
            AppUtil.paintTop(graphics);
            if (AppUtil.getBottomHeight() > 30) {
                AppUtil.setBottomSize(AppUtil.getBottomWidth(), 30);
            }
            AppUtil.paintBottom(graphics);
        }
    }

    /**
     * Only records the position and sets strip focus; item selection happens in the next render,
     * and activation happens on release.
     */
    protected final void pointerPressed(int x, int y) {
        this.pointerActive = true;
        this.pointerX = x;
        this.pointerY = y;
        if (AppUtil.isActive()) {
            // The top strip spans the full width from y 0 down to its height, and the bottom strip
            // spans its height above the bottom edge; a press anywhere else drops both focuses.
            if (this.pointerX > 0 && this.pointerX < this.width && this.pointerY > 0 && this.pointerY < AppUtil.getTopHeight()) {
                if (AppUtil.isActive()) {
                    AppUtil.setTopFocused(true);
                }
            } else if (this.pointerX > 0 && this.pointerX < this.width && this.pointerY > this.height - AppUtil.getBottomHeight() && this.pointerY < this.height) {
                if (AppUtil.isActive()) {
                    AppUtil.setBottomFocused(true);
                }
            } else {
                AppUtil.setTopFocused(false);
                AppUtil.setBottomFocused(false);
            }
        }
    }

    /**
     * A strip opens only if the release lands inside it, so pressing on a strip and sliding off
     * does nothing. After that, the back button and the item chosen by the last render are
     * handled.
     */
    protected final void pointerReleased(int x, int y) {
        this.pointerX = x;
        this.pointerY = y;
        if (AppUtil.isActive() && this.pointerX > 0 && this.pointerX < this.width && this.pointerY > 0 && this.pointerY < AppUtil.getTopHeight()) {
            if (AppUtil.isActive()) {
                AppUtil.openTop();
            }
            AppUtil.setTopFocused(false);
        }
        if (AppUtil.isActive() && this.pointerX > 0 && this.pointerX < this.width && this.pointerY > this.height - AppUtil.getBottomHeight() && this.pointerY < this.height) {
            if (AppUtil.isActive()) {
                AppUtil.openBottom();
            }
            AppUtil.setBottomFocused(false);
        }
        // The back button's box sits in the bottom-right corner, raised by the owner's banner
        // height; hitting it flags the owner for exit and drops its active menu.
        if (this.pointerX > this.width - GameImages.backButton.getWidth() && this.pointerX < this.width && this.pointerY > (this.height - GameImages.backButton.getHeight()) - this.owner.bannerHeight && this.pointerY < this.height - this.owner.bannerHeight) {
            this.owner.exitRequested = true;
            this.owner.activeMenu = null;
        }
        // Acts on the index that render derived from the pressed or dragged position, not on the
        // release point; the resets that follow keep the next render from highlighting anything.
        activateSelection();
        this.selectedIndex = -1;
        this.pointerX = -10;
        this.pointerY = -10;
    }

    /**
     * Up and down move the cursor, and with AppUtil active the cursor also passes through the
     * strips. Tracing up: 0 becomes -1 and focuses the top strip if there is one, then -2 becomes
     * 4 with the bottom strip focused if there is one, then 3 clears focus and lands on the last
     * item.
     */
    public final void handleKeyPressed(int keyCode) {
        this.pointerActive = false;
        System.out.println("inside option keyPressed*********");
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            this.selectedIndex--;
            if (AppUtil.isActive()) {
                if (this.selectedIndex == -2 || this.selectedIndex == 3) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(false);
                }
                // Without a top strip, -1 stays as a cursor on nothing, and the next up press
                // moves on to try the bottom strip.
                if (this.selectedIndex == -1 && AppUtil.hasTop() && !AppUtil.isTopFocused()) {
                    AppUtil.setTopFocused(true);
                    AppUtil.setBottomFocused(false);
                    return;
                } else if (this.selectedIndex == -2 && AppUtil.hasBottom() && !AppUtil.isBottomFocused() && !AppUtil.isTopFocused()) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(true);
                    this.selectedIndex = 4;
                    return;
                } else if (this.selectedIndex > 3) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(false);
                    this.selectedIndex = 3;
                    return;
                } else {
                    return;
                }
            }
            // Reached only when AppUtil is inactive, because every branch above returns; for
            // example, 0 becomes -1 and wraps to 3.
            if (this.selectedIndex < 0) {
                this.selectedIndex = 3;
            }
        } else if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            System.out.println("doen keu vbalus is***********");
            this.selectedIndex++;
            // Tracing down with AppUtil active: 3 becomes 4 and focuses the bottom strip, 5
            // focuses the top strip and parks the cursor at -1, and the next press reaches 0,
            // which clears focus. A missing strip leaves the cursor on an empty slot for one
            // press, and anything past 5 wraps to 0.
            if (AppUtil.isActive()) {
                if (this.selectedIndex == 0) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(false);
                }
                if (this.selectedIndex == 4 && AppUtil.hasBottom() && !AppUtil.isBottomFocused() && !AppUtil.isTopFocused()) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(true);
                } else if (this.selectedIndex == 5 && AppUtil.hasTop() && !AppUtil.isTopFocused()) {
                    AppUtil.setTopFocused(true);
                    AppUtil.setBottomFocused(false);
                    this.selectedIndex = -1;
                } else if (this.selectedIndex > 5) {
                    AppUtil.setTopFocused(false);
                    AppUtil.setBottomFocused(false);
                    this.selectedIndex = 0;
                }
            } else if (this.selectedIndex > 3) {
                this.selectedIndex = 0;
            }
        } else if ((keyCode == -5 || keyCode == -6) && AppUtil.isActive()) {
            if (AppUtil.isTopFocused()) {
                AppUtil.openTop();
                AppUtil.setTopFocused(false);
            } else if (AppUtil.isBottomFocused()) {
                AppUtil.openBottom();
                AppUtil.setBottomFocused(false);
            } else {
                AppUtil.setTopFocused(false);
                AppUtil.setBottomFocused(false);
            }
        }
    }

    public final void handleKeyReleased(int keyCode) {
        System.out.println("inside option keyPressed*********");
        // Activation waits for the release of -5 or KEY_NUM5, after handleKeyPressed has already
        // opened any focused strip for -5.
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            activateSelection();
        }
    }

    /**
     * Indices outside 0 to 3, such as -1 while a strip is focused, do nothing here beyond moving
     * the pointer off-screen.
     */
    private void activateSelection() {
        System.out.println(new StringBuffer().append("selected index is**************/").append(this.selectedIndex).toString());
        System.out.println(new StringBuffer().append("selected index is**************/").append(soundOn).toString());
        // Toggling sound flips the flag and swaps slot 2 here, and slot 1 of the game screen's
        // icon arrays, between the soundOff and soundOn images. The game screen keeps sound at 1
        // and vibration at 2, the reverse of this menu's order.
        if (this.selectedIndex == 2) {
            if (!soundOn) {
                soundOn = true;
                System.out.println("inside the music oFFFFFFFFFFFF siede**************");
                this.selectedImages[2] = GameImages.soundOffSelected;
                this.unselectedImages[2] = GameImages.soundOffUnselected;
                this.owner.midlet.gameScreen.selectedIcons[1] = GameImages.soundOffSelected;
                this.owner.midlet.gameScreen.unselectedIcons[1] = GameImages.soundOffUnselected;
            } else if (soundOn) {
                System.out.println("inside the music on siede**************");
                this.selectedImages[2] = GameImages.soundOnSelected;
                this.unselectedImages[2] = GameImages.soundOnUnselected;
                this.owner.midlet.gameScreen.selectedIcons[1] = GameImages.soundOnSelected;
                this.owner.midlet.gameScreen.unselectedIcons[1] = GameImages.soundOnUnselected;
                soundOn = false;
            }
        } else if (this.selectedIndex == 1) {
            if (!vibrationOn) {
                this.selectedImages[1] = GameImages.vibrationOffSelected;
                this.unselectedImages[1] = GameImages.vibrationOffUnselected;
                this.owner.midlet.gameScreen.selectedIcons[2] = GameImages.vibrationOffSelected;
                this.owner.midlet.gameScreen.unselectedIcons[2] = GameImages.vibrationOffUnselected;
                vibrationOn = true;
            } else if (vibrationOn) {
                this.selectedImages[1] = GameImages.vibrationOnSelected;
                this.unselectedImages[1] = GameImages.vibrationOnUnselected;
                this.owner.midlet.gameScreen.selectedIcons[2] = GameImages.vibrationOnSelected;
                this.owner.midlet.gameScreen.unselectedIcons[2] = GameImages.vibrationOnUnselected;
                vibrationOn = false;
            }
        } else if (this.selectedIndex == 0) {
            // Resume sets the game-running flag, restores the owner's saved state, focuses the top
            // strip when AppUtil is active, and makes the owner the current display again.
            Poller.gameRunning = true;
            this.owner.state = this.owner.resumeState;
            if (AppUtil.isActive()) {
                AppUtil.setTopFocused(true);
            }
            this.owner.midlet.display.setCurrent(this.owner);
        } else if (this.selectedIndex == 3) {
            // Main menu flags the running game for exit, clears its active menu, and resets the
            // game screen to state 0 before showing it.
            this.owner.midlet.gameScreen.gameView.game.exitRequested = true;
            this.owner.midlet.gameScreen.gameView.game.activeMenu = null;
            this.owner.midlet.gameScreen.screenState = 0;
            this.owner.midlet.gameScreen.show(this.owner.midlet.gameScreen);
        }
        this.pointerX = -10;
        this.pointerY = -10;
    }
}
