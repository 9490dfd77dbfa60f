package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * Opens the article picked in a news list; going back from it shows the list again.
 */
class OpenArticleAction implements Runnable {
    private final NewsView view;
    private final SectionStyle article;

    OpenArticleAction(NewsView view, SectionStyle article) {
        this.view = view;
        this.article = article;
    }

    public void run() {
        NewsDetailsView details = NewsDetailsView.getInstance(article, NewsView.getSection(), new Context(view));
        if (details.isLoading()) {
            Kuix.getFrameStack().push(details);
        }
    }
}
