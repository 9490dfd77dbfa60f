/*
 * Feeds a news list with most-read items. loadItems stamps lastUpdate before each request, then
 * fetches the page with loadMostRead, passing the page size before the page number.
 */
package unnamed;

import java.util.Date;

class MostReadLoader extends NewsListDataSource {

	private final NewsView host;

	public MostReadLoader(final NewsView view, final int pageSize,
			final int cachedPages, final Dictionary dictionary,
			final String itemsName) {
		super(view, null, pageSize, cachedPages, dictionary, itemsName);
		host = view;
	}

	protected LoadResult loadItems(int page, int pageSize) {
		lastUpdate = new Date();
		return Api.getInstance().getService().loadMostRead(pageSize, page);
	}

}
