/*
 * Runnable that calls the screen's onCategoryClick with null, the case where no section is
 * selected.
 */
package unnamed;

class CategoryResetTask implements Runnable {

    private final CategoriesScreen view;

    CategoryResetTask(CategoriesScreen newView) {
        this.view = newView;
    }

    public void run() {
        view.onCategoryClick(null);
    }
}
