/*
 * Parses the example's maildir messages with MimeMessage. read turns a file into a MailMessage,
 * with header lines up to the first empty line and body lines after it. The tests check content
 * types, parts, body lines and a base64 attachment decoded to bytes.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;

/** MIME parsing of the example's messages, read from their maildir files. */
public class MimeMessageTest {

    static MailMessage read(String file) throws Exception {
        BufferedReader in = new BufferedReader(new FileReader("examples/mail/Maildir/cur/" + file));
        MailMessage message = new MailMessage();
        String line;
        // Each example file needs an empty line after its headers; that line goes into neither the
        // headers nor the body.
        while (!(line = in.readLine()).equals("")) {
            message.addHeader(line);
        }
        while ((line = in.readLine()) != null) {
            message.appendBodyLine(line);
        }
        in.close();
        return message;
    }

    @Test
    public void multipartWithBase64Attachment() throws Exception {
        MimeMessage mime = new MimeMessage(read("1700000002.M2P1.example:2,S"));
        assertEquals("multipart/mixed", mime.getContentType());
        assertEquals(2, mime.getPartCount());
        assertEquals("text/plain", mime.getPart(0).getContentType());
        assertEquals("The report is attached.", mime.getPart(0).getLine(1));
        MimeMessage attachment = mime.getPart(1);
        assertEquals("application/octet-stream", attachment.getContentType());
        byte[] bytes = attachment.getBytes();
        // The attachment decodes to 20 bytes holding 0 to 19 in order.
        assertEquals(20, bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(i, bytes[i]);
        }
    }

    @Test
    public void plainMessageHasNoParts() throws Exception {
        MimeMessage mime = new MimeMessage(read("1700000001.M1P1.example:2,S"));
        // A message without a Content-Type gives null and no parts, and its body lines are read
        // from the message itself.
        assertNull(mime.getContentType());
        assertEquals(0, mime.getPartCount());
        assertEquals("Hello, this is a plain text message.", mime.getLine(1));
    }
}
