/*
 * Abstract line-based text connection. Subclasses supply open, close, raw reads and writes and the
 * connected state, and this class builds CRLF-terminated line sending and line reading on top of
 * them. create picks a J2ME or J2SE implementation by class name and instantiates it. readLine
 * uses the shared 128-byte buffer field, so one instance cannot be read from two threads at once.
 */
package unnamed;

import java.io.IOException;

public abstract class LineConnection {

    private static final byte[] CRLF = new byte[]{'\r', '\n'};
    private boolean debug;
	
    // Internal buffer to handle readLine()
    private byte[] buf = new byte[128];
    private int bufPos;

    public abstract void open(String host, int port, boolean ssl)
            throws IOException;

    public abstract void close();

    protected abstract void writeRaw(byte[] b, int pos, int len);

    protected abstract int readRaw(byte[] b, int pos, int len);

    public abstract boolean isConnected();

    public static LineConnection create() {
        String name = null;
        String type = null;
        // The microedition.configuration property decides which implementation class is loaded.
        // The chosen class needs a public no-argument constructor for newInstance.
        if (System.getProperty("microedition.configuration") != null) {
            name = "de.trantor.mail.j2me.ConnectionImpl";
            type = "J2ME";
        } else {
            name = "de.trantor.mail.j2se.ConnectionImpl";
            type = "J2SE";
        }
        try {
            Class c = Class.forName(name);
            return (LineConnection) c.newInstance();
        } catch (Exception e) {
            // Any loading failure becomes an unchecked exception naming the platform and the
            // exception class.
            throw new RuntimeException("Error loading connection class for '" + type
				+ "' (" + e.getClass().getName() + ")");
        }
    }

    /**
     * Sends a String to the server. The line is indeed splitted at every
     * CR/CRLF/LF and sent line by line, always appending a single CRLF.
     */
    public void sendLines(String lines) {
        int len;
        int pos;
        int start;
        byte[] data;
        data = lines.getBytes();
        len = data.length;
        // An empty string still sends one bare CRLF, an empty line.
        if (lines.length() == 0) {
            if (debug) {
                System.out.println("[SEND]");
            }
            writeRaw(CRLF, 0, 2);
            return;
        }
        // For example, "a", newline, "b" sends a, CRLF, b, CRLF. Two breaks in a row send an empty
        // line between them, and a trailing newline adds no extra line.
        for (pos = 0; pos < len;) {
            start = pos;
            while (pos < len) {
                if (data[pos] == '\n' || data[pos] == '\r') {
                    break;
                }
                pos++;
            }
            if (debug) {
                System.out.println("[SEND] " + lines.substring(start, pos));
            }
            writeRaw(data, start, pos - start);
            writeRaw(CRLF, 0, 2);
            // Step over pure \r\n, but transmit \r\r\n
            if (pos < len - 1 && data[pos] == '\r' && data[pos + 1] == '\n') {
                pos++;
            }
            pos++;
        }
    }

    public String readLine() throws IOException {
        boolean foundLineEnd = false;
        String ret = "";
        int read;
        // Reads one byte at a time. Carriage returns are dropped anywhere in the line, and only a
        // newline ends it; the newline is not part of the result.
        while (!foundLineEnd) {
            for (bufPos = 0;;) {
                read = readRaw(buf, bufPos, 1);
                if (read == -1) { // EOF Handling
                    close();
                    throw new IOException("Connection closed by peer");
                }
                // A zero-byte read means no data yet, so the loop yields and retries instead of
                // returning.
                if (read == 0) { // Busy waiting ;)
                    try {
                        Thread.yield();
                    } catch (Exception e) {
                    }
                    continue;
                }
                if (buf[bufPos] == '\r') {
                    continue; // Omit \r
                }
                if (buf[bufPos] == '\n') {
                    foundLineEnd = true; // we got the complete string
                    break;
                }
                bufPos++;
                // When the 128-byte buffer fills, its contents are appended to the result and
                // refilling starts at index zero, so lines longer than the buffer come back whole.
                if (bufPos != buf.length) {
                    continue;
                }
                // Buffer is full
                ret += new String(buf, 0, bufPos);
                bufPos = 0; // full -> flush out
            }
            // Chop out the remaining buffer content
            ret += new String(buf, 0, bufPos);
        }
        if (debug) {
            System.out.println("[RECV] " + ret);
        }
        return ret;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return this.debug;
    }
}
