/*
 * End-to-end tests that drive the real MIDlet in the emulator against the stub process. start
 * launches the stub with a hits file, points the HTTP proxy at it, and swaps the MicroEmulator for
 * a dynamic proxy that records platformRequest URLs without opening them. It then starts the
 * MIDlet and waits for the home list. Tests fire actions through Kuix.dispatchAction and poll with
 * waitFor because loading finishes later. Helpers read each view's static instance field by
 * reflection and read its bound model. The MIDlet, the views and the requests vector stay alive
 * across tests, so the Before hook brings the app back to the home list.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.core.Kuix;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

import com.zalvetia.twentyminutes.TmMainMIDlet;

/**
 * What the news reader does, each run from the started MIDlet through its views and actions,
 * against the news API stand-in.
 */
public class AppTest {
    static Process stub;
    /**
     * Temporary file the stub is given with --hits; hit searches its text for the page parameter
     * of requests made to the stub.
     */
    static File hits;
    static String port;
    /**
     * URLs passed to platformRequest, in order; shared by all tests, so share clears it before
     * counting.
     */
    static final Vector requests = new Vector();

    /**
     * A polled check; it may throw because the helpers it calls use reflection.
     */
    interface Cond {
        boolean ok() throws Exception;
    }

    @BeforeClass
    public static void start() throws Exception {
        hits = File.createTempFile("hits", ".txt");
        port = ApiTest.freePort();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        stub = new ProcessBuilder(java, "stubs/NewsApiStub.java", port, "--hits", hits.getPath())
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        for (String line = out.readLine(); !line.startsWith("NewsApiStub listening"); line = out.readLine()) {
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        Emulator.boot();
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        // The proxy catches only platformRequest, records its URL and returns false; every other
        // call goes to the real emulator. It is installed before the MIDlet starts so all requests
        // are caught.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(AppTest.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("platformRequest")) {
                            requests.addElement(args[0]);
                            return Boolean.FALSE;
                        }
                        return m.invoke(real, args);
                    }
                }));
        Emulator.start(TmMainMIDlet.class);
        // Startup is not done until the home list is the current screen, within waitFor's time
        // limit.
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return shows(NewsView.class);
            }
        }));
    }

    @AfterClass
    public static void stop() {
        stub.destroy();
    }

    /** Each test starts on the home list, with the stand-in reachable. */
    @Before
    public void home() throws Exception {
        // Restores the proxy port, which errorsLeaveTheListUsable points at a port with nothing
        // listening.
        System.setProperty("http.proxyPort", port);
        // Rebuilds the stack only when the home-mode NewsView is not already current: it clears
        // all frames and pushes a fresh home view.
        if (!shows(NewsView.class) || !"home".equals(NewsView.getMode((NewsView) view(NewsView.class)))) {
            Kuix.getFrameStack().removeAll();
            Kuix.getFrameStack().push(NewsView.getInstance(null, "home"));
            assertTrue(shown(NewsView.class));
        }
    }

    /**
     * Polls up to 150 times with 100 ms pauses, about 15 seconds, and returns false on timeout so
     * the caller's assertTrue fails.
     */
    static boolean waitFor(Cond cond) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (cond.ok()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    static ViewBase view(Class c) throws Exception {
        // Reads the private static instance field of a view class; null until that view has been
        // created.
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        return (ViewBase) f.get(null);
    }

    static boolean shows(Class c) throws Exception {
        ViewBase v = view(c);
        // A view counts as shown only when its screen is the desktop's current screen, not merely
        // when it exists.
        return v != null && v.getScreen() != null && Kuix.getCanvas().getDesktop().getCurrentScreen() == v.getScreen();
    }

    static boolean shown(final Class c) throws Exception {
        return waitFor(new Cond() {
            public boolean ok() throws Exception {
                return shows(c);
            }
        });
    }

    static void fire(String action) {
        // Parses the action string, e.g. "newsItemClick(1001,france)", into a name and arguments
        // and dispatches it down the frame stack.
        Kuix.dispatchAction(Kuix.parseAction(action, null));
    }

    static int rows(Class c, String key) throws Exception {
        LinkedNodeList list = view(c).model.getBinding(key);
        // An unbound key counts as 0 rows.
        return list == null ? 0 : list.getSize();
    }

    static Object row(Class c, String key, int index, String name) throws Exception {
        // Walks index steps from the head of the bound list (index 0 is the head), so index must
        // be below the list size.
        ChainNode node = view(c).model.getBinding(key).getHead();
        for (int i = 0; i < index; i++) {
            node = node.getNext();
        }
        return ((Dictionary) node).lookupValue(name);
    }

    static Object value(Class c, String name) throws Exception {
        return view(c).model.lookupValue(name);
    }

    static boolean hit(final String page) throws Exception {
        return waitFor(new Cond() {
            public boolean ok() throws Exception {
                // Reads the whole hits file again on each poll and looks for the page as the p
                // query parameter, written in encoded form, e.g.
                // "%C3%89conomie%3A%3AArticle_1005".
                return new String(Files.readAllBytes(hits.toPath()), StandardCharsets.UTF_8).indexOf("&p=" + page + "&") != -1;
            }
        });
    }

    static String alert() {
        // Returns the alert text while an Alert is the current displayable, else null.
        Object shown = Display.getDisplay(KuixMIDlet.getDefault()).getCurrent();
        return shown instanceof Alert ? ((Alert) shown).getString() : null;
    }

    static void openCategory(String slug) throws Exception {
        fire("categories");
        assertTrue(shown(CategoriesView.class));
        // The caller waits for the view that the chosen category opens.
        fire("categoryItemClick(" + slug + ")");
    }

    @Test
    public void startShowsTheHomeList() throws Exception {
        // The first home load must reach the stub, then the list holds 16 rows with id 1001 at
        // index 1.
        assertTrue(hit("Home"));
        assertEquals(16, rows(NewsView.class, "news"));
        assertEquals("1001", row(NewsView.class, "news", 1, "id"));
        assertEquals("A la Une", value(NewsView.class, "pageTitle"));
    }

    @Test
    public void pagesAndReloads() throws Exception {
        // The next page holds 3 rows and prevPage returns to 16; both waits also require the list
        // to be current.
        fire("nextPage");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return rows(NewsView.class, "news") == 3 && shows(NewsView.class);
            }
        }));
        fire("prevPage");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return rows(NewsView.class, "news") == 16 && shows(NewsView.class);
            }
        }));
        // The pager and screen identities show whether the next action rebuilt the view.
        final PagedLoader before = ((NewsView) view(NewsView.class)).pager;
        final Screen shown = view(NewsView.class).getScreen();
        // An item with id -1 and slug une reloads the home list: the test expects a new pager and
        // a new screen with 16 rows.
        fire("newsItemClick(-1,une)");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return ((NewsView) view(NewsView.class)).pager != before && shows(NewsView.class)
                        && view(NewsView.class).getScreen() != shown && rows(NewsView.class, "news") == 16;
            }
        }));
    }

    @Test
    public void categoriesFrameTheSections() throws Exception {
        fire("categories");
        assertTrue(shown(CategoriesView.class));
        // 13 section entries, with une first and help last.
        assertEquals(13, rows(CategoriesView.class, "newsCategories"));
        assertEquals("une", row(CategoriesView.class, "newsCategories", 0, "slug"));
        assertEquals("help", row(CategoriesView.class, "newsCategories", 12, "slug"));
        fire("back");
        assertTrue(shown(NewsView.class));
    }

    @Test
    public void sectionList() throws Exception {
        openCategory("sport");
        assertTrue(shown(NewsView.class));
        // A section list opens in mode news; its rows carry a rubric colour such as "#FF9900".
        assertEquals("news", NewsView.getMode((NewsView) view(NewsView.class)));
        assertEquals(4, rows(NewsView.class, "news"));
        assertEquals("#FF9900", row(NewsView.class, "news", 1, "rubricColor"));
        assertTrue(hit("Sport"));
    }

    @Test
    public void mostRead() throws Exception {
        openCategory("plus_lus");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                // The most-read list is a NewsView in mode plus_lus.
                return shows(NewsView.class) && "plus_lus".equals(NewsView.getMode((NewsView) view(NewsView.class)));
            }
        }));
        assertEquals("Ligue 1 : Marseille s'impose à Lens (2-1)", row(NewsView.class, "news", 1, "title"));
    }

    static void openArticle(String id) throws Exception {
        fire("newsItemClick(" + id + ",france)");
        assertTrue(shown(NewsDetailsView.class));
    }

    @Test
    public void articleAndBack() throws Exception {
        openArticle("1005");
        assertEquals("Le CAC 40 termine l'année en hausse de 8 %", value(NewsDetailsView.class, "title"));
        assertTrue(((String) value(NewsDetailsView.class, "body")).indexOf("<b>8 214 points</b>") != -1);
        // The test expects the path to hold no "%w" token left unreplaced.
        assertTrue(((String) value(NewsDetailsView.class, "imagePath")).indexOf("%w") == -1);
        assertTrue(hit("%C3%89conomie%3A%3AArticle_1005"));
        fire("back");
        assertTrue(shown(NewsView.class));
    }

    @Test
    public void comments() throws Exception {
        openArticle("1001");
        fire("comments");
        assertTrue(shown(CommentsScreen.class));
        assertTrue(rows(CommentsScreen.class, "comments") > 0);
        assertNotNull(row(CommentsScreen.class, "comments", 0, "pseudo"));
        // openBrowser goes through platformRequest, so the URL is only recorded by the proxy.
        fire("openBrowser");
        assertTrue(requests.contains("http://m.dailypaper.example/france/1001-greve-sncf/commentaires/"));
        fire("back");
        assertTrue(shown(NewsDetailsView.class));
        fire("back");
        // Article 2000 has no comments; the list then holds one row carrying the no-comment
        // message.
        openArticle("2000");
        fire("comments");
        assertTrue(shown(CommentsScreen.class));
        assertEquals(1, rows(CommentsScreen.class, "comments"));
        assertEquals("Il n'y a aucun commentaire pour cet article.", row(CommentsScreen.class, "comments", 0, "text"));
    }

    @Test
    public void share() throws Exception {
        openArticle("1001");
        fire("share");
        assertTrue(shown(ShareView.class));
        // Cleared so that index 0 holds the facebook request and index 1 the twitter one.
        requests.removeAllElements();
        fire("facebook");
        fire("twitter");
        assertEquals(2, requests.size());
        // The article URL and title are percent-encoded, with spaces written as +.
        assertTrue(((String) requests.elementAt(0)).startsWith("http://m.facebook.com/sharer.php?u=http%3A%2F%2Fwww.dailypaper.example%2Ffrance%2F1001"));
        assertTrue(((String) requests.elementAt(0)).endsWith("&t=Gr%C3%A8ve+%C3%A0+la+SNCF+%3A+le+trafic+tr%C3%A8s+perturb%C3%A9+jeudi"));
        assertTrue(((String) requests.elementAt(1)).startsWith("https://mobile.twitter.com/home?status="));
        fire("back");
        assertTrue(shown(NewsDetailsView.class));
    }

    @Test
    public void galleriesCategoriesAndSlideshow() throws Exception {
        // The images section opens the gallery list: 10 rows, then 3 on the next page.
        openCategory("images");
        assertTrue(shown(ImagesGalleriesListView.class));
        assertTrue(hit("Diaporama"));
        assertEquals(10, rows(ImagesGalleriesListView.class, "galleriesList"));
        fire("nextPage");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return rows(ImagesGalleriesListView.class, "galleriesList") == 3;
            }
        }));
        // Categories from the gallery list open a different category screen with 4 entries.
        fire("categories");
        assertTrue(shown(DefaultCategoriesScreen.class));
        assertEquals(4, rows(DefaultCategoriesScreen.class, "newsCategories"));
        fire("categoryItemClick(sport)");
        assertTrue(shown(ImagesGalleriesListView.class));
        int sport = rows(ImagesGalleriesListView.class, "galleriesList");
        assertTrue(sport > 0 && sport < 5);
        String id = (String) row(ImagesGalleriesListView.class, "galleriesList", 0, "id");
        fire("galleryItemClick(" + id + ")");
        assertTrue(shown(ImagesGalleryScreen.class));
        // Opening a gallery requests its first picture; the gallery id appears in the logged page
        // name.
        assertTrue(hit("Diaporama%3A%3ADiaporama_" + id + "_1"));
        final Object first = value(ImagesGalleryScreen.class, "imagePath");
        assertNotNull(value(ImagesGalleryScreen.class, "credits"));
        fire("nextPage");
        // nextPage inside a gallery has to change the bound image path.
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return !first.equals(value(ImagesGalleryScreen.class, "imagePath"));
            }
        }));
        fire("hideInfo");
        // hideInfo sets infoVisible to the string "false" and changes the button label.
        assertEquals("false", value(ImagesGalleryScreen.class, "infoVisible"));
        assertEquals("Apparaître", value(ImagesGalleryScreen.class, "infoButtonName"));
        fire("back");
        assertTrue(shown(ImagesGalleriesListView.class));
    }

    static void key(int state) {
        Desktop desktop = Kuix.getCanvas().getDesktop();
        // Holds the desktop's monitor while dispatching, so the key event does not interleave with
        // other code that synchronizes on the desktop.
        synchronized (desktop) {
            desktop.onEvent((byte) 10, state, 0);
        }
    }

    /** Fire on a settings field opens the host's editor; the text is typed and the command given. */
    static void type(String id, String text, Command command) throws Exception {
        TextInput field = (TextInput) view(SettingsView.class).getScreen().findComponent(id);
        // The field needs focus first so that the fire key reaches it and opens the editor.
        field.requestFocus();
        key(Widget.KEY_FIRE);
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return Display.getDisplay(KuixMIDlet.getDefault()).getCurrent() instanceof TextBox;
            }
        }));
        TextBox box = (TextBox) Display.getDisplay(KuixMIDlet.getDefault()).getCurrent();
        box.setString(text);
        // Calls commandAction directly in place of a user picking the command on the TextBox, then
        // waits for the canvas to return.
        field.commandAction(command, box);
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return Display.getDisplay(KuixMIDlet.getDefault()).getCurrent() == Kuix.getCanvas();
            }
        }));
    }

    @Test
    public void settingsReachTheArticle() throws Exception {
        openCategory("settings");
        assertTrue(shown(SettingsView.class));
        // OK keeps the typed host, while BACK discards the typed user, so user stays "".
        type("host", "imap.example.org", TextInput.OK);
        type("user", "ann", TextInput.BACK);
        ((RadioGroup) view(SettingsView.class).getScreen().findComponent("fontSize")).setValue("large");
        // The test expects key state 64 to leave settings for the categories view.
        key(64);
        assertTrue(shown(CategoriesView.class));
        fire("categoryItemClick(settings)");
        assertTrue(shown(SettingsView.class));
        // Reopening settings has to show the saved values.
        assertEquals("imap.example.org", ((TextInput) view(SettingsView.class).getScreen().findComponent("host")).getText());
        assertEquals("", value(SettingsView.class, "user"));
        assertEquals("large", value(SettingsView.class, "font"));
        fire("back");
        fire("categoryItemClick(une)");
        assertTrue(shown(NewsView.class));
        openArticle("1001");
        // The font setting carries over to the article view.
        assertEquals("large", value(NewsDetailsView.class, "font"));
    }

    @Test
    public void aboutAndHelp() throws Exception {
        openCategory("info");
        assertTrue(shown(InfoPage.class));
        String body = (String) value(InfoPage.class, "body");
        // The info body is HTML with line breaks and links.
        assertTrue(body.indexOf("<br /><br />") != -1 && body.indexOf("<a href=") != -1);
        fire("back");
        assertTrue(shown(NewsView.class));
        openCategory("help");
        assertTrue(shown(DetailFinder.class));
        fire("back");
        assertTrue(shown(NewsView.class));
    }

    @Test
    public void exitAsks() throws Exception {
        // The alert text must be the EXIT_CONFIRM message; setting the canvas back dismisses it
        // without exiting.
        fire("exit_confirm");
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return Kuix.getMessage("EXIT_CONFIRM").equals(alert());
            }
        }));
        Display.getDisplay(KuixMIDlet.getDefault()).setCurrent(Kuix.getCanvas());
        assertTrue(shows(NewsView.class));
    }

    @Test
    public void updateBehindTheWaitPopupAndCancel() throws Exception {
        // update has to build a new pager while NewsView stays current.
        final PagedLoader before = ((NewsView) view(NewsView.class)).pager;
        fire("update");
        assertTrue(waitFor(new Cond() {
            public boolean ok() throws Exception {
                return ((NewsView) view(NewsView.class)).pager != before && shows(NewsView.class);
            }
        }));
        // Attaching a new task to a TaskCallback shows the wait popup over the list;
        // closeWaitDialog must cancel the task and bring the list back.
        TaskCallback popup = new TaskCallback();
        CancellableThread task = new CancellableThread();
        popup.attach(task);
        assertFalse(shows(NewsView.class));
        fire("closeWaitDialog");
        assertTrue(task.isCancelled());
        assertTrue(shows(NewsView.class));
    }

    @Test
    public void errorsLeaveTheListUsable() throws Exception {
        // A fresh free port has no listener, so the update request fails and the error alert
        // appears.
        System.setProperty("http.proxyPort", ApiTest.freePort());
        fire("update");
        assertTrue(waitFor(new Cond() {
            public boolean ok() {
                return "Error receiving data".equals(alert());
            }
        }));
        Display.getDisplay(KuixMIDlet.getDefault()).setCurrent(Kuix.getCanvas());
        // Once the port is restored the list must still be shown and an article must still open.
        System.setProperty("http.proxyPort", port);
        assertTrue(shown(NewsView.class));
        openArticle("1001");
    }

    @Test
    public void imagesDownloadAndLoad() throws Exception {
        openArticle("1001");
        // Appending imgWidth=120 gives a 120-pixel-wide image; a path starting with "/" loads a
        // bundled resource.
        Image photo = ImageLoader.INSTANCE.loadImage(value(NewsDetailsView.class, "imagePath") + "&imgWidth=120");
        assertEquals(120, photo.getWidth());
        assertNotNull(ImageLoader.INSTANCE.loadImage("/logo_small.png"));
    }
}
