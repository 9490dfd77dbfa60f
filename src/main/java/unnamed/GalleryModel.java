/*
 * Paged loader for the image-gallery summaries of one category. loadItems requests the galleries
 * from the API service, and setItems or assignItems store the returned array. getCount and
 * createItemAdapter then show those items as rows. In landscape each row pairs two summaries; in
 * portrait each row holds one.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

class GalleryModel extends PagedLoader {
    private final ImagesGalleriesListView controller;
    private final Section category;

    public GalleryModel(final ImagesGalleriesListView theController, final Section theCategory, final int thePageSize, final int theCachedPages, final Dictionary theParent, final String theName) {
        super(thePageSize, theCachedPages, theParent, theName);
        this.controller = theController;
        this.category = theCategory;

    }

    /**
     * Returns a 1-based position: the matching index plus one. When no item matches, the loop ends
     * at items.length, so the result is items.length + 1.
     */
    public int indexOfItem(final int theIdentifier) {
        int index;
        for (index = 0; index < this.items.length; ) {
            if (items[index].getIndex() == theIdentifier) {
                break;
            }
            ++index;
        }
        ++index;
        return index;
    }

    /**
     * Scans the whole array without stopping early, so when several items share an identifier the
     * last one is returned. The result is null when none matches.
     */
    public ArticleSummary findItem(final int theIdentifier) {
        ArticleSummary result = null;
        for (int i = 0; i < items.length; i++) {
            if (items[i].getIndex() == theIdentifier)
                result = items[i];

        }
        return result;
    }

    private ArticleSummary[] items;

    /**
     * In landscape, row 1 wraps items 2 and 3. In portrait, row 1 wraps item 1 alone, with a null
     * second summary.
     */
    protected Dictionary createItemAdapter(final int theIndex) {
        Object result = null;
        ArticleSummary tempData = null;
        if (TmMainMIDlet.getIsLandscape()) {
            result = items[2 * theIndex];
            tempData = items[(2 * theIndex) + 1];
        } else {
            result = items[theIndex];
        }
        return new DoubleNewsItemData((ArticleSummary) result, tempData);
    }

    /**
     * The page number and page size are not passed to the service. Each call asks for the
     * category's galleries.
     */
    protected LoadResult loadItems(final int thePage, final int thePageSize) {
        return Api.getInstance().getService().loadGalleries(this.category);
    }

    protected boolean isEmpty() {
        return this.items == null || this.items.length == 0;
    }

    /**
     * setItems stores the current array again and returns its length. Landscape halves that length
     * with integer division, so 5 items give 2 rows.
     */
    protected int getCount() {
        if (TmMainMIDlet.getIsLandscape()) {
            return setItems(items) / 2;
        }
        return setItems(items);
    }

    /**
     * Anything that is not an ArticleSummary array, null included, returns 0 and leaves the stored
     * items unchanged.
     */
    protected int setItems(final Object theItems) {
        if (theItems instanceof ArticleSummary[]) {
            this.items = (ArticleSummary[]) theItems;
            return this.items.length;
        }
        return 0;
    }

    protected void assignItems(final Object theItems) {
        if (theItems instanceof ArticleSummary[]) {
            // Input that is not an ArticleSummary array is ignored, and the previous items stay in
            // place.
            this.items = (ArticleSummary[]) theItems;
        }
    }
}
