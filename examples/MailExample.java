/*
 * Logs in to an IMAP server and prints each message's index, uid, size and subject, then lists the
 * parts of message 1 and prints its second part's bytes in hex. It then deletes the last message,
 * logs out, and logs in again to print the count once more. The port argument is required; host,
 * user and password fall back to defaults when absent.
 */
import java.util.Vector;

import unnamed.ImapClient;
import unnamed.MailMessage;
import unnamed.MimeMessage;

/**
 * Mail library example: lists an IMAP inbox, reads a multipart message and deletes the last
 * message. Run by mail.sh against a private Dovecot; arguments: port [host user password].
 */
public class MailExample {

    public static void main(String[] args) throws Exception {
        // The port is required: with no arguments this throws ArrayIndexOutOfBoundsException, and
        // a non-numeric port throws NumberFormatException.
        int port = Integer.parseInt(args[0]);
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        String user = args.length > 2 ? args[2] : "mail";
        String password = args.length > 3 ? args[3] : "secret";

        ImapClient imap = new ImapClient();
        imap.login(host, port, false, user, password);
        int count = imap.getMessageCount();
        System.out.println("Logged in to " + host + ":" + port + " as " + user + ", " + count + " messages");
        for (int i = 0; i < count; i++) {
            System.out.println("  #" + i + " uid " + imap.getUid(i) + ", " + imap.getMessageSize(i)
                    + " bytes, subject: " + field(imap.fetchHeader(i), "subject"));
        }

        // With the zero-based indices the loop above uses, 1 is the second message, so this needs
        // at least two messages, and getPart(1) below needs at least two parts.
        MailMessage message = imap.fetchMessage(1);
        MimeMessage mime = new MimeMessage(message);
        System.out.println("Message #1: " + mime.getContentType() + ", " + mime.getPartCount() + " parts");
        for (int i = 0; i < mime.getPartCount(); i++) {
            MimeMessage part = mime.getPart(i);
            System.out.println("  part " + i + ": " + part.getContentType());
        }
        byte[] bytes = mime.getPart(1).getBytes();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // OR-ing in 0x100 always gives three hex digits, so substring(1) keeps two with any
            // leading zero: byte 0x0a gives "10a" then "0a", and byte -1 masks to 255, giving
            // "1ff" then "ff".
            hex.append(Integer.toHexString(0x100 | (bytes[i] & 0xff)).substring(1)).append(' ');
        }
        System.out.println("  attachment, " + bytes.length + " bytes: " + hex.toString().trim());

        // With an empty mailbox, count - 1 is -1.
        imap.deleteMessage(count - 1);
        System.out.println("Deleted #" + (count - 1) + ", logging out");
        imap.logout();

        imap.login(host, port, false, user, password);
        System.out.println("Logged in again: " + imap.getMessageCount() + " messages");
        imap.logout();
    }

    /** The value of the first header field of that name (any case), or null. */
    private static String field(MailMessage header, String name) {
        Vector lines = header.getLines();
        // Header fields end at the first empty line, so the search stops there and never matches
        // body text.
        for (int i = 0; i < lines.size() && !lines.elementAt(i).equals(""); i++) {
            String line = (String) lines.elementAt(i);
            if (MailMessage.getFieldName(line).equalsIgnoreCase(name)) {
                return MailMessage.getFieldValue(line);
            }
        }
        return null;
    }
}
