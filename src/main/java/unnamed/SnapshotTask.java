package unnamed;

/**
 * The Class SnapshotTask.
 */
final class SnapshotTask implements Runnable {
	
	/** The camera. */
	private CameraController camera;

	/**
	 * Instantiates a new snapshot task.
	 * 
	 * @param camera the camera
	 */
	SnapshotTask(CameraController camera) {
		this.camera = camera;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public final void run() {
		synchronized (this) {
			camera.capturePhoto();
		}
	}
}
