/*
 * Pages through a remote item list and binds the shown page into a dictionary under key. Items are
 * fetched in blocks of cacheSize, which the subclass stores through assignItems and exposes
 * through getCount and createItemAdapter. currentItemIndex is the 1-based index of the first shown
 * item and cacheStart that of the first cached one; loadPrev and loadNextPage move one page,
 * fetching another block when the page leaves the cache, and publishData rebinds the page.
 * loadCurrentPage fills the first block; while isEmpty returns true, the page moves return false.
 */
package unnamed;

public abstract class PagedLoader {

    public PagedLoader(final int itemsPerPage, final int nbCachedPages, final Dictionary model, final String key) {
        this.dictionary = model;
        this.key = key;
        this.itemsPerPage = itemsPerPage;
        this.pagesInCache = nbCachedPages;
        // Items fetched per request: 10 per page with 3 cached pages gives 30.
        this.cacheSize = itemsPerPage * nbCachedPages;
        this.className = getClass().getName();
    }
    
    public boolean loadCurrentPage() {
        final LoadResult fetchPage = loadPageFor(currentItemIndex);
        // The block holding currentItemIndex is assigned without moving cacheStart; an empty
        // result gives false and publishes nothing.
        if (!fetchPage.failed) {
            assignItems(fetchPage.value);

            if (isEmpty()) {
                return false;
            }

            publishData();
            return true;
        } else {
            return false;
        }
    }

    public boolean loadPrev() {
        Logger.log(className + ", loadPrevPage");

        if (isEmpty()) {
            return false;
        }

        // currentItemIndex is the 1-based index of the first shown item, so 1 means already at the
        // start.
        if (currentItemIndex == 1) {
            Logger.log(className + ", loadPrevPage currentItemIndex is equals to 1");
            return false;
        }

        // Clamped to the first item: from 5 with 10 per page, newStart becomes 1.
        int newStart = currentItemIndex - itemsPerPage;
        if (newStart < 1) {
            newStart = 1;
        }

        // Leaving the cache loads the block before it: cacheStart 31 and cacheSize 30 give
        // prevCacheStart 1, page 1. On failure position and cache stay unchanged.
        if (newStart < cacheStart) {
            final int prevCacheStart = cacheStart - cacheSize;
            if (fillCache(prevCacheStart)) {
                cacheStart = prevCacheStart;
            } else {
                return false;
            }
        }

        currentItemIndex = newStart;
        publishData();
        return true;
    }

    public boolean loadNextPage() {
        Logger.log(className + ", loadNextPage");

        if (isEmpty()) {
            return false;
        }

        final int newStart = currentItemIndex + itemsPerPage;

        final int cacheItemIndex = getCount();
        final int cacheEnd = cacheStart + cacheItemIndex - 1;
        Logger.log(TextDecoder.format(className + ", loadNextPage [newStart: %s; cacheItemIndex: %s; cacheEnd: %s;]", new String[]{
            newStart + "", cacheStart + "", cacheEnd + ""}));
        if (newStart > cacheEnd) {
            // A cache holding fewer than cacheSize items is taken as the end of the list. Example:
            // cacheStart 1, 30 items, cacheEnd 30; from 21, newStart 31 needs a new block.
            if (cacheItemIndex < cacheSize) {
                return false;
            }

            if (fillCache(newStart)) {
                cacheStart = newStart;
            } else {
                return false;
            }
        }

        currentItemIndex = newStart;
        publishData();
        return true;
    }

    private boolean fillCache(final int newStart) {
        Logger.log(className + ", setData [newStart: " + newStart + "]");

        final LoadResult fetchPage = loadPageFor(newStart);
        // A failed fetch, or a block for which setItems reports zero items, leaves the cache
        // untouched; only then does assignItems replace it.
        if (fetchPage.failed) {
            return false;
        }
        else if (setItems(fetchPage.value) == 0) {
            return false;
        }

        assignItems(fetchPage.value);
        return true;
    }

    private void publishData() {
        // Old entries under key are removed first; an optional leading item from getEmptyItem is
        // bound before the page.
        dictionary.removeBinding(key);

        int listPageSize = itemsPerPage;
        final int pageEnd = currentItemIndex + listPageSize;
        final int cachedCount = getCount();
        final int limit = cacheStart + cachedCount;
        Logger.log(TextDecoder.format(className + ", setData [listPageSize: %s; currentItemIndex: %s; cacheItemIndex: %s;]", new String[]{
            listPageSize + "", currentItemIndex + "", cacheStart + ""}));

        // The last page shows only the items left in the cache.
        if (limit < pageEnd) {
            // Example: cacheStart 31 with 25 cached items gives limit 56; from 51, pageEnd is 61,
            // so only 5 items are bound.
            listPageSize = limit - currentItemIndex;
        }

        final Dictionary model = getEmptyItem();
        if (model != null) {
            dictionary.bind(key, model);
        }

        for (int i=0; i<listPageSize; i++) {
            try {
                // Indexes are relative to the cache window: currentItemIndex 21, cacheStart 1 read
                // items 20 to 29. A failing item is logged and skipped.
                dictionary.bind(key, createItemAdapter(currentItemIndex-cacheStart+i));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    protected abstract LoadResult loadItems(final int page, final int rpp);

    protected abstract boolean isEmpty();

    protected abstract int getCount();
    
    protected abstract int setItems(final Object data);

    protected abstract Dictionary createItemAdapter(final int index);

    protected abstract void assignItems(final Object data);

    /**
     * Returning null binds no leading item.
     */
    protected Dictionary getEmptyItem() {
        return null;
    }

    private LoadResult loadPageFor(final int from) {
        // Maps an item index to a server page of cacheSize items: with cacheSize 30, index 1 or 21
        // gives page 1 and index 31 gives page 2.
        final int page = (from-1) / cacheSize + 1;
        return loadItems(page, cacheSize);
    }

    private final int pagesInCache;
    
    private Dictionary dictionary;

    private final int itemsPerPage;
    private final String key;
    protected int currentItemIndex = 1;
    private int cacheStart = 1;
    private final int cacheSize;
    private final String className;
}
