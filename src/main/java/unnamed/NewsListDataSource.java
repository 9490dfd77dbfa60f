package unnamed;

import java.util.Date;

/**
* The paged loader for the news of a section.
*
*/
class NewsListDataSource extends PagedLoader {
 	
	/** The Data loader. */
	private final NewsView dataLoader;
 	
 	/** The news items. */
 	protected SectionStyle[] newsItems;
 	
	protected Date lastUpdate;

	/** The selection. */
	private final Section selection;

	 /**
	  * Instantiates a new news list data source.
	  *
	  * @param dataLoader the data loader
	  * @param selection the selection
	  * @param pageSize the page size
	  * @param cacheSize the cache size
	  * @param source the source
	  * @param itemsName the items name
	  */
	 public NewsListDataSource(NewsView dataLoader, Section selection,
			 int pageSize, int cacheSize, Dictionary source, String itemsName) {
		super(pageSize, cacheSize, source, itemsName);
		this.dataLoader = dataLoader;
		lastUpdate = null;
		this.selection = selection;
	}
	 
 	protected Dictionary createItemAdapter(int index) {
		  SectionStyle newsItem = newsItems[index];
		  return new ArticleDataSource(newsItem, selection);
	}
 	
	protected LoadResult loadItems(int page, int pageSize) {
		// Stamped before the request, so the empty item shows the time of the last attempt even if
		// it failed.
		lastUpdate = new Date();
		Logger.log("NewsListDataSource::loadData" + " selectionSlug: " + selection.getSlug());
		return Api.getInstance().getService().loadSectionPage(selection.getSlug(), pageSize, page);
	}
	
	protected Dictionary getEmptyItem() {
		// Stays empty until a first load has been attempted.
		String lastUpdateText = "";
		if (lastUpdate != null) {
			String date = TextDecoder.formatDate(lastUpdate);
			lastUpdateText = TextDecoder.format("Dernière mise à jour<br />%s<br />", new String[] {date});
		}
		SectionStyle newsItem = new SectionStyle();
		newsItem.setBody(lastUpdateText);
		// Id -1 tells NewsDetailsView to show this item without fetching an article.
		newsItem.setId(-1);
		return new ArticleDataSource(newsItem, selection);
	}

	protected boolean isEmpty() {
		return newsItems == null || newsItems.length == 0;
	}
	
	protected int getCount() {
		// Re-assigns the current array to get its length; null gives 0.
		return setItems(newsItems);
	}

	protected int setItems(Object source) {
		if (source instanceof SectionStyle[]) {
			newsItems = (SectionStyle[]) source;
			return newsItems.length;
		}
		return 0;
	}
	
	protected void assignItems(Object source) {
		// Other source types are ignored and the previous items are kept.
		if (source instanceof SectionStyle[]) {
			newsItems = (SectionStyle[]) source;
		}
	}

}
