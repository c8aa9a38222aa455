package unnamed;

/**
 * SendPendingTask.java This Task runs one status refresher step in its own
 * thread while the midlet is active
 * 
 * 
 */
final class SendPendingTask implements Runnable {
	private StatusRefresher owner;

	/**
	 * Constructor for creating an instance of type
	 * <code>SendPendingTask</code>
	 * 
	 * @param owner
	 */
	SendPendingTask(StatusRefresher owner) {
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
			StatusRefresher.sendPending(owner);
			}
		}

	}
}
