/*
 * Timer task that, while AppUtil is active, counts ticks on the canvas and clears the loaded flag
 * once the count reaches twice AppUtil's interval, and then always repaints.
 */
package app;

import java.util.TimerTask;

import unnamed.AppUtil;

final class AdRefreshTask extends TimerTask {
    private AdCanvas target;

    AdRefreshTask(AdCanvas adCanvas) {
        this.target = adCanvas;
    }

    public final void run() {
        if (AppUtil.isActive()) {
            this.target.adTicks++;
            if (this.target.adTicks == 2 * AppUtil.getAdInterval()) {
                AppUtil.setAdsLoaded(false);
                this.target.adTicks = 0;
                System.out.println("ADDS UPDATED ###################################");
            }
        }
        // The repaint runs even when AppUtil is inactive.
        this.target.repaint();
        this.target.serviceRepaints();
    }
}
