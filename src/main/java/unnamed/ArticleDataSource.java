/*
 * Exposes one article, plus an optional rubric section, as named values that a template can read
 * through getLocalValue. Each name is matched to a field of the article; some text fields turn a
 * missing value or the literal text "null" into an empty string. A name that is not matched
 * returns null. The image path is built from the article's photo URL and an image size that is
 * fixed when the object is built.
 */
package unnamed;

public class ArticleDataSource extends Dictionary {
    private SectionStyle article;
    private Section rubric;
    private final int[] imageSize;

    /**
     * Uses SizeTemplate.smallSize as the image size when the caller gives none.
     */
    public ArticleDataSource(final SectionStyle theArticle, final Section theRubric) {
        this(theArticle, theRubric, SizeTemplate.smallSize);
    }

    public ArticleDataSource(final SectionStyle theArticle, final Section theRubric, final int[] theImageSize) {
        this.article = theArticle;
        this.rubric = theRubric;
        this.imageSize = theImageSize;
    }

    protected Object getLocalValue(final String theName) {
        if (theName.equals("titleColor")) {
            // titleColor comes from the rubric section's color. It is empty when no rubric was
            // given.
            return this.rubric == null ? "" : this.rubric.getColor();
        }
        if (theName.equals("font")) {
            return this.article.getLabel();
        }
        if (theName.equals("id")) {
            // The numeric id is concatenated onto an empty string, so templates always receive it
            // as text.
            return "" + article.getId();
        }
        if (theName.equals("link")) {
            return article.getArticleUrl();
        }
        if (theName.equals("body")) {
            return article.getBody();
        }
        if (theName.equals("abstract")) {
            // Both a null abstract and the text "null" in any letter case become an empty string,
            // so the template never shows the word. The same rule is used for signature, title,
            // credit and legend.
            return ((article.getAbstract() == null) || article.getAbstract().equalsIgnoreCase("null")) ? "" : article.getAbstract();
        }
        if (theName.equals("date")) {
            return article.getUpdatedAt();
        }
        if (theName.equals("signature")) {
            return ((article.getSignature() == null) || (article.getSignature().equalsIgnoreCase("null"))) ? "" : article.getSignature();
        }
        if (theName.equals("title")) {
            return ((article.getTitle() == null) || article.getTitle().equalsIgnoreCase("null")) ? "" : article.getTitle();
        }
        if (theName.equals("imagePath")) {
            // The photo URL is filled in with the size chosen in the constructor, so two sources
            // built on the same article can give different image paths.
            return SizeTemplate.fillSizeTemplate(this.article.getPhotoUrl(), this.imageSize);
        }
        if (theName.equals("credit")) {
            return ((article.getCredits() == null) || article.getCredits().equalsIgnoreCase("null")) ? "" : article.getCredits();
        }
        if (theName.equals("legend")) {
            return ((article.getLegend() == null) || (article.getLegend().equalsIgnoreCase("null"))) ? "" : article.getLegend();
        }
        if (theName.equals("rubric")) {
            // The rubric value is the article's parent, not the rubric section passed to the
            // constructor.
            return this.article.getParent();
        }
        if (theName.equals("rubricColor")) {
            // rubricColor is read from the article itself, while titleColor is read from the
            // separate rubric section.
            return this.article.getColor();
        }
        return null;

    }
}
