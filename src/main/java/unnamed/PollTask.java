package unnamed;

import java.util.TimerTask;

/**
 * PollTask.java
 * This class implements a timer task that
 * advances the animation of an AdCanvas.
 */
final class PollTask extends TimerTask {
  private  AdCanvas owner;

  PollTask(AdCanvas owner) {
    this.owner = owner;
  }

  /**
   * Called on every timer tick.
   */
  public final void run() {
    AdCanvas.animateDots(owner);
  }
}
