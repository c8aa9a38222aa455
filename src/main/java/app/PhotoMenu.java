/*
 * Full-screen canvas that offers two choices, taking a photo or picking one from the gallery, plus
 * a back button that returns to the owning GameScreen. Keys move selectedIndex between 0 and 1 and
 * act on release. Pointer presses are hit-tested during paint, which sets the highlight flags that
 * pointerReleased then acts on, so a repaint must run between a press and its release. Taking a
 * photo builds a fresh CameraController and runs an UpdateTask on its own thread; the gallery path
 * stops the camera and creates a FileBrowser with the display and this canvas.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.CameraController;
import unnamed.FileBrowser;

public final class PhotoMenu extends Canvas {
    private int drawY;
    private int margin;
    private int startY;
    private int selectedIndex;
    private static Font titleFont;
    private static Font optionFont;
    /**
     * Static, so the flag is shared by every instance; paint sets it when Take Photo is selected
     * or under the pointer.
     */
    private static boolean photoHighlighted = false;
    /**
     * Set by the back key in keyPressed and acted on in keyReleased; it stays set until showNotify
     * clears it, so until then every key release shows the owner again.
     */
    private static boolean backRequested = false;
    private boolean galleryHighlighted = false;
    private GameScreen owner;
    public static Display display;
    public CameraController camera;
    /**
     * -10 lies off-screen, so no hit box matches until a pointer press records a real position.
     */
    private int pointerX = -10;
    private int pointerY = -10;

    PhotoMenu(GameScreen owner) {
        setFullScreenMode(true);
        this.owner = owner;
        this.margin = 10;
        // Centres the button panel vertically, then raises it by the margin; for example, a 320
        // screen and a 200 panel give 160 - 100 - 10 = 50.
        this.startY = (getHeight() / 2) - (GameImages.buttonsBackground.getHeight() / 2);
        this.startY -= this.margin;
        titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        optionFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_LARGE);
        display = owner.midlet.display;
        // A controller exists from construction, so the gallery path can stop it even if no photo
        // has been taken.
        this.camera = new CameraController(owner, display, this);
    }

    protected final void paint(Graphics g) {
        // The notice is drawn only when the width is not 240 and the height is not 320 at the same
        // time; a canvas matching either value draws the menu.
        if (getWidth() != 240 && getHeight() != 320) {
            g.setFont(GameImages.menuFont);
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("This application does not", getWidth() / 2, (getHeight() / 2) - GameImages.menuFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" support Landscape mode.", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BASELINE);
            g.drawString("Please shift your device", getWidth() / 2, (getHeight() / 2) + GameImages.menuFont.getHeight(), Graphics.HCENTER | Graphics.BASELINE);
            g.drawString(" to Portrait mode.", getWidth() / 2, (getHeight() / 2) + (2 * GameImages.menuFont.getHeight()), Graphics.HCENTER | Graphics.BASELINE);
            return;
        }
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(GameImages.themeBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.drawY = this.startY;
        g.setFont(titleFont);
        g.setColor(16777215);
        g.drawImage(GameImages.buttonsBackground, getWidth() / 2, this.drawY, Graphics.TOP | Graphics.HCENTER);
        // The first option row starts 25 pixels above the panel's midpoint.
        this.drawY += (GameImages.buttonsBackground.getHeight() / 2) - 25;
        System.out.println(new StringBuffer().append("selIndex is***************/").append(this.selectedIndex).toString());
        // An option is highlighted when the keyboard cursor is on it or when the pointer lies
        // strictly inside a box the size of the selected button, centred horizontally on this row;
        // highlighting also sets the flag that pointerReleased acts on.
        if (this.selectedIndex != 0 && (this.pointerX <= (getWidth() / 2) - (GameImages.callButtonSelected.getWidth() / 2) || this.pointerX >= (getWidth() / 2) + (GameImages.callButtonSelected.getWidth() / 2) || this.pointerY <= this.drawY || this.pointerY >= this.drawY + GameImages.callButtonSelected.getHeight())) {
            g.setFont(optionFont);
            g.setColor(54015);
            g.drawString("Take Photo", (getWidth() / 2) - (optionFont.stringWidth("Take Photo") / 2), this.drawY + (GameImages.callButton.getHeight() / 2) - (optionFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
        } else {
            g.setFont(optionFont);
            g.setColor(16753152);
            g.drawString("Take Photo", (getWidth() / 2) - (optionFont.stringWidth("Take Photo") / 2), this.drawY + (GameImages.callButtonSelected.getHeight() / 2) - (optionFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
            photoHighlighted = true;
        }
        // The gallery row sits one selected-button height plus 10 pixels below the photo row.
        this.drawY += GameImages.callButtonSelected.getHeight() + 10;
        if (this.selectedIndex != 1 && (this.pointerX <= (getWidth() / 2) - (GameImages.callButtonSelected.getWidth() / 2) || this.pointerX >= (getWidth() / 2) + (GameImages.callButtonSelected.getWidth() / 2) || this.pointerY <= this.drawY || this.pointerY >= this.drawY + GameImages.callButtonSelected.getHeight())) {
            g.setFont(optionFont);
            g.setColor(54015);
            g.drawString("From Gallery", (getWidth() / 2) - (optionFont.stringWidth("From Gallery") / 2), this.drawY + (GameImages.callButton.getHeight() / 2) - (optionFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
        } else {
            g.setFont(optionFont);
            g.setColor(16753152);
            g.drawString("From Gallery", (getWidth() / 2) - (optionFont.stringWidth("From Gallery") / 2), this.drawY + (GameImages.callButton.getHeight() / 2) - (optionFont.getHeight() / 2), Graphics.TOP | Graphics.LEFT);
            this.galleryHighlighted = true;
        }
        this.drawY += GameImages.callButton.getHeight();
        // The back button is drawn selected while the pointer is over it or a back key is pending;
        // its box starts 10 pixels from the left edge and is raised by the owner's banner height.
        if ((this.pointerX < 10 + GameImages.backButton.getWidth() && this.pointerX > 10 && this.pointerY > (this.owner.screenHeight - GameImages.backButton.getHeight()) - this.owner.bannerHeight && this.pointerY < this.owner.screenHeight - this.owner.bannerHeight) || backRequested) {
            g.drawImage(GameImages.backSelected, 10, (this.owner.screenHeight - GameImages.backButton.getHeight()) - this.owner.bannerHeight, Graphics.TOP | Graphics.LEFT);
        } else {
            g.drawImage(GameImages.backButton, 10, (this.owner.screenHeight - GameImages.backButton.getHeight()) - this.owner.bannerHeight, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Failures to create or start the thread are only printed.
     */
    private void startCamera() {
        try {
            new Thread(new UpdateTask(this)).start();
        } catch (Exception ex) {
            System.out.println(new StringBuffer().append("Exception Found in get menu image... ").append(ex).toString());
        }
    }

    /**
     * Down wraps 1 to 0 and lifts negatives to 0; up wraps 0 to 1 and sends anything at or above 1
     * to 0. So from -1, after a pointer release, the next down gives 0 and the next up gives 1.
     * Any other key only repaints.
     */
    protected final void keyPressed(int key) {
        System.out.println("inseide pressed********");
        switch (key) {
            case -6:
            case Canvas.KEY_NUM1:
                backRequested = true;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                this.selectedIndex++;
                if (this.selectedIndex <= 0) {
                    this.selectedIndex = 0;
                    break;
                } else if (this.selectedIndex == 1) {
                    this.selectedIndex = 1;
                    break;
                } else if (this.selectedIndex > 1) {
                    this.selectedIndex = 0;
                    break;
                }
                break;
            case -1:
            case Canvas.KEY_NUM2:
                System.out.println(new StringBuffer().append("sel index is preesed is************/").append(this.selectedIndex).toString());
                this.selectedIndex--;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 1;
                    break;
                } else if (this.selectedIndex == 0) {
                    this.selectedIndex = 0;
                    break;
                } else if (this.selectedIndex >= 1) {
                    this.selectedIndex = 0;
                    break;
                }
                break;
        }
        repaint();
    }

    protected final void keyReleased(int key) {
        // Returns to the owner in its game state with the owner's cursor cleared.
        if (backRequested) {
            this.owner.screenState = this.owner.gameState;
            this.owner.selectedIndex = -1;
            this.owner.show(this.owner);
        }
        // Key -5 or KEY_NUM5 on option 0 replaces the camera controller with a new one before
        // starting it; option 1 stops the current controller first.
        if (key == -5 || key == Canvas.KEY_NUM5) {
            if (this.selectedIndex == 0) {
                photoHighlighted = false;
                this.camera = new CameraController(this.owner, display, this);
                startCamera();
            } else if (this.selectedIndex == 1) {
                this.galleryHighlighted = false;
                this.camera.stopCamera();
                new FileBrowser(display, this);
            }
        }
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void pointerPressed(int x, int y) {
        // Drops the keyboard selection and both highlight flags, so the repaint derives them
        // purely from the pressed point.
        this.selectedIndex = -1;
        photoHighlighted = false;
        this.galleryHighlighted = false;
        this.pointerX = x;
        this.pointerY = y;
        repaint();
    }

    @Override // javax.microedition.lcdui.Canvas
    public final void pointerReleased(int x, int y) {
        // The back test uses the release point, while the photo and gallery actions use the flags
        // that paint set from the pressed point.
        if (x < 10 + GameImages.backButton.getWidth() && x > 10 && y > (this.owner.screenHeight - GameImages.backButton.getHeight()) - this.owner.bannerHeight && y < this.owner.screenHeight - this.owner.bannerHeight) {
            System.out.println("----back---");
            this.owner.screenState = this.owner.gameState;
            this.owner.selectedIndex = -1;
            this.owner.show(this.owner);
        }
        if (photoHighlighted) {
            photoHighlighted = false;
            this.camera = new CameraController(this.owner, display, this);
            startCamera();
        }
        if (this.galleryHighlighted) {
            this.galleryHighlighted = false;
            this.camera.stopCamera();
            new FileBrowser(display, this);
        }
        // Moves the pointer off-screen and clears the cursor, so the next paint highlights only a
        // pending back request.
        this.pointerX = -10;
        this.pointerY = -10;
        this.selectedIndex = -1;
    }

    /**
     * Each time the canvas is shown, Take Photo becomes the keyboard selection and any pending
     * back request is dropped.
     */
    protected final void showNotify() {
        photoHighlighted = false;
        this.galleryHighlighted = false;
        this.selectedIndex = 0;
        backRequested = false;
    }

    protected final void hideNotify() {
    }
}
