/*
 * Runs the IMAP client against a real server that examples/mail/dovecot.sh starts before the class
 * and stops after it, on a free local port with a fresh temporary directory. The tests read the
 * example mailbox of three messages and fetch headers and whole messages. They delete one message
 * and check the count in a new session, and check that NO and BAD replies come back as
 * MailException.
 */
package unnamed;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The IMAP client against Debian's Dovecot, started by examples/mail/dovecot.sh on 127.0.0.1. */
public class ImapClientTest {

    /**
     * Shared by the start and stop calls; both are set in startDovecot before any test runs.
     */
    static String dir;
    static int port;

    @BeforeClass
    public static void startDovecot() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed at once so the server can
        // bind that port.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        dir = Files.createTempDirectory("imap").toString();
        assertEquals(0, dovecot("start", String.valueOf(port)));
    }

    @AfterClass
    public static void stopDovecot() throws Exception {
        // The stop call passes an empty port, and its exit status is not checked.
        dovecot("stop", "");
    }

    static int dovecot(String command, String port) throws Exception {
        // Runs the script with bash from the working directory, sharing this process's console,
        // and returns its exit status.
        return new ProcessBuilder("bash", "examples/mail/dovecot.sh", command, dir, port)
                .inheritIO().start().waitFor();
    }

    @Test
    public void listsFetchesAndDeletes() throws Exception {
        ImapClient imap = new ImapClient();
        imap.login("127.0.0.1", port, false, "mail", "secret");
        assertEquals(3, imap.getMessageCount());
        // Indexes passed to the client start at 0, as fetchHeader(0) reads the first message, so
        // getUid(1) asks for the second message's UID.
        assertEquals("2", imap.getUid(1));
        assertEquals(179, imap.getMessageSize(0));
        // Header index 2 of the first message is its whole Subject line, name and value together.
        assertEquals("Subject: Hello", imap.fetchHeader(0).getHeader(2));
        // the literal ends after the body's last line
        Vector lines = imap.fetchMessage(0).getLines();
        assertEquals(7, lines.size());
        assertEquals("Hello, this is a plain text message.", lines.lastElement());
        // a folded field is one header, joined with CRLF
        MailMessage message = imap.fetchMessage(1);
        assertEquals("Content-Type: multipart/mixed;\r\n boundary=\"b1\"", message.getHeader(6));
        assertEquals("--b1--", message.getLines().lastElement());
        // Index 2 is the last of the three messages; the next session's count of 2 shows the
        // deletion lasted past logout.
        imap.deleteMessage(2);
        imap.logout();
        assertFalse(imap.isConnected());

        imap.login("127.0.0.1", port, false, "mail", "secret");
        assertEquals(2, imap.getMessageCount());
        imap.logout();
    }

    @Test
    public void errorRepliesThrow() throws Exception {
        ImapClient imap = new ImapClient();
        try {
            imap.login("127.0.0.1", port, false, "mail", "wrong");
            fail();
        } catch (MailException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("NO "));
        }
        // A refused login leaves the client disconnected, while a BAD reply to a later command
        // leaves the session open.
        assertFalse(imap.isConnected());

        imap.login("127.0.0.1", port, false, "mail", "secret");
        try {
            imap.fetchHeader(99);
            fail();
        } catch (MailException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("BAD "));
        }
        assertTrue(imap.isConnected());
        imap.logout();
    }
}
