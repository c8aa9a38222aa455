package unnamed;

import java.util.TimerTask;

/**
 * AnimationTask.java This class implements a timer task that moves the dots
 * of a WaitCanvas
 * 
 * 
 */
final class AnimationTask extends TimerTask {
	private WaitCanvas owner;
	private int dots = 0;

	AnimationTask(WaitCanvas owner) {
		this.owner = owner;
	}

	public final void run() {
		dots = (dots + 1) % 4;
		StringBuffer text = new StringBuffer("Please Wait");
		for (int i = 0; i < dots; i++) {
			text.append('.');
		}
		owner.message = text.toString();
		owner.repaint();
	}
}
