/*
 * Paginated page listing news for one section, kept as a single shared instance. The constructor
 * picks a landscape or portrait layout and builds the page data (title, colour, logo, back label)
 * from the given section, or from a default front-page section whose slug is "une". That section
 * is stored in a static field, which getSection and loadData read. loadData picks a loader by
 * mode, asking for 15 items starting at page 1. onAction sends UI messages to background tasks
 * through TaskRunner. clearInstance drops the shared view so that the next getInstance call builds
 * a new one.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

import org.kalmeo.kuix.core.KuixMIDlet;

public class NewsView extends PaginatedPage {
    private static NewsView instance;
    /**
     * Static, so it outlives clearInstance and is reused by the next view that is created.
     */
    private static Section section = null;
    String listId = "news";
    private String mode = "home";

    public NewsView(Section section, String mode) {
        // The layout is chosen once here, so the cached instance keeps it until the instance is
        // cleared.
        super(TmMainMIDlet.getIsLandscape() ? "news_1" : "news");
        this.mode = mode;

        String title = "";
        String titleColor = "";
        String slug = "";
        String titleLogo = "";

        // A given section gets logo "none" unless its slug is "une", which gets the small logo.
        if (section != null) {
            title = section.getTitle();
            titleColor = section.getColor();
            titleLogo = "none";
            slug = section.getSlug();
            if ("une".equals(slug)) {
                titleLogo = "url(logo_small.png)";
            }
        } else {
            // default
            section = new Section();
            section.setSlug("une");
            section.setTitle("A la Une");
            title = "A la Une";
            titleLogo = "url(logo_small.png)";
        }
        // The constructor parameter hides the static field, so the static field has to be named
        // explicitly here.
        NewsView.section = section;
        Logger.log(new StringBuffer("NewsVIew.ctor title: ").append(title).toString());
        PageData pageData = new PageData(title, titleColor, "Retour");
        pageData.setTitleLogo(titleLogo);
        this.model = pageData;
        init();
    }

    /**
     * Makes sure the static section exists, then uses mode "home". An existing instance is
     * returned unchanged.
     */
    public synchronized static NewsView getDefaultInstance() {
        if (section == null) {
            section = new Section();
            section.setSlug("une");
            section.setTitle("A la Une");
        }
        return getInstance(section, "home");
    }
    
    /**
     * Once an instance exists, both arguments are ignored, so a later call with a different
     * section still returns the first view.
     */
    public synchronized static NewsView getInstance(Section section, String mode) {
        if (NewsView.instance == null) {
            NewsView.instance = new NewsView(section, mode);
        }
        return NewsView.instance;
    }
    
    protected void clearInstance() {
        NewsView.instance = null;
    }

    protected void onShow() {
    }

    protected boolean loadData() {
        if (section == null) {
            section = new Section();
            section.setSlug("une");
            section.setTitle("A La Une");
        }

        // Mode matching ignores case. Any mode other than "plus_lus" or "home" loads the stored
        // section's own list.
        if (mode.equalsIgnoreCase("plus_lus"))
            pager = new MostReadLoader(this, 15, 1, model, listId);
        else if (mode.equalsIgnoreCase("home"))
            pager = new UneLoader(this, 15, 1, model, listId);
        else
            pager = new NewsListDataSource(this, section, 15, 1, model, listId);
        Logger.log(new StringBuffer("NewsView, load data: [").append(section.getSlug()).append("]").toString());
        // When the first page fails to load, the user is alerted and false is returned.
        if (!pager.loadCurrentPage()) {
            org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
            return false;
        }
        return true;
    }

    public boolean onAction(Object message, Object[] params) {
        Logger.log(new StringBuffer().append("NewsView: got message: ").append(message).append("; isVisible: ").toString());
         // When the parent page rejects the message, nothing here runs and false is returned.
         if (!super.onAction(message, params)) return false;
         if (message.equals("exit_confirm")) {
             org.kalmeo.kuix.core.Kuix.alert(org.kalmeo.kuix.core.Kuix.getMessage("EXIT_CONFIRM"), 768, "exit", null);
         } else if (message.equals("exit")) {
             exitApplication();
         } else if (message.equals("updatePage")) {
             logListPosition();
             return false;
         } else if(message.equals("newsItemClick")) {  // get article from parameters
             // The id is parsed outside the try block, so a non-numeric id is not caught here.
             int id = Integer.parseInt((String)params[0]);
             String code = (String) params[1];
             SectionStyle sstyle = new SectionStyle();
             try {
                 sstyle.setId(id);
                 sstyle.setCode(code);
                 // Reading params[1] above already requires two elements, so this test always
                 // passes. With exactly two params, the code is also used as the parent slug.
                 if (params.length > 1) {
                     String parentSlug = (String) params[params.length - 1];
                     sstyle.setParent(parentSlug);
                 }
             } catch(Exception ex) {
                 org.kalmeo.kuix.core.Kuix.alert(ex.getMessage());
             }
             // An id of -1 reloads the list instead of opening an article.
             if(sstyle.getId() == -1) {
                TaskRunner.execute(new ReloadAction(this));
             } else {
                openArticle(sstyle);
             }
             // A handled item click returns false, as updatePage does. The other messages fall
             // through and return true.
             return false;
         } else if(message.equals("categories")) {
             TaskRunner.execute(new CategoriesAction(this));
         } else if(message.equals("closeWaitDialog")) {
             // Shuts down the background task runner when the wait dialog is closed.
             TaskRunner.shutdown();
         }
            
        return true;
    }

    private void openArticle(SectionStyle sstyle) {
        TaskRunner.execute(new OpenArticleAction(this, sstyle));
    }

    private void exitApplication() {
        KuixMIDlet.getDefault().destroyImpl();
        // The MIDlet is destroyed first, then the VM exits.
        System.exit(0);
    }

    private Popup getNewsList() {
        // Returns null when the component is missing or is not a Popup.
        Widget widget = getScreen().findComponent("newsList");
        if (widget instanceof Popup) {
            return (Popup) widget;
        }
        return null;
    }

    private boolean logListPosition() {
        Popup newsList = getNewsList();
        if (newsList != null) {
            int x = newsList.getX();
            int y = newsList.getY();
            int dx = newsList.getDx();
            int dy = newsList.getDy();
            Logger.log(TextDecoder.format("List position [x: %s; y: %s; dx: %s; dy: %s;",new String[]{
                ""+x, ""+y, ""+dx, ""+dy
            }));
        }
        // Always returns true, whether or not the list was found.
        return true;
    }

    static Section getSection() {
        return section;
    }

    static String getMode(NewsView nv) {
        return nv.mode;
    }

    /**
     * Going back from a list opens the categories.
     */
    protected void onBack() {
        TaskRunner.execute(new CategoriesAction(this));
    }
}
