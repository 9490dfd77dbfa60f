/*
 * Category menu screen that keeps one shared instance, adds built-in entries around the server's
 * section list, and routes a chosen section to the matching view. fetchCategories loads sections
 * through Api and places three built-in entries before them and three after. onCategorySelected
 * pushes a NewsView onto the Kuix frame stack or starts a TaskLauncher task, depending on the
 * slug. The page type and fallback section are fixed by the first getInstance call and stay until
 * clearInstance drops the instance.
 */
package unnamed;

/**
 * Single shared instance, cleared again in clearInstance.
 */
public class CategoriesView extends CategoriesScreen {

    protected static CategoriesView instance;

    private String pageType = "home";
    private Section fallbackCategory = null;

	private CategoriesView(Section fromScreen, String pageType) {
        this.pageType = pageType;
        this.fallbackCategory = fromScreen;
    }

    /**
     * The arguments only matter when no instance exists yet; later calls return the existing
     * instance unchanged, whatever they pass.
     */
    public synchronized static CategoriesView getInstance(Section fromScreen,
															  String pageType) {
        if (CategoriesView.instance == null) {
            CategoriesView.instance = new CategoriesView(fromScreen, pageType);
        }
        return instance;
    }

    protected LoadResult fetchCategories() {
        final LoadResult response = Api.getInstance().getService().loadHomeSections();
        Section[] cats = (Section[]) response.value;
        // Six extra slots: three before the server sections and three after. With 5 server
        // sections the array has 11 entries, with the server ones at indexes 3 to 7 and the
        // trailing entries at 8, 9 and 10.
        final Section[] specialCats = new Section[cats.length + 6];
        specialCats[0] = createCategory("A la Une", "une", "#014397");
        specialCats[1] = createCategory("Les+Lus", "plus_lus", "#CCCCCC");
        specialCats[2] = createCategory("En images", "images", "#000000");
        System.arraycopy(cats, 0, specialCats, 3, cats.length);
        specialCats[cats.length + 3] = createCategory("À propos", "info",
                "#000000");
        specialCats[cats.length + 4] = createCategory("Réglages", "settings",
                "#000000");
        specialCats[cats.length + 5] = createCategory("Aide", "help",
                "#000000");
        // The same LoadResult is returned with its value replaced, so callers see the extended
        // array.
        response.value = specialCats;
        return response;
    }

    /**
     * Built-in entries use number -1 and carry their own color.
     */
    private Section createCategory(final String title, final String slug,
            final String color) {
        final Section cat = new Section();
        cat.setNumber(-1);
        cat.setSlug(slug);
        cat.setTitle(title);
        cat.setColor(color);
        return cat;
    }

    protected void onCategorySelected(Section section) {
        Logger.log("NewsCategoriesView OpenParentFrame " + "section=" + section
                + ",type= " + pageType);
        // With neither a selected nor a fallback section, the news view opens with no section and
        // the stored page type, or home if that is null.
        if (section == null && fallbackCategory == null) {
            org.kalmeo.kuix.core.Kuix
                    .getFrameStack()
                    .push(
                            NewsView
                            .getInstance(
                                    null,
                                    (pageType != null ? pageType
                                            : "home")));
            return;
        }

        if (section == null && fallbackCategory != null) {
            section = fallbackCategory;
        }
        Logger.log("NewsCategoriesView OpenParentFrame " + "section="
                + section.getSlug());
        final String slug = section.getSlug();

        // Slugs are matched ignoring case. The four task-based entries pass the fallback section
        // and page type rather than the selected section, and any unrecognised slug is treated as
        // a server section shown as news.
        if (slug.equalsIgnoreCase("une")) {
            org.kalmeo.kuix.core.Kuix.getFrameStack().push(NewsView.getInstance(section, "home"));
        } else if (slug.equalsIgnoreCase("plus_lus")) {
            org.kalmeo.kuix.core.Kuix.getFrameStack().push(NewsView.getInstance(section, "plus_lus"));
        } else if (slug.equalsIgnoreCase("images")) {
            TaskLauncher.startShowList(fallbackCategory, pageType);
        } else if (slug.equalsIgnoreCase("settings")) {
            TaskLauncher.startShowForm(fallbackCategory, pageType);
        } else if (slug.equalsIgnoreCase("info")) {
            TaskLauncher.startShowPage(fallbackCategory, pageType);
        } else if (slug.equalsIgnoreCase("help")) {
            TaskLauncher.startShowDetail(fallbackCategory, pageType);
        } else {
            org.kalmeo.kuix.core.Kuix.getFrameStack().push(NewsView.getInstance(section, "news"));
        }
    }

    protected void clearInstance() {
        CategoriesView.instance = null;
    }
}
