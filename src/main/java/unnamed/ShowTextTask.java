package unnamed;

/**
 * ShowTextTask.java
 * This class is used for creating a thread for displaying the file
 * once it is browsed and selected
 * 
 */
final class ShowTextTask
    implements Runnable {
	private FileBrowser owner;
	private final String path;


  /**
   * Creates a new <code>ShowTextTask</code> object.
   *
   * @param path The file path passed to the browser for viewing
   */
  ShowTextTask(FileBrowser owner, String path) {
	  this.owner = owner;
    this.path = path;
  }

  public final void run() {
    synchronized (this) {
    	// the loading screen first: MicroEmulator shows an alert at once but a screen later, over it
    	for (int i = 0; i < 40 && !FileBrowser.getLoadingScreen(owner).isShown(); i++) {
    		try {
    			Thread.sleep(50);
    		} catch (InterruptedException e) {
    		}
    	}
    	owner.viewImage(path);
    }
  }
}
