/*
 * Runs the news API stub as a separate Java process on a free port, waits for it to report that it
 * is listening, and sends all HTTP through it by setting the proxy system properties. The test
 * then reads sections through the service returned by Api.getInstance().getService().
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The tagged-section branch of a section list (articles/tag/<slug>/section/sport), which AppTest
 * does not open, and list paging: the repository takes the page size, then the 1-based page.
 */
public class ApiTest {
    private static Process stub;
    private static String port;

    /**
     * Gets a free port from the OS by binding port 0, closes the socket, and returns the number as
     * a string for the command line and the proxy property.
     */
    static String freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        s.close();
        return "" + s.getLocalPort();
    }

    @BeforeClass
    public static void startStub() throws Exception {
        port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Starts the stub source file with the java launcher; stderr is merged into stdout so the
        // ready line can be read from one stream.
        stub = new ProcessBuilder(java, "stubs/NewsApiStub.java", port).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        // Blocks until the stub prints its listening line, so no request is sent before it accepts
        // connections.
        for (String line = out.readLine(); !line.startsWith("NewsApiStub listening"); line = out.readLine()) {
        }
        // The proxy properties apply to the whole JVM, so every HTTP request goes to the stub
        // whatever host its URL names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    static SectionSource api() {
        return Api.getInstance().getService();
    }

    @Test
    public void aTaggedSectionLoadsThroughTheSportTagUrl() {
        // With 30 per page, page 1 holds both tagged items, 1009 first; with 1 per page, page 2
        // holds only the second item, 1007.
        SectionStyle[] tag = (SectionStyle[]) api().loadSectionPage("football", 30, 1).value;
        assertEquals(1009, tag[0].getId());
        assertEquals(2, tag.length);
        tag = (SectionStyle[]) api().loadSectionPage("football", 1, 2).value;
        assertEquals(1, tag.length);
        assertEquals(1007, tag[0].getId());
    }

}
