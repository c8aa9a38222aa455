package unnamed;

/**
 * ReloadTask.java
 * This class runs the ad fetch of an AdCanvas in its own thread
 *
 */
final class ReloadTask
    implements Runnable {
	 private AdCanvas owner;
  /**
   * Constructor initializing an instance of<code>ReloadTask</code>
   *
   * @param owner
   *            The AdCanvas whose ad is fetched
   */
  
  ReloadTask(AdCanvas owner) {
    this.owner = owner;
  }

  public final void run() {
    AdCanvas.fetchAd(owner);

  }
}
