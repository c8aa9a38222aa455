/*
 * Shows a full-screen interstitial ad. show switches the display to this canvas, starts a
 * ReloadTask thread and a PollTask repeating every 100 ms, and paints a "Fetching data" line with
 * dots while loading is true. fetchAd requests the ad over HTTP, parses the response through a
 * StatusLoader and stores the image, click link, key and repeat settings, then attaches Click and
 * Skip commands. Click opens the link with platformRequest and reports the click, while Skip or a
 * failed fetch runs finish. finish returns to the saved previous screen or closes through Poller.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AdCanvas extends Canvas implements CommandListener
{
    private String message;
    private String dots;
    private Display display;
    private Poller poller;
    private Font smallFont;
    private Font largeFont;
    private boolean fetched;
    private boolean exitOnClose;
    private Image adImage;
    private String clickUrl;
    private String adKey;
    /**
     * maxRepeats and repeatInterval start at 3 and 5, and each fetched ad replaces them with its
     * times and counter values. repeatCount and skipCounter track how many repeats and dismissals
     * have happened so far.
     */
    private int maxRepeats;
    private int repeatInterval;
    private int repeatCount;
    private int skipCounter;
    private Command clickCommand;
    private Command skipCommand;
    private Displayable previous;
    private Timer timer;
    private PollTask dotsTask;
    private HttpFetcher requester;
    private StatusLoader adData;
    /**
     * Set from show until fetchAd succeeds or finish runs; while it is set, paint shows the
     * loading text and commandAction ignores both commands.
     */
    private boolean loading;
    private int dotIndex;
    
    public AdCanvas(final Display display, final Poller poller) {
        super();
        this.message = "";
        this.dots = ".";
        this.fetched = false;
        this.adImage = null;
        this.clickUrl = "";
        this.adKey = "";
        this.maxRepeats = 3;
        this.repeatInterval = 5;
        this.repeatCount = 0;
        this.skipCounter = 0;
        this.exitOnClose = false;
        this.loading = false;
        this.smallFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.largeFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
        this.display = display;
        this.poller = poller;
        this.clickCommand = new Command("Click", Command.OK, 1);
        this.skipCommand = new Command("Skip", Command.BACK, 1);
        this.requester = new HttpFetcher();
        this.adData = new StatusLoader();
    }
    
    /**
     * Resets the loading state, records the screen to return to and starts a ReloadTask on its own
     * thread. The Timer is created once and reused, and any earlier dots task is cancelled before
     * the new one is scheduled, so only one animation task runs at a time.
     */
    public final void show(final Displayable previous) {
        this.dotIndex = 0;
        this.previous = previous;
        this.message = "Fetching data";
        this.fetched = false;
        this.display.setCurrent(this);
        this.loading = true;
        new Thread(new ReloadTask(this)).start();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        if (this.dotsTask != null) {
            this.dotsTask.cancel();
        }
        this.dotsTask = new PollTask(this);
        this.timer.scheduleAtFixedRate(this.dotsTask, 0L, 100L);
        System.gc();
    }
    
    /**
     * exitOnClose stays set until finish clears it, so until then finish calls Poller.close
     * instead of restoring the previous screen.
     */
    public final void show(final Displayable displayable, final boolean exitOnClose) {
        this.exitOnClose = exitOnClose;
        this.show(displayable);
    }
    
    /**
     * The ad is shown again only when the dismissal count reaches exactly repeatInterval and fewer
     * than maxRepeats repeats have been made, and the count then restarts. With the defaults 5 and
     * 3, calls one to four go straight to displayable, the fifth shows the ad, and this happens at
     * most three times.
     */
    public final void onAdDismissed(final Displayable displayable) {
        ++this.skipCounter;
        if (this.skipCounter == this.repeatInterval && this.repeatCount < this.maxRepeats) {
            ++this.repeatCount;
            this.skipCounter = 0;
            this.show(displayable);
        }
        else {
            this.display.setCurrent(displayable);
        }
    }
    
    protected final void hideNotify() {
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
        graphics.setFont(this.smallFont);
        graphics.setColor(255, 255, 255);
        graphics.drawString("[Advt.]", this.getWidth() / 2, 10, Graphics.TOP | Graphics.HCENTER);
        graphics.setFont(this.largeFont);
        if (this.loading) {
            graphics.drawString(this.message, this.getWidth() / 2, this.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
            // The message is centred at width/2, so its right edge lies at width/2 plus half its
            // width, and the dots start there. On a 240-pixel screen with a 100-pixel message, the
            // text spans 70 to 170 and the dots begin at x 170.
            graphics.drawString(this.dots, this.getWidth() / 2 + this.largeFont.stringWidth(this.message) / 2, this.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
        if (this.adImage != null) {
            graphics.drawImage(this.adImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        System.out.println("Command Action called....");
        if (command == this.clickCommand && !this.loading) {
            this.openClickUrl();
        }
        else if (command == this.skipCommand && !this.loading) {
            this.finish();
        }
    }
    
    /**
     * A touch opens the link whether or not loading is set; openClickUrl returns early while
     * clickUrl is still empty.
     */
    public final void pointerPressed(final int x, final int y) {
        this.openClickUrl();
        this.repaint();
    }
    
    /**
     * Does nothing without a connection or with an empty clickUrl. platformRequest returns true
     * when the platform needs the MIDlet to exit before it can serve the request, so
     * notifyDestroyed is called once the click has been handled.
     */
    private void openClickUrl() {
        if (AppUtil.hasConnection()) {
            try {
                if (this.clickUrl.length() <= 0) {
                    return;
                }
                final boolean mustExit = AppUtil.midlet.platformRequest(this.clickUrl);
                // For this one ad key, compared after trimming and ignoring case, the click is not
                // reported to the server.
                if (this.adKey.trim().equalsIgnoreCase("9999migital")) {
                    if (mustExit) {
                        AppUtil.midlet.notifyDestroyed();
                    }
                    return;
                }
                // Any failure of the click report is only logged, so the exit check below still
                // runs.
                try {
                    final String url = "http://ads.example/Java/FullAd/AdsFullClick.aspx?offset=" + Poller.pid.trim() + "&DUC=" + Poller.duc.trim() + "&Target=" + AppUtil.encode(this.clickUrl.trim()) + "&version=" + Poller.version;
                    this.requester.fetch(url);
                }
                catch (Exception ex) {
                    System.out.println("In updateAdsClick: " + ex);
                }
                if (mustExit) {
                    AppUtil.midlet.notifyDestroyed();
                }
            }
            catch (ConnectionNotFoundException ex) {
                this.poller.showError("::Error::", "Please check connection permission settings.");
            }
            catch (SecurityException ex2) {
                this.poller.showError("::Error::", "Please check connection permission settings.");
            }
            catch (Exception ex3) {
                this.poller.showError("::Error::", "Please check connection permission settings.");
            }
        }
    }
    
    /**
     * Leaves the ad, then clears the ad fields, removes both commands and stops the dots task, so
     * a later show starts from empty ad state. The Timer itself is kept for reuse.
     */
    private void finish() {
        if (this.exitOnClose) {
            Poller.close();
        }
        else {
            this.display.setCurrent(this.previous);
        }
        this.adImage = null;
        this.clickUrl = "";
        this.adKey = "";
        this.removeCommand(this.clickCommand);
        this.removeCommand(this.skipCommand);
        this.fetched = false;
        this.loading = false;
        this.exitOnClose = false;
        if (this.dotsTask != null) {
            this.dotsTask.cancel();
        }
        this.dotsTask = null;
    }
    
    /**
     * Each call sets the dot string for the current dotIndex, advances the index and repaints. At
     * index 4 the index is reset to 0 and then incremented to 1, so after the first pass the cycle
     * runs "..", "...", "....", "....." and back to "..", until show resets dotIndex to 0.
     */
    static void animateDots(final AdCanvas adCanvas) {
        if (adCanvas.dotIndex == 0) {
            adCanvas.dots = ".";
        }
        else if (adCanvas.dotIndex == 1) {
            adCanvas.dots = "..";
        }
        else if (adCanvas.dotIndex == 2) {
            adCanvas.dots = "...";
        }
        else if (adCanvas.dotIndex == 3) {
            adCanvas.dots = "....";
        }
        else if (adCanvas.dotIndex == 4) {
            adCanvas.dots = ".....";
            adCanvas.dotIndex = 0;
        }
        ++adCanvas.dotIndex;
        adCanvas.repaint();
    }
    
    /**
     * A "Nodata" response, a body not starting with "<Ads>", or any exception ends in finish. On
     * success loading is cleared and the Click and Skip commands are attached with this canvas as
     * listener; repaint runs in every case.
     */
    static void fetchAd(final AdCanvas adCanvas) {
        try {
            final String url = "http://ads.example/Java/FullAd/AdsFullReq.aspx?Duc=" + Poller.duc.trim() + "&PID=" + Poller.pid.trim() + "&W=" + Poller.width + "&H=" + Poller.height + "&TotAds=2&AdsId=" + Poller.adsId + "&SessionId=" + Poller.sessionId + "&IMEI=" + DeviceInfo.imei + "&b=" + adCanvas.poller.clientId + "&version=" + Poller.version;
            System.out.println("Before URL: " + url);
            final String response;
            if (!(response = adCanvas.requester.fetch(url)).trim().equals("Nodata") && response.trim().startsWith("<Ads>")) {
                adCanvas.adData.load(response);
            }
            else {
                adCanvas.finish();
                return;
            }
            adCanvas.adImage = adCanvas.adData.image;
            adCanvas.clickUrl = adCanvas.adData.link;
            adCanvas.adKey = adCanvas.adData.id;
            // Integer.parseInt throws on a missing or non-numeric value, and the catch below turns
            // that into finish.
            adCanvas.maxRepeats = Integer.parseInt(adCanvas.adData.times);
            adCanvas.repeatInterval = Integer.parseInt(adCanvas.adData.counter);
            adCanvas.loading = false;
            adCanvas.addCommand(adCanvas.clickCommand);
            adCanvas.addCommand(adCanvas.skipCommand);
            adCanvas.setCommandListener(adCanvas);
        }
        catch (Exception ex) {
            adCanvas.finish();
        }
        adCanvas.repaint();
    }
}
