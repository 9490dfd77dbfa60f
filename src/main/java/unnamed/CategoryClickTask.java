/*
 * Runnable that handles a tap on a category item: it looks up the section by the slug in args[0],
 * tags a page view for it and hands the section to the screen's onCategoryClick.
 */
package unnamed;

class CategoryClickTask implements Runnable {

    private final Object[] args;
    private final CategoriesScreen view;

    CategoryClickTask(final CategoriesScreen screen, final Object[] args) {
        this.view = screen;
        this.args = args;
    }

    public void run() {
        final String slug = (String) args[0];
        Logger.log("CategoryView. categoryItemClick [slug: " + slug + "]");
        // Nothing happens until the screen has its categories loaded.
        if (CategoriesScreen.getCategories(view) != null) {
            final Section cat = CategoryLookup.findCategory(
                    CategoriesScreen.getCategories(view), slug);
            // XitiTagger
            if (slug.equalsIgnoreCase("images")) {
                XitiTagger.getInstance().tagPage("Diaporama");
            } else if (slug.equalsIgnoreCase("plus_lus")) {
                XitiTagger.getInstance().tagPage(
                        TextDecoder.encode("Plus_lus"));
            } else if (slug.equalsIgnoreCase("une")) {
                XitiTagger.getInstance().tagPage(TextDecoder.encode("Home"));
            } else if (!slug.equalsIgnoreCase("info")
                    && !slug.equalsIgnoreCase("help")
                    && !slug.equalsIgnoreCase("settings")) {
                // Any other slug is tagged by its section's title, encoded; info, help and
                // settings are not tagged at all.
                XitiTagger.getInstance().tagPage(
                        TextDecoder.encode(cat.getTitle()));
            }
            view.onCategoryClick(cat);
        }
    }
}
