package unnamed;

public class CategoryLookup {

    /**
     * Case-insensitive match returning the first hit, or null when none match. Null entries are
     * skipped; every other entry must have a non-null slug.
     */
    public static Section findCategory(final Section[] cats, final String slug) {
        Section category;
        for (int i = 0; i < cats.length; i++) {
            category = cats[i];
            if (category == null) {
                continue;
            }
            final String catSlug = category.getSlug();
            if (catSlug.equalsIgnoreCase(slug)) {
                return category;
            }
        }
        return null;
    }
}
