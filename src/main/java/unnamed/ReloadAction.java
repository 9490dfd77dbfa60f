package unnamed;

/**
 * Reloads a news list from its first page (the list's first row).
 */
class ReloadAction implements Runnable {
    private final NewsView view;

    ReloadAction(NewsView view) {
        this.view = view;
    }

    public void run() {
        if (view.loadData()) {
            view.reload();
        }
    }
}
