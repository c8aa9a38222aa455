package unnamed;

/**
 * CheckPendingTask.java This Task runs one status refresher step in its own
 * thread while the midlet is active
 * 
 * 
 */
final class CheckPendingTask implements Runnable {
	private StatusRefresher owner;

	/**
	 * Constructor for creating an instance of type
	 * <code>CheckPendingTask</code>
	 * 
	 * @param owner
	 */
	CheckPendingTask(StatusRefresher owner) {
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {

		synchronized (this) {
			if(MainMidlet.active){
			StatusRefresher.checkPending(owner);
			}
		}

	}
}
