package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

// The start sequence: the ad service, the sign-up offer, then the main menu
final class Navigator implements CommandListener {
    private AppUtil owner;
    private List signupList;

    Navigator(AppUtil owner) {
        this.owner = owner;
    }

    static void start(Navigator navigator) {
        String answer = null;
        try {
            answer = new AdsServiceStub().getAdsDetails1(Poller.pid, Poller.duc, DeviceInfo.imei, Poller.version);
        } catch (Throwable t) {
            System.out.println("getAdsDetails1 failed: " + t);
        }
        System.out.println("getAdsDetails1 = " + answer);
        if (answer == null || answer.length() == 0 || answer.equals("Nodata")) {
            new NoteForm();
            return;
        }
        AppUtil.adsAnswered(answer);
        navigator.owner.gameScreen.loadImages();
        navigator.owner.about.loadStatus();
        if (navigator.owner.accountManager.hasAccount()) {
            navigator.showMainMenu();
        } else {
            navigator.signupList = new List(MainMidlet.appName, List.IMPLICIT, MenuLabels.signupOptions, null);
            navigator.signupList.setCommandListener(navigator);
            AppUtil.midlet.display.setCurrent(navigator.signupList);
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            if (signupList.getSelectedIndex() == 0) {
                new Thread(new SendEmailTask(Poller.pid)).start();
            }
            showMainMenu();
        }
    }

    private void showMainMenu() {
        AppUtil.midlet.display.setCurrent(owner.gameScreen);
        MainMidlet.active = true;
        owner.about.refresher = new StatusRefresher(owner.about);
        owner.about.refresher.start();
    }
}
