/*
 * Timer callback that calls repaint on the wrapped SplashCanvas each time the scheduling Timer
 * runs it.
 */
package app;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
    private SplashCanvas target;

    public RepaintTask(SplashCanvas splashCanvas) {
        this.target = splashCanvas;
    }

    public final void run() {
        this.target.repaint();
    }
}
