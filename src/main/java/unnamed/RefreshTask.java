package unnamed;

import java.util.TimerTask;

/**
 * The Class RefreshTask.
 */
final class RefreshTask extends TimerTask {
	
	/** The owner. */
	private StatusRefresher owner;

	/**
	 * Instantiates a new refresh task.
	 * 
	 * @param owner the owner
	 */
	public RefreshTask(StatusRefresher owner) {
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		owner.refresh();
	}
}
