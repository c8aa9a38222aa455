/*
 * Runs on a Timer each period: bumps the GameScreen's shared tick counter, clears AppUtil's
 * ads-loaded flag and restarts the count once it reaches AppUtil's interval, then repaints
 * synchronously.
 */
package app;

import java.util.TimerTask;

import unnamed.AppUtil;

final class AdRefreshTask2 extends TimerTask {
		private GameScreen screen;

		public AdRefreshTask2(GameScreen gameScreen) {
			this.screen = gameScreen;
		}

		public final void run() {
			this.screen.adCounter++;
			if (this.screen.adCounter >= AppUtil.getAdInterval()) {
				AppUtil.setAdsLoaded(false);
				this.screen.adCounter = 0;
				System.out.println("ADDS UPDATED ###################################");
			}
			this.screen.repaint();
			this.screen.serviceRepaints();
		}
	}
