package unnamed;

import java.io.IOException;

/**
 * IMAP inbox access that takes zero-based message indices. Each index is sent as index + 1,
 * because IMAP sequence numbers start at 1.
 */
public class ImapClient extends MailStore {

    /**
     * Incremented for every command, so each command gets a distinct tag: A0, A1, and so on. A
     * reply line starting with that tag ends the command's response.
     */
    private int tagCounter = 0;

    public ImapClient() {
        this(null);
    }

    /**
     * Creates a new IMAP client using the specified connection.
     *
     * @param theConnection the connection to send and receive data
     */
    public ImapClient(final LineConnection theConnection) {
        super(theConnection);
    }


    /**
     * Connects to and authenticates with the IMAP server, then selects the inbox.
     *
     * @param theHost
     * @param thePort the port, 0 for the default 143
     * @param theOverSsl
     * @param theUser
     * @param thePassword
     * @throws java.io.IOException
     * @throws MailException
     */
    public void login(final String theHost, final int thePort, final boolean theOverSsl, final String theUser, final String thePassword)
                throws IOException, MailException {
        // Close an existing connection
        if (this.isConnected()) {
            this.logout();
        }

        // A port of 0 selects 143.
        this.connection.open(theHost, thePort != 0 ? thePort : 143, theOverSsl);

        // If LOGIN or SELECT fails with either exception type, the connection is closed before the
        // exception is rethrown.
        try {
            this.sendCommand("LOGIN", theUser + " " + thePassword, null);

            // select the inbox folder
            this.sendCommand("SELECT", "INBOX", null);
        } catch (IOException ex) {
            this.connection.close();
            throw ex;
        } catch (MailException ex) {
            this.connection.close();
            throw ex;
        }
    }


    public void logout() {
        // Does nothing if already closed
        if (this.isConnected()) {
            // Closes the connection
            try {
                // Errors from CLOSE or LOGOUT are ignored, so the connection is always closed.
                this.sendCommand("CLOSE", null, null);
                this.sendCommand("LOGOUT", null, null);
            } catch (Exception ex) {
            }
            this.connection.close();
        }
    }

    /**
     * Sends the specified command to the IMAP server. Please note that
     * the command string should not contain the trailing CRLF.
     *
     * @param theCommand the command string to send, without trailing CRLF
     * @param theParameters the command parameters, can be null
     * @param message receives the fetched lines, can be null
     * @return the content of the parenthesized response data, or null
     * @throws java.io.IOException
     */
    private String sendCommand(final String theCommand, final String theParameters, final MailMessage message) throws IOException, MailException {

        String result = null;
        // send the command and parameters to the server
        final String tag = "A" + tagCounter++ + " ";
        connection.sendLines(tag + theCommand + (theParameters == null ? "" : " " + theParameters));

        String response = connection.readLine();
        // Reads untagged lines until the tagged one. Only lines that contain the command name with
        // a space on each side are examined. A complete (...) group becomes the result, and the
        // last such group seen wins.
        while (!response.startsWith(tag)) {
            final int pos = response.indexOf(" " + theCommand + " ");
            if (pos != -1) {
                final int start = response.indexOf('(');
                final int end = response.indexOf(')', start + 1);
                if (start != -1) {
                    if (end > start) {
                        result = response.substring(start + 1, end);
                    } else if (message != null) {
                        final int sizeStart = response.indexOf('{');
                        final int sizeEnd = response.indexOf('}', sizeStart);
                        final int size = Integer.parseInt(response.substring(sizeStart + 1, sizeEnd));

                        readResponse(message, size);
                    }
                }
            }
            response = connection.readLine();
        }

        // get the result of the request, ignore the request tag
        response = response.substring(tag.length());

        // did the server return an error code?
        if (response.startsWith("BAD ") || response.startsWith("NO ")) {
            // yepp, inform client
            throw new MailException(response);
        }
        return result;
    }


    /**
     * Returns the number of messages that are currently stored in the INBOX.
     *
     * @return the number of messages
     * @throws java.io.IOException
     * @throws MailException
     */
    public int getMessageCount() throws IOException, MailException {
        // sendCommand returns the text inside the parentheses, here "MESSAGES 41", so the count is
        // parsed from after the first space.
        final String response = this.sendCommand("STATUS", "INBOX (MESSAGES)", null);
        // example reponse: * STATUS INBOX (MESSAGES 41)
        return Integer.parseInt(response.substring(response.indexOf(' ') + 1));
    }

    /**
     * Reads a literal of size bytes. Header lines come first, up to an empty line, then body lines
     * until the running count reaches size. Lengths are counted in characters, plus 2 per line for
     * the CRLF.
     */
    private void readResponse(final MailMessage message, final int size) throws IOException {
        int pos = 0;
        // read header and all multiple parts
        String rawLine = connection.readLine();
        int readCount = rawLine.length() + 2; // +2 for ending of line: \r\n
        while (!rawLine.equals("")) {
            if (rawLine.startsWith(" ") || rawLine.startsWith("\t")) {
                // no delimiters, instead appended to previous line
                final String prev = message.getHeader(pos - 1);
                message.setHeader(pos - 1, prev + "\r\n" + rawLine); // set and restore \r\n
            } else {
                message.addHeader(rawLine);
                pos++;
            }
            rawLine = connection.readLine();
            readCount += rawLine.length() + 2;
        }
        // The empty separator line is already in the count. The body loop stops at the first line
        // that reaches or passes size.
        while (readCount < size) {
            rawLine = connection.readLine();
            readCount += rawLine.length() + 2;
            message.appendBodyLine(rawLine);
        }
    }


    public MailMessage fetchMessage(final int number) throws IOException, MailException {
        final MailMessage message = new MailMessage();
        // Fetches the whole message, which sendCommand parses into message.
        this.sendCommand("FETCH", (number + 1) + " (RFC822)", message);

        return message;
    }


    /**
     * Fetches the header of the specified message.
     *
     * @param number the number of the specified message, zero based
     * @return the message header
     * @throws java.io.IOException if the connection stops working
     * @throws MailException if a protocol error occurs
     */
    public MailMessage fetchHeader(final int number) throws IOException, MailException {
        final MailMessage header = new MailMessage();
        this.sendCommand("FETCH", (number + 1) + " (RFC822.HEADER)", header);

        return header;
    }



    public void deleteMessage(final int index) throws IOException, MailException {
        // Sets the \Deleted flag and asks for no untagged reply. The message is removed when the
        // mailbox is closed, which logout does with CLOSE.
        this.sendCommand("STORE", (index + 1) + " +FLAGS.SILENT (\\DELETED)", null);
    }

    /**
     * Returns the unique id of the specified message. Note that the sequence
     * in IMAP starts with one, while this method is using the POP3 sequence
     * starting with zero.
     *
     * @param theIndex the index starting with zero
     * @return the UID string
     * @throws java.io.IOException
     * @throws MailException
     */
    public String getUid(final int theIndex) throws IOException, MailException {
        final String response = this.sendCommand("FETCH", (theIndex + 1) + " (UID)", null);
        // example response: * 41 FETCH (UID 819)
        return response.substring(response.indexOf(' ') + 1);
    }

    /**
     * Returns the size the server reports, in bytes.
     */
    public int getMessageSize(final int index) throws IOException, MailException {
        final String response = this.sendCommand("FETCH", (index + 1) + " (RFC822.SIZE)", null);
        // example response: * 1 FETCH (RFC822.SIZE 569)
        return Integer.parseInt(response.substring(response.indexOf(' ') + 1));
    }
}
