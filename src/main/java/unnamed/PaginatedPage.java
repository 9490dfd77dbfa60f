package unnamed;

/**
 * A page that handles pagination.
 */
public abstract class PaginatedPage extends ViewBase {

    PagedLoader pager;

    public PaginatedPage(String name) {
        super(name);
    }

    /**
     * Returns false only when the base class rejects the action. prevPage and nextPage run as
     * TaskRunner tasks, and any other action still returns true.
     */
    public boolean onAction(Object actionData, Object[] params) {

        // Propagate action
        if (!super.onAction(actionData, params)) {
            return false;
        }

        // Load previous page
        if (actionData.equals("prevPage")) {
            TaskRunner.execute(new PrevPageTask(this));
            return true;
        }

        // Load next page
        if (actionData.equals("nextPage")) {
            TaskRunner.execute(new NextPageTask(this));
            return true;
        }

        return true;
    }

    private void loadPrevPage() {
        Logger.log(getClass().getName() + ", loadPrevPage");
        pager.loadPrev();
        reload();
    }

    private void loadNextPage() {
        Logger.log(getClass().getName() + ", loadNextPage");
        // The pager is advanced before reload so that reload shows the new page.
        pager.loadNextPage();
        reload();
    }

    /**
     * Runs loadPrevPage on the task runner's worker thread.
     */
    static class PrevPageTask implements Runnable {
        private final PaginatedPage page;

        PrevPageTask(PaginatedPage page) {
            this.page = page;
        }

        public void run() {
            page.loadPrevPage();
        }
    }

    /**
     * Runs loadNextPage on the task runner's worker thread.
     */
    static class NextPageTask implements Runnable {
        private final PaginatedPage page;

        NextPageTask(PaginatedPage page) {
            this.page = page;
        }

        public void run() {
            page.loadNextPage();
        }
    }

}
