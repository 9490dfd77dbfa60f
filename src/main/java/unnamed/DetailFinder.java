package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * The help page, opened from the categories like the about page; its text is in the "help"
 * screen.
 */
public class DetailFinder extends ViewBase {
    private static DetailFinder instance;
    private final Section section;
    private final String pageName;

    private DetailFinder(Section section, String pageName) {
        super("help");
        this.section = section;
        this.pageName = pageName;
        init();
    }

    /**
     * The arguments (where back goes) are used only when no instance exists.
     */
    public static synchronized DetailFinder getInstance(Section section, String pageName) {
        if (instance == null) {
            instance = new DetailFinder(section, pageName);
        }
        return instance;
    }

    protected void clearInstance() {
        instance = null;
    }

    protected boolean loadData() {
        model = new PageData("Aide", "", "Retour");
        return true;
    }

    protected void onBack() {
        Kuix.getFrameStack().remove(this);
        Kuix.getFrameStack().push(NewsView.getInstance(section, pageName));
    }
}
