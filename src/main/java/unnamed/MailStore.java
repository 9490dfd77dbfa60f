package unnamed;

/**
 * Base of a mailbox client: holds the line connection to the server.
 */
public abstract class MailStore {

    /** The connection to the server */
    protected LineConnection connection;

    /**
     * @param theConnection the connection to use, or null for the platform's default
     */
    protected MailStore(LineConnection theConnection) {
        connection = theConnection != null ? theConnection : LineConnection.create();
    }

    public boolean isConnected() {
        return connection.isConnected();
    }
}
