package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * Opens the comments of the article shown; closing them shows the article again.
 */
class ShowCommentsTask implements Runnable {
    private final NewsDetailsView view;

    ShowCommentsTask(NewsDetailsView view) {
        this.view = view;
    }

    public void run() {
        CommentsScreen comments = CommentsScreen.getInstance(NewsDetailsView.newsItemOf(view), new Host(view));
        if (comments.isLoading()) {
            Kuix.getFrameStack().push(comments);
        }
    }
}
