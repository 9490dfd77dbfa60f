/*
 * Mutable record for one article entry in a list: its position, title, author, link, category,
 * summary text, update date, rubric colour and image URL. Every field has a plain getter and
 * setter with no checks, so text fields read null and the index reads 0 until they are set.
 */
package unnamed;

/**
 * Defines an article summary.
 *
 */
public class ArticleSummary {

    /**
     * Position of the entry, kept as a plain int; nothing here checks its range or keeps it unique
     * across entries.
     */
    private int index;
    private String title;
    private String author;
    private String link;
    private String category;
    private String summary;

    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    // The date, rubric colour and picture of a gallery.
    private String updatedAt;
    private String rubricColor;
    private String imageUrl;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getRubricColor() {
        return rubricColor;
    }

    public void setRubricColor(String rubricColor) {
        this.rubricColor = rubricColor;
    }

    /**
     * Returned exactly as stored, so any size placeholders in the URL are still present.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
