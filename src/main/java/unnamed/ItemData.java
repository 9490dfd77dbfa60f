/*
 * Mutable holder for one item's text fields, filled through setters; of the seven fields, only
 * title and color can be read back.
 */
package unnamed;

public class ItemData {
    /**
     * Every field stays null until its setter runs; setters keep any value as given, null
     * included.
     */
    private String title;

    private String slug;

    private String color;

    private String image;

    private String date;

    private String author;

    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setSlug(final String slug) {
        this.slug = slug;
    }

    public String getColor() {
        return color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setImage(final String image) {
        this.image = image;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setAuthor(final String author) {
        this.author = author;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }


}
