package app;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import unnamed.AppUtil;

final class AdRefreshTask2 extends TimerTask {
		private GameScreen screen;

		public AdRefreshTask2(GameScreen aMainCanvas) {
			this.screen = aMainCanvas;
		}

		public final void run() {
			GameScreen mainCanvas = this.screen;
			mainCanvas.adCounter++;
			if (mainCanvas.adCounter >= AppUtil.getAdInterval()) {
				AppUtil.setAdsLoaded(false);
				mainCanvas.adCounter = 0;
				System.out.println("ADDS UPDATED ###################################");
			}
			((Canvas) mainCanvas).repaint();
			((Canvas) mainCanvas).serviceRepaints();
		}
	}
