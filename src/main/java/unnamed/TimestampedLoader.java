package unnamed;

import java.util.Date;

class TimestampedLoader extends NewsListDataSource {

	private final PageCatalog host;

	public TimestampedLoader(final PageCatalog h, final int limit,
			final int max, final Dictionary dictionary,
			final String channelName) {
		super(h, null, limit, max, dictionary, channelName);
		host = h;
	}

	protected Response loadItems(int start, int max) {
		// lastUpdate is set before the fetch, so it records the attempt even if the fetch fails.
		lastUpdate = new Date();
		return Api.getInstance().getNewsService().fetchItems(max, start);
	}

}
