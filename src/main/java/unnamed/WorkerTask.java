package unnamed;

/**
 * A piece of work run once a frame by the loop ({@link FrameClock}) until it reports done.
 */
public interface WorkerTask {

    /**
     * @return true when the task is done and can be dropped
     */
    public boolean run();
}
