package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

/**
 * The view listing the image galleries.
 */
public class ImagesGalleriesListView extends PaginatedPage {
    
 	/**
 	 * Shared instance; cleared by clearInstance so the next getInstance builds a fresh view.
 	 */
 	private static ImagesGalleriesListView instance;
 	
	private String section = "societe";
	private final Section navigator;
	final String galleriesKey = "galleriesList";
	
	private String category = "home";

 	/**
 	 * Instantiates a new images galleries list view.
 	 *
 	 * @param navigator the navigator
 	 * @param category the category
 	 */
 	public ImagesGalleriesListView(Section navigator, String category) {
 		super(TmMainMIDlet.getIsLandscape() ? "imagesGalleriesList_1" : "imagesGalleriesList");

 		// Set the navigator and category.
 		this.navigator = navigator;
 		// Overwrites the "home" default even when null is passed.
 		this.category = category;
 		// Initialize the ui.
 		init();

 		Logger.log("ImagesGalleriesListView constructor");
 	}

	/**
	 * Gets the single instance of ImagesGalleriesListView.
	 *
	 * @return single instance of ImagesGalleriesListView
	 */
	 synchronized public static ImagesGalleriesListView getInstance() {
		// Creates the view with a null navigator and category if none exists yet.
		return getInstance(null, null);
	}

	/**
	 * Gets the single instance of ImagesGalleriesListView.
	 *
	 * @param navigator the navigator
	 * @param category the category
	 * @return single instance of ImagesGalleriesListView
	 */
	 synchronized public static ImagesGalleriesListView getInstance(Section navigator, String category) {
		// Arguments are used only when the instance is created; later calls return the existing
		// view unchanged.
		if (instance == null) {
			instance = new ImagesGalleriesListView(navigator, category);
		}
		return instance;
	}

 	protected void clearInstance() {
		instance = null;
		System.gc();
	}
	
 	protected void onBack() {
		org.kalmeo.kuix.core.Kuix.getFrameStack().remove(this);
		// Drops the shared instance before the categories view opens, so coming back builds a new
		// list.
		clearInstance();
		org.kalmeo.kuix.core.Kuix.getFrameStack().push(CategoriesView.getInstance(navigator, category));
	}
 	
	protected boolean loadData() {
		return loadGalleries();
	}
	
	/**
	 * Loads galleries through the GalleryModel pager class.
	 *
	 * @return true, if successful
	 */
	private boolean loadGalleries() {
		String sectionName = "En images";
		Logger.log("Start load data: [section: " + sectionName + "]");
		model = new PageData(sectionName, "", "Retour");
		// Page size is 5 in landscape and 10 otherwise.
		pager = new GalleryModel(this, category == null ? navigator : null, TmMainMIDlet.getIsLandscape()? 5 : 10, 1, model, galleriesKey);
		if (!pager.loadCurrentPage()) {
			org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
			return false;
		}
		
		Logger.log("loadGalleriesListData: completed");
		return true;
	}
	
	public boolean onAction(final Object actionCode, final Object[] actionContext) {
		if (!super.onAction(actionCode, actionContext)) {
			return false;
		}

		if (actionCode.equals("galleryItemClick")) {
			TaskRunner.execute(new ShowDiaporamaTask(this, actionContext));
			// Returns false once the slideshow task is queued; other codes go on and return true.
			return false;
		}
		
		if (actionCode.equals("categories")) {
			TaskRunner.execute(new ShowHomeTask(this));
		}
		
		return true;
	}

	Section getNavigator() {
		return navigator;
	}
}
