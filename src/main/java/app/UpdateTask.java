/*
 * Runnable that starts the photo menu's camera while holding its own lock.
 */
package app;

final class UpdateTask implements Runnable {
    private PhotoMenu target;

    UpdateTask(PhotoMenu photoMenu) {
        this.target = photoMenu;
    }

    public final void run() {
        synchronized (this) {
            this.target.camera.startCamera();
        }
    }
}
