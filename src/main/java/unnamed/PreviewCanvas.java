/*
 * Shows the captured photo centred on a filled background and lets the user accept it or go back.
 * Select switches the menu state to photo mode, reloads sounds, resets the game and its scene, and
 * then shows the game. Back returns to the photo menu.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.GameImages;
import app.MenuScreen;
import app.GameScreen;
import app.PhotoMenu;

/**
 * The Class PreviewCanvas.
 */
public final class PreviewCanvas extends Canvas implements CommandListener {

	/** The photo. */
	byte[] photo;
	
	/** The back command. */
	private Command backCommand;
	
	/** The display. */
	private Display display;
	
	/** The select command. */
	private Command selectCommand;

	
	private GameScreen owner;

	/**
	 * Instantiates a new preview canvas.
	 * 
	 * @param parent the parent
	 */
	public PreviewCanvas(GameScreen parent) {
		owner = parent;
		// The display is read once from PhotoMenu's static field, so that field must be set before
		// this canvas is constructed.
		display = PhotoMenu.display;
		selectCommand = new Command("Select", Command.OK, 1);
		backCommand = new Command("Back", Command.BACK, 0);
		addCommand(selectCommand);
		addCommand(backCommand);
		setCommandListener(this);

	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	public void paint(Graphics g) {
		g.setColor(0xFF, 0x80, 0x67);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draws the image capturePhoto decoded just before making this canvas current.
		g.drawImage(GameImages.capturedImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			MenuScreen.currentState = MenuScreen.statePhoto;
			owner.midlet.player.loadSounds();
			// The game and then its scene are reset before the game becomes current, so play
			// starts fresh with the new photo.
			owner.gameView.game.reset();
			owner.gameView.game.scene.reset();
			display.setCurrent(owner.gameView.game);
		}else if (c == backCommand) {
			try {
				display.setCurrent(owner.gameView.photoMenu);
			} catch (Exception ex) {
				ex.printStackTrace();
				// If showing the photo menu throws, the owner screen is shown instead.
				display.setCurrent(owner);
			}
		}
	}

}
