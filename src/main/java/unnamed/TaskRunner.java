/*
 * Runs background tasks through a lazily created singleton that holds a TaskCallback queue. Each
 * execute call starts a new WorkerThread for the task, keeps only that thread in the static worker
 * field and attaches a fresh CancellableThread to the queue. shutdown interrupts just the most
 * recent worker, if it is alive, and then clears the queue.
 */
package unnamed;

public class TaskRunner {
    final TaskCallback queue = new TaskCallback();



    static Thread worker;
    static TaskRunner instance;

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        if(instance == null){
            instance = new TaskRunner();
        }
        return instance;
    }

    public TaskCallback getQueue() {
        return this.queue;
    }

    public static void execute(Runnable task) {
        // Overwrites any earlier worker reference, so shutdown can reach only the thread started
        // last.
        worker = new WorkerThread(task);
        worker.start();
        getInstance().getQueue().attach(new CancellableThread());
    }

    public static void shutdown() {
        try {
            if(worker != null && worker.isAlive()) {
                worker.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The queue is cleared even if the interrupt attempt throws.
        getInstance().getQueue().clear();
    }
}
