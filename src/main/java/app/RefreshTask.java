/*
 * Lets a Timer drive a GameCanvas: each time this task fires, it calls tick on the canvas given at
 * construction.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    private GameCanvas owner;

    public RefreshTask(GameCanvas canvas) {
        this.owner = canvas;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.owner.tick();
    }
}
