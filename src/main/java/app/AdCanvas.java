package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// SKELETON (issue 4 writes the high-score screen)
public final class AdCanvas extends Canvas {
    int selectedIndex;
    int adTicks;

    AdCanvas(MyMidlet midlet, GameScreen owner) {
        setFullScreenMode(true);
    }

    final void activateSelection() {
    }

    protected final void paint(Graphics g) {
    }
}
