/*
 * Holds one news section's title, slug, color, subsection flag and number, with plain getters and
 * setters that store values unchanged.
 */
package unnamed;

public class Section {

    /**
     * The section title.
     */
    private String title;

    /**
     * The section slug (identifier).
     */
    private String slug;

    /**
     * The section color.
     */
    private String color;

    /**
     * True if it is a sub section.
     */
    private boolean subsection;

    /**
     * Stored and returned as given.
     */
    private int number;

    public void setTitle(String t) {
        title = t;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String s) {
        slug = s;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String c) {
        color = c;
    }

    /**
     * SectionRepository.buildSectionUrl reads this flag to build a tag-style URL from the slug
     * instead of the plain section path.
     */
    public void setSubsection(boolean v) {
        subsection = v;
    }

    public boolean isSubsection() {
        return subsection;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int n) {
        number = n;
    }
}
