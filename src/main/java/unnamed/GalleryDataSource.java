package unnamed;

/**
* The paged loader for the images of a gallery.
*
*/
class GalleryDataSource extends PagedLoader {
 	
 	private final int galleryId;
 	
 	private final ImagesGalleryScreen owner;

 	/** The items. */
 	private FeedSource[] items;
 	
 	 /**
  * Instantiates a new gallery data source.
  *
  * @param owner the gallery screen
  * @param galleryId the gallery id
  * @param pageSize the page size
  * @param cacheSize the cache size
  * @param source the source
  * @param itemsBindId the items bind id
  */
 	public GalleryDataSource(ImagesGalleryScreen owner, int galleryId, int pageSize, int cacheSize, Dictionary source, String itemsBindId) {
		super(pageSize, cacheSize, source, itemsBindId);
		this.owner = owner;
		this.galleryId = galleryId;
	}

 	/**
 	 * Writes the item into the owner's PageData instead of building an adapter and always returns
 	 * null; each call replaces the previous item's values.
 	 */
 	protected Dictionary createItemAdapter(int index) {
			FeedSource item = items[index];
			// Nothing is written when the owner's model is not a PageData.
			if (owner.model instanceof PageData) {
				Logger.log("createAdapterForCacheItem: " + String.valueOf(index));
				PageData pageData = (PageData) owner.model;
				pageData.setValue("imagePath", item.getUrl());
				pageData.setValue("credits", item.getSlug());
				pageData.setValue("body", item.getName());
			}
		
		return null;
	}
 	
	@Override
	protected LoadResult loadItems(int page, int pageSize) {
		// Requests the given page of this gallery, pageSize images a page.
		return Api.getInstance().getService().loadGalleryPhotos(galleryId, pageSize, page);
	}
	
 	protected boolean isEmpty() {
 		return items == null || items.length  == 0;
 	}
 	
 	protected int getCount() {
 		// Null items give 0.
 		return setItems(items);
 	}

 	protected int setItems(Object source) {
 		if (source instanceof FeedSource[]) {
 			items = (FeedSource[]) source;
 			return items.length;
 		}
 		return 0;
 	}

 	protected void assignItems(Object source) {
 		if (source instanceof FeedSource[]) {
 			items = (FeedSource[]) source;
 		}
 	}
}
