package unnamed;

import java.util.Vector;

/**
 * The clock of the loop that paints the desktop: the duration of one frame, and the worker tasks
 * the loop runs once a frame.
 */
public class FrameClock {

    public static final FrameClock INSTANCE = new FrameClock();

    /** The duration of one frame in milliseconds. */
    private static final int FRAME_DURATION = 50;

    private final Vector tasks = new Vector();

    public int getFrameDuration() {
        return FRAME_DURATION;
    }

    /**
     * Adds a task to run once a frame until its run() returns true. A task already added is not
     * added twice.
     */
    public synchronized void addTask(WorkerTask task) {
        if (task != null && !tasks.contains(task)) {
            tasks.addElement(task);
        }
    }

    public synchronized void removeTask(WorkerTask task) {
        tasks.removeElement(task);
    }

    /**
     * Runs every task once, dropping the ones that are done.
     */
    public void runTasks() {
        WorkerTask[] current;
        synchronized (this) {
            current = new WorkerTask[tasks.size()];
            tasks.copyInto(current);
        }
        for (int i = 0; i < current.length; i++) {
            if (current[i].run()) {
                removeTask(current[i]);
            }
        }
    }
}
