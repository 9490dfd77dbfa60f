/*
 * Shows one image gallery, one image per page, using a layout chosen at construction from the
 * screen orientation. loadData puts the shortened title, the info-overlay flag and the info button
 * label into a PageData model, then loads the images through a GalleryDataSource. The "hideInfo"
 * action flips the overlay flag and writes both values back into the same model. One instance is
 * shared until clearInstance drops it.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

public class ImagesGalleryScreen extends PaginatedPage {
    private static ImagesGalleryScreen instance;
    final String infoVisibleKey = "infoVisible";
    private final String title;
    private String infoButtonKey="infoButtonName";
    /**
     * The info overlay starts visible.
     */
    boolean infoVisible = true;
    private final int galleryId;

    public ImagesGalleryScreen(final int theGalleryId, final String theTitle, final Section theNavigator) {
        super(TmMainMIDlet.getIsLandscape() ? "imagesGallery_1" : "imagesGallery");
        this.galleryId = theGalleryId;
        this.title = theTitle;
        this.init();
    }

    /**
     * When an instance already exists, the arguments are ignored and the existing gallery is
     * returned.
     */
    static synchronized ImagesGalleryScreen getInstance(final int theGalleryId, final String theTitle, final Section theNavigator) {
        if (instance == null) {
            instance = new ImagesGalleryScreen(theGalleryId, theTitle, theNavigator);
        }
        return instance;
    }

    protected void clearInstance() {
        instance = null;
    }

    protected boolean loadData() {
        int maxLength = 25;
        if (TmMainMIDlet.getIsLandscape()) {
            maxLength = 33;
        }
        String tempString = this.title;
        // Long titles are cut so that, with the "..." added, they fit the limit. A 30-character
        // title in portrait becomes its first 22 characters plus "...", which is 25 in all.
        if (this.title.length() > maxLength) {
            tempString = this.title.substring(0, maxLength - 3) + "...";
        }
        PageData dataSource = new PageData(tempString, "", "Retour");
        // The flag is stored as the text "true" or "false" for the template.
        dataSource.setValue(this.infoVisibleKey, "" + infoVisible);
        dataSource.setValue(infoButtonKey, getInfoButtonText());
        this.model = dataSource;

        //Feed the view with the data source
        this.pager = new GalleryDataSource(this, this.galleryId, 1, 1, this.model, "galleryImages");
        if (!this.pager.loadCurrentPage()) {
            org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
            return false;
        }
        return true;
    }


    protected void onBack() {
        // Going back is handed to a ScreenSwitchTask rather than done here.
        TaskRunner.execute(new ScreenSwitchTask(this));
    }

    /**
     * The button label follows infoVisible, so it must be read after the flag changes.
     */
    private String getInfoButtonText() {
        if (this.infoVisible)
            return "Disparaître";
        return "Apparaître";
    }


    /*
    * OnAction
    * Called on action events, e.g. from the info button
    */
    public boolean onAction(final Object theAction, final Object[] theArguments) {
        if (!super.onAction(theAction, theArguments)) {
            return false;
        }

        if (theAction.equals("hideInfo")) {
            this.infoVisible = !this.infoVisible;
            // The cast relies on loadData having set model to a PageData.
            PageData pageData = (PageData) this.model;
            pageData.setValue(this.infoVisibleKey, ("" + infoVisible));
            pageData.setValue(infoButtonKey, getInfoButtonText());
        }
        return true;
    }
}
