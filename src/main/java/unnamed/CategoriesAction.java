package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * The categories action of a news list: opens the categories screen for the list's section and
 * mode in place of the list.
 */
class CategoriesAction implements Runnable {
    private final NewsView view;

    CategoriesAction(NewsView view) {
        this.view = view;
    }

    public void run() {
        CategoriesView categories = CategoriesView.getInstance(NewsView.getSection(), NewsView.getMode(view));
        if (categories.isLoading()) {
            Kuix.getFrameStack().removeAll();
            Kuix.getFrameStack().push(categories);
        }
    }
}
