/*
 * Repeated check that disposes the owner screen once its timeout has passed, returning true from
 * then on.
 */
package unnamed;

final class TimeoutChecker implements WorkerTask {
    final Screen owner;
    private long startTime;

    TimeoutChecker(Screen theOwner) {
        owner = theOwner;
        // The clock starts when the checker is built, not at its first run.
        startTime = System.currentTimeMillis();
    }

    public boolean run() {
        if (System.currentTimeMillis() - startTime > Screen.getTimeout(owner)) {
            owner.dispose();
            return true;
        }
        return false;
    }
}
