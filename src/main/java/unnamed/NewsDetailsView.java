/*
 * Shows one news article from a single shared view held by getInstance. loadData fetches the
 * article by id, tags the page, and applies the font size saved in the record store as the item's
 * label. It then builds the ArticleDataSource model. onAction handles back, comments and share,
 * and onBack hands navigation to the controller.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The view showing the details of a news article.
 *
 */
public class NewsDetailsView extends ViewBase {
	private static NewsDetailsView instance;
	private SectionStyle newsItem;
	private Section navigator;
	private final Context controller;
	private final String hexDigits = "0123456789ABCDEF";

	private NewsDetailsView(SectionStyle newsItem, Section navigator, Context controller) {
		super("newsDetails");
		this.newsItem = newsItem;
		this.navigator = navigator;
		this.controller = controller;
		init();
	}

	/**
	 * Arguments are used only when the instance is created; until clearInstance clears it, later calls
	 * return the existing view with its old item.
	 */
	synchronized public static NewsDetailsView getInstance(SectionStyle newsItem, Section navigator, Context controller) {
		if (instance == null) {
			instance = new NewsDetailsView(newsItem, navigator, controller);
		}
		return instance;
	}

	protected void clearInstance() {
		instance = null;
		System.gc();
	}

	protected boolean loadData() {
		// An id of -1 skips the request and builds the model from the item as it was passed in.
		if (newsItem.getId() == -1) { // für Anzeigetext der ersten Zelle
			model = new ArticleDataSource(newsItem, navigator, SizeTemplate.largeSize);
		} else {
			try {
				System.out.println(getClass().getName() + " -- " + newsItem.getId());
				LoadResult result = Api.getInstance().getService().loadArticle(newsItem.getId());
				if (result.failed) {
					org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
					return false;
				}
				// The loaded article replaces the item given to getInstance, so share and
				// newsItemOf see the loaded one.
				newsItem = (SectionStyle) result.value;

				String pageName = TextDecoder.encode(newsItem.getParent() + "::Article_" + String.valueOf(newsItem.getId()));
				XitiTagger.getInstance().tagPage(pageName);

				try {
					RecordStore rmsPrefsFileRef = RecordStore.openRecordStore("com.example.newsreader", true); // Eintrag für Speicherung der Schriftgröße

					try {
			            // Record 1 is parsed as Settings and its font becomes the label. The
			            // finally block closes the store even when parsing throws.
			            if (rmsPrefsFileRef.getNumRecords() >= 1) {
			            	Settings prefs = new Settings(); prefs.parse(new String(rmsPrefsFileRef.getRecord(1))); String prefFontSize = prefs.getFont();
			            	Logger.log("NewsDetailsView: got font: " + prefFontSize);

			            	newsItem.setLabel(prefFontSize);
			            }
					} finally {
						rmsPrefsFileRef.closeRecordStore();
					}

				} catch (RecordStoreException e) {
					e.printStackTrace();
				}

		        // A label that is null, empty or the text "null" falls back to the default.
		        if (newsItem.getLabel() == null || newsItem.getLabel().length() == 0 || newsItem.getLabel().equalsIgnoreCase("null")) {
		        	// Default font size
		        	newsItem.setLabel("small");
		        }


		        Logger.log("NewsDetailsView: got newsItem.getFont(): " + newsItem.getLabel());

				model = new ArticleDataSource(newsItem, navigator, SizeTemplate.largeSize);

			} catch (OutOfMemoryError error) {
				Logger.log("NewsDetailsView: exception: " + error);
			} catch (Exception ex) {
				Logger.log("NewsDetailsView: exception: " + ex);
			}
		}

		return true;
	}

    public boolean onAction(Object actionCode, Object[] actionContext) {
		Logger.log("NewsDetailsView: got message: " + actionCode + "; isVisible: ");

		if ("back".equals(actionCode)) {
			onBack();
			return false;
		} else if ("comments".equals(actionCode)) {
			TaskRunner.execute(new ShowCommentsTask(this));
		}

		if (actionCode.equals("share")) {
			ShareView view = ShareView.getInstance(this.newsItem, navigator, getScreen());
			org.kalmeo.kuix.core.Kuix.getFrameStack().push(view);
		}

		return true;
    }

	/**
	 * Removes this view without clearing the shared instance, so getInstance hands back the same
	 * view with its old item.
	 */
	protected void onBack() {
		org.kalmeo.kuix.core.Kuix.getFrameStack().remove(this);
		controller.goBack();
	}

	/**
	 * Gives other classes of the package access to the news item of the view.
	 */
	static SectionStyle newsItemOf(NewsDetailsView view) {
		return view.newsItem;
	}
}
