package unnamed;

import java.util.Timer;

// Refreshes the vendor's status XML now and then; a newer version brings up the UpdatePrompt
final class StatusRefresher {
    static final long PERIOD = 300000L;
    private MainMidlet about;
    private Timer timer;

    StatusRefresher(MainMidlet about) {
        this.about = about;
    }

    void start() {
        timer = new Timer();
        timer.schedule(new RefreshTask(this), PERIOD, PERIOD);
    }

    void refresh() {
        new Thread(new CheckPendingTask(this)).start();
    }

    static void checkPending(StatusRefresher refresher) {
        refresher.about.loadStatus();
        if (MainMidlet.isNewer(MainMidlet.version)) {
            System.out.println("Newer version: " + MainMidlet.version);
            new Thread(new SendPendingTask(refresher)).start();
        }
    }

    static void sendPending(StatusRefresher refresher) {
        MainMidlet.showScreen(new UpdatePrompt(refresher.about));
    }
}
