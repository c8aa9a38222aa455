/*
 * Runnable that, while Poller.running is set, calls Poller.poll with the Poller given at
 * construction.
 */
package unnamed;

final class PollTask2 implements Runnable {
	private Poller owner;

	PollTask2(Poller owner) {
		this.owner = owner;
	}

	public final void run() {
		synchronized (this) {
			if (Poller.running) {

				Poller.poll(owner);

			}
		}
	}
}
