package unnamed;

/**
 * The Class StartTask.
 */
final class StartTask implements Runnable {
	
	/** The owner. */
	private Navigator owner;

	/**
	 * Instantiates a new start task.
	 * 
	 * @param owner the owner
	 */
	StartTask(Navigator owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		Navigator.start(owner);

	}

}
