package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import app.Assets;
import app.GameState;
import app.HomeScreen;
import app.MainScreen;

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

	
	private HomeScreen owner;

	/**
	 * Instantiates a new preview canvas.
	 * 
	 * @param parent the parent
	 */
	public PreviewCanvas(HomeScreen parent) {
		owner = parent;
		display = MainScreen.display;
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
		g.drawImage(Assets.capturedImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == selectCommand) {
			GameState.currentState = GameState.stateHelp;
			owner.midlet.screen.loadImages();
			owner.gameView.gameCanvas.handleSelection();
			owner.gameView.gameCanvas.stateHelp.handleSelection();
			display.setCurrent(owner.gameView.gameCanvas);
		}else if (c == backCommand) {
			try {
				display.setCurrent(owner.gameView.helpScreen);
			} catch (Exception ex) {
				ex.printStackTrace();
				display.setCurrent(owner);
			}
		}
	}

}
