// Stand-in for a phone's camera player (capture://image, capture://video), which MicroEmulator lacks.
package javax.microedition.media;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

/**
 * A camera without a lens: a Player with the usual life cycle whose
 * VideoControl hands out made-up pictures, a plain colour that changes with
 * each shot and the shot's number written on it.
 */
final class CameraPlayer implements Player {

    private static final int DEFAULT_WIDTH = 236;
    private static final int DEFAULT_HEIGHT = 316;

    private final Camera video = new Camera();
    private final List<PlayerListener> listeners = new ArrayList<PlayerListener>();

    private int state = UNREALIZED;
    private int loopCount = 1;
    private long mediaTime;   // microseconds shown before the last start
    private long startedAt;   // System.currentTimeMillis() at the last start

    // ---- life cycle ----

    public void realize() throws MediaException {
        synchronized (this) {
            checkOpen();
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }
    }

    public void prefetch() throws MediaException {
        realize();
        synchronized (this) {
            checkOpen();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }
    }

    public void start() throws MediaException {
        prefetch();
        synchronized (this) {
            checkOpen();
            if (state == STARTED) {
                return;
            }
            state = STARTED;
            startedAt = System.currentTimeMillis();
        }
        fire(PlayerListener.STARTED, Long.valueOf(getMediaTime()));
    }

    public void stop() throws MediaException {
        synchronized (this) {
            checkOpen();
            if (state != STARTED) {
                return;
            }
            mediaTime = currentMediaTime();
            state = PREFETCHED;
        }
        fire(PlayerListener.STOPPED, Long.valueOf(getMediaTime()));
    }

    public void deallocate() {
        boolean stopped = false;
        synchronized (this) {
            checkOpen();
            if (state == STARTED) {
                mediaTime = currentMediaTime();
                stopped = true;
            }
            if (state == STARTED || state == PREFETCHED) {
                state = REALIZED;
            }
        }
        if (stopped) {
            fire(PlayerListener.STOPPED, Long.valueOf(mediaTime));
        }
    }

    public void close() {
        synchronized (this) {
            if (state == CLOSED) {
                return;
            }
            state = CLOSED;
        }
        fire(PlayerListener.CLOSED, null);
        synchronized (this) {
            listeners.clear();
        }
    }

    public synchronized int getState() {
        return state;
    }

    // ---- time and content ----

    public synchronized long setMediaTime(long now) throws MediaException {
        checkOpen();
        checkRealized();
        throw new MediaException("a live camera cannot be positioned");
    }

    public synchronized long getMediaTime() {
        checkOpen();
        return currentMediaTime();
    }

    public synchronized long getDuration() {
        checkOpen();
        return TIME_UNKNOWN; // live: no end
    }

    public synchronized String getContentType() {
        checkOpen();
        checkRealized();
        return "image/png";
    }

    public synchronized void setLoopCount(int count) {
        checkOpen();
        if (state == STARTED) {
            throw new IllegalStateException("player is started");
        }
        if (count == 0) {
            throw new IllegalArgumentException("loop count 0");
        }
        loopCount = count;
    }

    // ---- listeners ----

