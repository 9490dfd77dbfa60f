/*
 * Downloads a URL's body as UTF-8 text over a MIDP HttpConnection through one shared instance;
 * exceptions are logged, and the stream and connection are closed on every exit.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches the text of a URL with an HTTP GET. Any failure gives null.
 */
public class ResourceStore {
    private static final ResourceStore INSTANCE = new ResourceStore();

    public static ResourceStore getInstance() {
        return INSTANCE;
    }

    public String get(String url) {
        HttpConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(HttpConnection.GET);
            // A redirect or error status returns before any body is read; the finally block still
            // closes the connection.
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                return null;
            }
            in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // Reads up to 1024 bytes per pass until read returns -1 at end of stream.
            while ((n = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        } finally {
            // Errors on close are ignored so they cannot replace the value being returned.
            try {
                if (in != null) {
                    in.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
