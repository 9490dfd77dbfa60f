/*
 * Abstract screen that fetches a list of categories, binds each one into a list model and reacts
 * when a category is chosen. Subclasses supply where the categories come from, what happens on
 * selection and how their shared instance is cleared. Back and item-click actions are handed to
 * TaskRunner as tasks instead of being handled inline. A click clears the frame stack and the
 * subclass instance before the selected category is passed on.
 */
package unnamed;

public abstract class CategoriesScreen extends ViewBase {
    /**
     * The same text is used as the screen name and as the key of the list the categories are bound
     * to.
     */
    private static String categoriesKey = "newsCategories";
    private static String categoriesName = "newsCategories";
    private Section[] categories;

    protected CategoriesScreen() {
        super(categoriesName);
        this.init();
    }

    protected boolean loadData() {
        final LoadResult response = this.fetchCategories();
        // The array is cleared before checking the response, so after a failed load getCategories
        // returns null rather than an older list.
        categories = null;
        // A failure flag or a value that is not a Section array (a null value included) gives an
        // alert and a false result. In either case no new model is built.
        if (response.failed || !(response.value instanceof Section[])) {
            org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
            return false;
        }

        this.model = new Dictionary();
        this.model.createList(categoriesKey);
        if (response.value == null) {
            org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
            return false;
        }

        categories = (Section[]) response.value;
        for (int i = 0; i < categories.length; i++) {
            final Section category = categories[i];
            // Null entries in the fetched array are skipped, so the list may hold fewer rows than
            // the array has entries.
            if (category != null) {
                this.model.bind(categoriesKey, new ArticleDataProvider(category));
            }
        }

        return true;
    }

    protected void onBack() {
        TaskRunner.execute(new CategoryResetTask(this));
    }

    public boolean onAction(final Object theAction, final Object[] theArguments) {
        // When the parent class returns false for the action, this method returns false at once
        // and does not check for a category click.
        if (!super.onAction(theAction, theArguments)) {
            return false;
        }

        if (theAction.equals("categoryItemClick")) {
            TaskRunner.execute(new CategoryClickTask(this, theArguments));
            // The click is scheduled as a task, and the method returns false after scheduling it.
            return false;
        }

        return true;
    }

    protected abstract LoadResult fetchCategories();

    protected abstract void onCategorySelected(Section category);

    protected abstract void clearInstance();

    protected void onCategoryClick(final Section theCategory) {
        // These calls run in this order, and clearInstance clears the subclass instance before the
        // selected category is handed on.
        org.kalmeo.kuix.core.Kuix.getFrameStack().removeAll();
        clearInstance();
        onCategorySelected(theCategory);
    }

    // Gives access to the categories loaded by the last update
    static Section[] getCategories(final CategoriesScreen theScreen) {
        return theScreen.categories;
    }
}