    public synchronized void addPlayerListener(PlayerListener listener) {
        checkOpen();
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removePlayerListener(PlayerListener listener) {
        checkOpen();
        listeners.remove(listener);
    }

    // Tells the listeners outside the lock, so they may call back
    private void fire(String event, Object data) {
        PlayerListener[] targets;
        synchronized (this) {
            targets = listeners.toArray(new PlayerListener[listeners.size()]);
        }
        for (PlayerListener l : targets) {
            l.playerUpdate(this, event, data);
        }
    }

    // ---- controls ----

    public synchronized Control[] getControls() {
        checkOpen();
        checkRealized();
        return new Control[] { video };
    }

    public synchronized Control getControl(String type) {
        if (type == null) {
            throw new IllegalArgumentException("control type is null");
        }
        checkOpen();
        checkRealized();
        if ("VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type)) {
            return video;
        }
        return null;
    }

    // ---- helpers ----

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("player is closed");
        }
    }

    private void checkRealized() {
        if (state == UNREALIZED) {
            throw new IllegalStateException("player is not realized");
        }
    }

    private long currentMediaTime() {
        if (state == STARTED) {
            return mediaTime + (System.currentTimeMillis() - startedAt) * 1000L;
        }
        return mediaTime;
    }

    /** The camera's VideoControl: remembers where it is shown and takes pictures. */
    private final class Camera implements VideoControl {
        private boolean initialized;
        private int x;
        private int y;
        private int width = DEFAULT_WIDTH;
        private int height = DEFAULT_HEIGHT;
        private boolean visible;
        private int snapshots;

        public Object initDisplayMode(int mode, Object arg) {
            synchronized (CameraPlayer.this) {
                if (initialized) {
                    throw new IllegalStateException("display mode already set");
                }
                if (mode != USE_DIRECT_VIDEO || !(arg instanceof javax.microedition.lcdui.Canvas)) {
                    throw new IllegalArgumentException("only USE_DIRECT_VIDEO on a Canvas is supported");
                }
                initialized = true;
                return null;
            }
        }

        public void setDisplayLocation(int x, int y) {
            synchronized (CameraPlayer.this) {
                checkInitialized();
                this.x = x;
                this.y = y;
            }
        }

        public void setDisplaySize(int width, int height) throws MediaException {
            synchronized (CameraPlayer.this) {
                checkInitialized();
                if (width <= 0 || height <= 0) {
                    throw new IllegalArgumentException("bad display size " + width + "x" + height);
                }
                this.width = width;
                this.height = height;
            }
        }

        public void setVisible(boolean visible) {
            synchronized (CameraPlayer.this) {
                checkInitialized();
                if (Manager.cameraFails) {
                    checkOpen();
                }
                this.visible = visible;
            }
        }

        public byte[] getSnapshot(String type) throws MediaException {
            int w;
            int h;
            int number;
            synchronized (CameraPlayer.this) {
                if (state == CLOSED) {
                    throw new MediaException("camera is closed");
                }
                checkInitialized();
                if (Manager.cameraFails) {
                    throw new MediaException("camera failed");
                }
                if (!wantsPng(type)) {
                    throw new MediaException("unsupported snapshot type " + type);
                }
                number = ++snapshots;
                w = width;
                h = height;
            }
            try {
                return png(picture(w, h, number));
            } catch (IOException e) {
                throw new MediaException("snapshot failed: " + e.getMessage());
            }
        }

        private void checkInitialized() {
            if (!initialized) {
                throw new IllegalStateException("initDisplayMode was not called");
            }
        }

        @Override
        public String toString() {
            return "camera at " + x + "," + y + " " + width + "x" + height + (visible ? " shown" : " hidden");
        }
    }

    // null or an "encoding=png" request; any other encoding is refused
    private static boolean wantsPng(String type) {
        if (type == null) {
            return true;
        }
        int at = type.indexOf("encoding=");
        if (at < 0) {
            return true;
        }
        int end = type.indexOf('&', at);
        String encoding = type.substring(at + "encoding=".length(), end < 0 ? type.length() : end);
        return "png".equalsIgnoreCase(encoding) || "image/png".equalsIgnoreCase(encoding);
    }

    // A plain colour picked from the shot number, with the number written in the middle
    private static BufferedImage picture(int w, int h, int number) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            Color background = Color.getHSBColor((number * 0.17f) % 1f, 0.6f, 0.85f);
            g.setColor(background);
            g.fillRect(0, 0, w, h);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w, h) / 6)));
            String label = "#" + number;
            FontMetrics fm = g.getFontMetrics();
            g.setColor(Color.WHITE);
            g.drawString(label, (w - fm.stringWidth(label)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
        } finally {
            g.dispose();
        }
        return img;
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "png", out)) {
            throw new IOException("no PNG writer");
        }
        return out.toByteArray();
    }
}
