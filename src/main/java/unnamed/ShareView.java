package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * The share screen of an article: facebook and twitter hand the article's link and title to
 * ShareLinks; back shows the article's screen again.
 */
public class ShareView extends ViewBase {
    private static ShareView instance;
    private final SectionStyle article;
    private final Screen previous;

    private ShareView(SectionStyle article, Section navigator, Screen previous) {
        super("share");
        this.article = article;
        this.previous = previous;
        init();
    }

    /**
     * The arguments are used only when no instance exists.
     */
    public static synchronized ShareView getInstance(SectionStyle article, Section navigator, Screen previous) {
        if (instance == null) {
            instance = new ShareView(article, navigator, previous);
        }
        return instance;
    }

    protected void clearInstance() {
        instance = null;
    }

    protected boolean loadData() {
        model = new PageData("Partager", "", "Retour");
        return true;
    }

    public boolean onAction(Object action, Object[] args) {
        if (!super.onAction(action, args)) {
            return false;
        }
        if (action.equals("facebook")) {
            // ShareLinks sends the title as the shared URL and the colour as its title.
            ItemData itemData = new ItemData();
            itemData.setTitle(article.getArticleUrl());
            itemData.setColor(article.getTitle());
            ShareLinks.shareOnFacebook(itemData);
            return false;
        }
        if (action.equals("twitter")) {
            ShareLinks.shareOnTwitter(article.getTitle(), article.getArticleUrl());
            return false;
        }
        return true;
    }

    protected void onBack() {
        Kuix.getFrameStack().remove(this);
        if (previous != null) {
            previous.update();
        }
    }
}
