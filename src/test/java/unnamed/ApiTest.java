package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each repository load through Api, as the views call it, against the news API stand-in. */
public class ApiTest {
    private static Process stub;
    private static String port;

    static String freePort() throws Exception {
        ServerSocket s = new ServerSocket(0);
        s.close();
        return "" + s.getLocalPort();
    }

    @BeforeClass
    public static void startStub() throws Exception {
        port = freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        stub = new ProcessBuilder(java, "stubs/NewsApiStub.java", port).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        for (String line = out.readLine(); !line.startsWith("NewsApiStub listening"); line = out.readLine()) {
        }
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
    public void sections() {
        Section[] home = (Section[]) api().loadHomeSections().value;
        assertEquals(7, home.length);
        assertEquals("Économie", home[2].getTitle());
        assertTrue(home[4].isSubsection());
        Section[] menu = (Section[]) api().loadMenuSections().value;
        assertEquals("sport", menu[2].getSlug());
        assertEquals(4, menu.length);
    }

    @Test
    public void sectionPages() {
        SectionStyle[] sport = (SectionStyle[]) api().loadSectionPage("sport", 1, 30).value;
        assertEquals(3, sport.length);
        assertEquals(1008, sport[0].getId());
        assertEquals("#FF9900", sport[0].getColor());
        SectionStyle[] tag = (SectionStyle[]) api().loadSectionPage("football", 1, 30).value;
        assertEquals(1009, tag[0].getId());
        assertEquals(2, tag.length);
        assertTrue(api().loadSectionPage("nowhere", 1, 30).failed);
    }

    @Test
    public void uneAndMostRead() {
        SectionStyle[] une = (SectionStyle[]) api().loadPopular(30, 1).value;
        assertEquals(1001, une[0].getId());
        assertEquals(5, une.length);
        SectionStyle[] read = (SectionStyle[]) api().loadLatest(30, 1).value;
        assertEquals("Ligue 1 : Marseille s'impose à Lens (2-1)", read[0].getTitle());
    }

    @Test
    public void article() {
        SectionStyle a = (SectionStyle) api().loadArticleGroup(1001).value;
        assertEquals("Les syndicats appellent à une journée de mobilisation, l'Île-de-France en première ligne.",
                a.getAbstract());
        assertEquals("17/12/2026 18:40", a.getUpdatedAt());
        assertEquals("http://img.dailypaper.example/img/a1001_225x169.jpg",
                SizeTemplate.fillSizeTemplate(a.getPhotoUrl(), SizeTemplate.largeSize));
        assertEquals("J. Martin / AFP", a.getCredits());
        assertEquals("#0066CC", a.getColor());
    }

    @Test
    public void comments() {
        Article[] c = (Article[]) api().loadGallery(1001).value;
        assertEquals(3, c.length);
        assertEquals("Gérard", c[0].getTitle());
        assertEquals("Quelqu'un sait si le RER B circule ?", c[2].getUrl());
    }

    @Test
    public void galleries() {
        assertEquals(5, ((ArticleSummary[]) api().loadSectionFeed(null).value).length);
        Section sport = CategoryLookup.findCategory((Section[]) api().loadMenuSections().value, "sport");
        ArticleSummary[] g = (ArticleSummary[]) api().loadSectionFeed(sport).value;
        assertEquals(503, g[0].getIndex());
        assertEquals("#FF9900", g[0].getRubricColor());
        assertEquals(2, g.length);
        FeedSource[] photo = (FeedSource[]) api().loadPagedList(503, 1, 2).value;
        assertEquals(1, photo.length);
        assertEquals("L'égalisation lensoise.", photo[0].getName());
        assertTrue(photo[0].getUrl().endsWith("/g503-2_590x430.jpg"));
    }

    @Test
    public void stoppedStandInFails() throws Exception {
        System.setProperty("http.proxyPort", freePort());
        try {
            assertTrue(api().loadArticleGroup(1001).failed);
            assertTrue(api().loadHomeSections().failed);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
