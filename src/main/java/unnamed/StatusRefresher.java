package unnamed;

// SKELETON (issue 7 writes the status refresh)
final class StatusRefresher {
    void refresh() {
    }

    static void checkPending(StatusRefresher refresher) {
    }

    static void sendPending(StatusRefresher refresher) {
    }
}
