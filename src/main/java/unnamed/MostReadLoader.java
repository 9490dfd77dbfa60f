package unnamed;

import java.util.Date;

class MostReadLoader extends NewsListDataSource {

	private final NewsView host;

	public MostReadLoader(final NewsView h, final int limit,
			final int max, final Dictionary dictionary,
			final String channelName) {
		super(h, null, limit, max, dictionary, channelName);
		host = h;
	}

	protected LoadResult loadItems(int start, int max) {
		// lastUpdate is set before the fetch, so it records the attempt even if the fetch fails.
		lastUpdate = new Date();
		return Api.getInstance().getService().loadMostRead(max, start);
	}

}
