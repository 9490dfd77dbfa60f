package unnamed;

/**
 * A widget that can be added to lists or feeds.
 *
 */
public class ArticleItemWidget extends Widget {

	private final boolean featured;
	private LayoutBounds cachedStyle;
	final Context article;

	/**
	 * Creates a new article item widget.
	 *
	 * @param tagName
	 *            the tag name to set.
	 */
	public ArticleItemWidget(Context article, final String tagName, boolean featured) {
		super(tagName);
		this.article = article;
		this.featured = featured;
	}

	public Layout getLayout() {
		return TableLayout.INSTANCE;
	}

	@Override
	public Tagged getLayoutData() {
		// Until the article is ready a fixed Mode constant is returned; afterwards one
		// LayoutBounds is built and reused, since featured never changes.
		if (article.ready) {
			if (cachedStyle == null) {
				cachedStyle = new LayoutBounds(featured ? Anchor.TOP_LEFT : Anchor.BOTTOM_LEFT, FixedPoint.ONE, -1);
			}
			return cachedStyle;
		}
		
		return featured ? Mode.ONE :  Mode.FOUR;
	}
}
