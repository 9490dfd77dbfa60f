package unnamed;

/**
 * Exception that may wrap another throwable.
 */
public class WrappedException extends Exception {

    /**
     * The cause.
     */
    private Throwable cause;

    public WrappedException(String message) {
        super(message);
    }

    /**
     * The message is taken from cause, so cause must not be null.
     */
    public WrappedException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }

}
