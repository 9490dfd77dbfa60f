package unnamed;

/**
 * The task runner's thread: runs one task, then hides the runner's wait popup unless the runner
 * was shut down meanwhile (shutdown interrupts it and hides the popup itself).
 */
class WorkerThread extends Thread {
    private final Runnable task;

    WorkerThread(Runnable task) {
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } finally {
            if (!isInterrupted()) {
                TaskRunner.getInstance().getQueue().onComplete();
            }
        }
    }
}
