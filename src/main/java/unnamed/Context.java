package unnamed;

/**
 * The view an article was opened from: goBack shows it again.
 */
public class Context {
    /**
     * Read by ArticleItemWidget.
     */
    boolean ready;
    private final ViewBase view;

    public Context(ViewBase view) {
        this.view = view;
    }

    public void goBack() {
        view.onResume();
    }
}
