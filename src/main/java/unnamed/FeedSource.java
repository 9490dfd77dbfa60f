/*
 * Mutable description of one feed: its order, display name, slug and link. The order can be set
 * but has no getter here, so only the other three fields are read back.
 */
package unnamed;

public class FeedSource {

    private int order;
    private String name;
    private String slug;
    private String url;

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
