package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The Class WaitCanvas.
 */
public final class WaitCanvas extends Canvas implements CommandListener {

	// Commands.
	/** The back command. */
	private Command backCommand;

	/** The String to be drawn on the screen. */
	String message = "Please Wait..";

	/** The timer. */
	private Timer timer;

	/** The task. */
	private AnimationTask task;
	private CameraController controller;

	/**
	 * Instantiates a new wait canvas.
	 * 
	 * @param controller the controller
	 */
	public WaitCanvas(CameraController controller) {
		this.controller = controller;
		backCommand = new Command("Back", Command.BACK, 0);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	public final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0xFf, 0xFf, 0xFf);
		// TOP anchor puts the text's top edge at mid-height, so it sits just below centre.
		g.drawString(message, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	protected final void showNotify() {
		// One Timer is made lazily and reused each time the screen is shown.
		if (this.timer == null)
			this.timer = new Timer();
		// The old task is cancelled so only one animation runs. A cancelled TimerTask cannot be
		// scheduled again, so a new one is made.
		if (task != null)
			task.cancel();
		task = new AnimationTask(this);
		// Runs at once, then every 700 ms.
		timer.scheduleAtFixedRate(task, 0, 700);
		System.gc();
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected final void hideNotify() {
		// Only the task stops. The timer thread stays for the next showNotify.
		if (task != null)
			task.cancel();
		System.out.println("HIDE NOTIFY CALLED ==================");
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// The camera is stopped before leaving, as with the viewfinder's back command.
			controller.stopCamera();
			controller.display.setCurrent(controller.owner.gameView.photoMenu);
		}
	}

}
