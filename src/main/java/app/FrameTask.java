package app;

import java.util.TimerTask;

final class FrameTask extends TimerTask {
    private Poller owner;

    FrameTask(Poller poller) {
        this.owner = poller;
    }

    public final void run() {
        this.owner.tick();
    }
}
