package unnamed;

/**
 * A mail protocol error, such as a BAD or NO reply of the server.
 */
public class MailException extends Exception {

    public MailException(String message) {
        super(message);
    }
}
