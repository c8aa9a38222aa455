/*
 * Wraps a named action as a Runnable, so each run passes the stored owner and name to the static
 * ActionHandler.handleAction.
 */
package app;

final class ActionRunner implements Runnable {
    private ActionHandler owner;
    private final String name;

    ActionRunner(ActionHandler owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The lock is this runner alone, so overlapping runs of one instance take turns while
        // separate runners do not block each other.
        synchronized (this) {
            ActionHandler.handleAction(this.owner, this.name);
        }
    }
}
