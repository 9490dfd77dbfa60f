/*
 * Presents one or two article summaries as one row of named template values. Names without a
 * suffix read the first summary, and names ending in "2" read the second one.
 */
package unnamed;

public class DoubleNewsItemData extends Dictionary {
    private final ArticleSummary first;
    private final ArticleSummary second;

    public DoubleNewsItemData(final ArticleSummary theFirst, final ArticleSummary theSecond) {
        this.first = theFirst;
        this.second = theSecond;
    }

    protected Object getLocalValue(final String theName) {
        if (theName.equals("title")) {
            // The title is cut to 20 characters only when there is a second summary. With a
            // partner, a 25-character title shows its first 20 characters; on its own it is shown
            // in full.
            return (second != null && first.getTitle().length() > 20) ? first.getTitle().substring(0, 20) : first.getTitle();
        }
        if (theName.equals("id")) {
            // The index is turned into text by concatenation.
            return "" + first.getIndex();
        }
        if (theName.equals("imageUrl")) {
            return first.getImageUrl();
        }
        if (theName.equals("rubric")) {
            return first.getCategory();
        }
        if (theName.equals("rubricColor")) {
            return first.getRubricColor();
        }
        if (theName.equals("updatedAt")) {
            return first.getUpdatedAt();
        }

        // The "2" names read the second summary directly, so they require one; title2 is always
        // cut to 20 characters.
        if (theName.equals("title2")) {
            return (second.getTitle().length() > 20) ? second.getTitle().substring(0, 20) : second.getTitle();
        }
        if (theName.equals("id2")) {
            return "" + second.getIndex();
        }
        if (theName.equals("imageUrl2")) {
            return second.getImageUrl();
        }
        if (theName.equals("rubric2")) {
            return second.getCategory();
        }
        if (theName.equals("rubricColor2")) {
            return second.getRubricColor();
        }
        if (theName.equals("updatedAt2")) {
            return second.getUpdatedAt();
        }

        return null;
    }
}
