package unnamed;

// SKELETON (issue 7 writes the start sequence)
final class Navigator {
    private AppUtil owner;

    Navigator(AppUtil owner) {
        this.owner = owner;
    }

    static void start(Navigator navigator) {
        navigator.owner.gameScreen.loadImages();
        AppUtil.midlet.display.setCurrent(navigator.owner.gameScreen);
    }
}
