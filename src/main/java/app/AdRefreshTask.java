package app;

import java.util.TimerTask;

import unnamed.AppUtil;

final class AdRefreshTask extends TimerTask {
    private AdCanvas target;

    AdRefreshTask(AdCanvas adCanvas) {
        this.target = adCanvas;
    }

    public final void run() {
        AdCanvas adCanvas = this.target;
        if (AppUtil.isActive()) {
            adCanvas.adTicks++;
            if (adCanvas.adTicks == 2 * AppUtil.getAdInterval()) {
                AppUtil.setAdsLoaded(false);
                adCanvas.adTicks = 0;
                System.out.println("ADDS UPDATED ###################################");
            }
        }
        adCanvas.repaint();
        adCanvas.serviceRepaints();
    }
}
