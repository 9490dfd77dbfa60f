/*
 * Single shared instance that records page views by sending HTTP GET hits to a tracking endpoint.
 * initialize must run first: it sets the endpoint from the domain, the site and section names, and
 * a client id of "0" when none is set; tagPage before that throws DataException. Each hit builds a
 * query string and sends it, reading only the response code.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class XitiTagger {
    
    private XitiTagger() {
    }

    public static XitiTagger getInstance() {
        return XitiTaggerHolder.getInstance();
    }

    public void initialize(String domain, String site, String siteSection) {
        if (clientId == null || clientId.length() == 0) {
            clientId = "0";
        }
        baseUrl = "http://" + domain + ".xiti.com/hit.xiti";
        siteName = site;
        this.siteSection = siteSection;
    }

    public void tagPage(String page) {
        if (baseUrl == null) {
            throw new DataException("You must call XitiTagger.initialize() before calling tagPage().");
        }
        // No click value is passed, so the hit carries no clic parameter.
        tagPageWithClick(page, null);
    }

    private void tagPageWithClick(String page, TextValue clickValue) {
        if (baseUrl == null) {
            throw new DataException("You must call XitiTagger.initialize() before trying to tag.");
        }

        String url = buildUrl(page, clickValue);
        sendHit(url);
    }

    private String buildUrl(String page, TextValue clickValue) {
        // Example: site s1, section 2 and page home give the endpoint followed by
        // ?s=s1&s2=2&p=home&idclient=0.
        String url = baseUrl;
        url += "?s=" + siteName;
        url += "&s2=" + siteSection;
        url += "&p=" + page;
        if (clickValue != null) {
            url += "&clic=" + clickValue;
        }
        url += "&idclient=" + clientId;

        return url;
    }

    private void sendHit(String url) {
        try {
            // getResponseCode sends the request and waits for the reply; the connection is closed
            // in finally, and an IOException is printed rather than passed to the caller.
            HttpConnection connection = (HttpConnection) Connector.open(url);
            try {
                connection.setRequestMethod("GET");
                connection.getResponseCode();
            } finally {
                connection.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final String TAG = XitiTagger.class.getName();
    private String clientId;
    private String baseUrl;
    private String siteName;
    private String siteSection;

    /**
     * Holds the single instance, created on first use.
     */
    static class XitiTaggerHolder {
        private static final XitiTagger INSTANCE = new XitiTagger();

        static XitiTagger getInstance() {
            return INSTANCE;
        }
    }
}
