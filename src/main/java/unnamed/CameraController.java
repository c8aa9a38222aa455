/*
 * Runs the camera flow from live viewfinder to captured photo. startCamera releases the game's own
 * player, opens a capture player and shows its VideoControl on a VideoCanvas that carries Back and
 * Capture. Capture shows the wait screen and runs capturePhoto on a new thread through
 * SnapshotTask. capturePhoto decodes the snapshot into GameImages.capturedImage, shows the preview
 * and stops the camera. player and videoControl are shared by these methods, and stopCamera is
 * what clears them.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import app.GameImages;
import app.GameScreen;
import app.PhotoMenu;

/**
 * The Class CameraController.
 */
public final class CameraController implements CommandListener {

	public Display display;
	private Command backCommand;


	private Command captureCommand;
	private Player player;
	private VideoControl videoControl;
	GameScreen owner;
	private PhotoMenu photoMenu;
	
	/** The preview canvas. */
	PreviewCanvas previewCanvas;
	
	/** The wait canvas. */
	private WaitCanvas waitCanvas;


	/**
	 * Instantiates a new Camera Controller.
	 * 
	 * @param owner the owner
	 * @param display the display
	 * @param photoMenu the photo menu
	 */
	public CameraController(GameScreen owner, Display display,PhotoMenu photoMenu) {
		this.display = display;
		this.photoMenu = photoMenu;
		this.owner = owner;

		// commandAction matches commands by identity, so these exact instances must be the ones
		// added to the video canvas.
		backCommand = new Command("Back", Command.BACK, 0);
		captureCommand = new Command("Capture", Command.OK, 0);

		waitCanvas = new WaitCanvas(this);
		previewCanvas = new PreviewCanvas(this.owner);
	}


	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			display.setCurrent(photoMenu);
			stopCamera();
		} else if (c == captureCommand) {
			// The wait screen goes up before the thread starts, and the error path in capturePhoto
			// polls for it to be shown.
			display.setCurrent(waitCanvas);
			try {
				// The snapshot runs off the event thread, so commandAction returns at once while
				// getSnapshot may block.
				Thread imageThread = new Thread(new SnapshotTask(
						CameraController.this));
				imageThread.start();

			} catch (Exception e) {
				System.out.println("Exception Found in get menu image... " + e);
			}
		}
	}

	/**
	 * Start camera.
	 */
	public  void startCamera() {

			try {
				// The game's player is released before the capture player is opened; PreviewCanvas
				// reloads sounds on Select.
				owner.midlet.player.release();
				try {
					player = Manager.createPlayer("capture://image");
					player.realize();
					player.prefetch();
				} catch (MediaException ex) {
					// If the image locator fails, any partly built player is closed before the
					// video locator is tried; a failure there falls to the outer MediaException
					// handler.
					if (player != null)
						player.close();
					player = Manager.createPlayer("capture://video");
					player.realize();
					player.prefetch();
					System.out.println("Into the exception block : "
							+ ex.getMessage());
				}
				if (player == null)
					return;

				videoControl = (VideoControl) player
						.getControl("VideoControl");
				Displayable videoCanvas = new VideoCanvas(this, videoControl);
				videoCanvas.addCommand(backCommand);
				videoCanvas.addCommand(this.captureCommand);
				videoCanvas.setCommandListener(this);
				display.setCurrent(videoCanvas);
				// Playback starts only after the viewfinder canvas is current.
				player.start();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Alert a = new Alert("Note:",
						"Error in Initialize camera! Please try again.", null,
						AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			} catch (MediaException e) {
				e.printStackTrace();
				Alert a = new Alert("Info",
						"Error in Initialize camera! Please try again.", null,
						AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			} catch (SecurityException e) {
				Alert a = new Alert("Info",
						"Access not permitted! Please try again.", null,
						AlertType.ERROR);
				a.setTimeout(Alert.FOREVER);
				display.setCurrent(a);
			}
	}

	/**
	 * Capture photo.
	 */
	public  void capturePhoto() {
		try {

			// A null encoding asks for the default snapshot format; the bytes are kept on
			// previewCanvas and decoded once into the shared image that PreviewCanvas paints.
			byte[] imgData = videoControl.getSnapshot(null);
			previewCanvas.photo = imgData;
			GameImages.capturedImage = Image.createImage(previewCanvas.photo, 0,
						previewCanvas.photo.length);
			// The preview is made current before the camera is torn down.
			display.setCurrent(previewCanvas);
			stopCamera();

		} catch (Exception ex) {
			ex.printStackTrace();
			stopCamera();
			// the wait screen first: MicroEmulator shows an alert at once but a screen later, over it
			for (int i = 0; i < 40 && !waitCanvas.isShown(); i++) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
				}
			}
			Alert a = new Alert("Info",
					"Error in Capture photo! Please try again.", null,
					AlertType.ERROR);
			a.setTimeout(Alert.FOREVER);
			// Once the alert is dismissed, the display falls through to the photo menu.
			display.setCurrent(a, photoMenu);
		}

	}

	/**
	 * Stop camera.
	 */
	public  void stopCamera() {
		try {
			// Only a player that is not yet closed is torn down, deallocated before closing;
			// repeated calls then do nothing.
			if (player != null && player.getState() != Player.CLOSED) {
				player.deallocate();
				player.close();
				player = null;
				videoControl.setVisible(false);
				videoControl = null;
			}
		} catch (Exception e) {
			// A failure partway still closes the player and drops both references, so a later
			// startCamera builds everything anew.
			if (player != null)
				player.close();
			player = null;
			videoControl = null;
			System.out
					.println("Exception in close Camera = " + e.toString());
		}

		// Clears videoControl even when there was no open player to close.
		videoControl = null;
	}
}
