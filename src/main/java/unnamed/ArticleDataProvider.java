package unnamed;

public class ArticleDataProvider extends Dictionary {

    private final Section article;
    
    public ArticleDataProvider(final Section article) {
        this.article = article;
    }

    /**
     * key must not be null. Key "color" gives the section color, "id" yields the number as a
     * string, and unknown keys return null.
     */
    protected Object getLocalValue(final String key) {
        if (key.equals("title")) {
            return article.getTitle();
        }
        else if (key.equals("color")) {
            return article.getColor();
        }
        else if (key.equals("slug")) {
            return article.getSlug();
        }
        else if (key.equals("id")) {
            return  article.getNumber()+"";
        }
        return null;
    }
}
