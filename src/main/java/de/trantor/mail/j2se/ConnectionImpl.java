package de.trantor.mail.j2se;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import javax.net.ssl.SSLSocketFactory;

import unnamed.LineConnection;

/**
 * Stand-in for the J2SE connection class of the mail library, loaded by name in
 * LineConnection.create: a line connection over a TCP socket (or SSL when asked).
 */
public class ConnectionImpl extends LineConnection {

    private Socket socket;
    private InputStream in;
    private OutputStream out;

    public ConnectionImpl() {
    }

    /**
     * Opens the connection to host and port, over SSL if ssl is true.
     */
    public void open(String host, int port, boolean ssl) throws IOException {
        socket = ssl ? SSLSocketFactory.getDefault().createSocket(host, port) : new Socket(host, port);
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        }
        socket = null;
    }

    /**
     * A write error closes the connection; the next read then reports it.
     */
    protected void writeRaw(byte[] b, int pos, int len) {
        try {
            out.write(b, pos, len);
        } catch (IOException e) {
            close();
        }
    }

    /**
     * Returns -1 on end of stream, on a read error and once closed.
     */
    protected int readRaw(byte[] b, int pos, int len) {
        try {
            return socket == null ? -1 : in.read(b, pos, len);
        } catch (IOException e) {
            return -1;
        }
    }

    public boolean isConnected() {
        return socket != null;
    }
}
