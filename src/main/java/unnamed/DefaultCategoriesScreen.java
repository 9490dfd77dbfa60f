/*
 * Gets its categories from the API service's gallery categories. Selecting a category pushes the
 * gallery list view for that category onto the frame stack.
 */
package unnamed;

/**
 * Keeps a single shared instance, which getInstance rebuilds after clearInstance clears it.
 */
public class DefaultCategoriesScreen extends CategoriesScreen {
    protected static DefaultCategoriesScreen instance;

    /**
     * Synchronized so that concurrent callers share one instance.
     */
    public static synchronized DefaultCategoriesScreen getInstance() {
        if (instance == null) {
            instance = new DefaultCategoriesScreen();
        }
        return instance;
    }

    protected LoadResult fetchCategories() {
        return Api.getInstance().getService().loadGalleryCategories();
    }

    protected void onCategorySelected(final Section theCategory) {
        org.kalmeo.kuix.core.Kuix.getFrameStack().push(ImagesGalleriesListView.getInstance(theCategory, null));
    }

    protected void clearInstance() {
        // Once this is cleared, the next getInstance call builds and initialises a new screen.
        instance = null;
    }
}
