package unnamed;

/**
 * BrowseTask.java This class runs the file browser's next step in a
 * separate thread after a directory has been selected
 * 
 * 
 */
final class BrowseTask implements Runnable {

	/** Listener whose file browser is advanced. */
	private DirectoryCommandListener listener;	


	/**
	 * Creates a new <code>BrowseTask</code> object.
	 * 
	 * @param listener
	 *            The DirectoryCommandListener object
	 */
	BrowseTask(DirectoryCommandListener listener) {
		this.listener = listener;
	}

	public final void run() {
		listener.owner.nextFile();
	}// end of run{}
}
