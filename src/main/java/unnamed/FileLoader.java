package unnamed;

/**
 * FileLoader.java This class lists the roots of the file system in its own
 * thread when the file browser starts
 * 
 * 
 */
final class FileLoader implements Runnable {
	private FileBrowser owner;

	FileLoader(FileBrowser owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.startBrowsing();
	}
}
