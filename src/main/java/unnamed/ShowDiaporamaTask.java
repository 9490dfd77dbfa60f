package unnamed;

import org.kalmeo.kuix.core.Kuix;

class ShowDiaporamaTask implements Runnable {

    /**
     * Target screen.
     */
    private final ImagesGalleriesListView screen;

    /**
     * Action arguments.
     */
    private final Object[] args;

    /**
     * Creates a new task that opens the selected gallery.
     * 
     * @param screen
     *            Target screen.
     */
    ShowDiaporamaTask(ImagesGalleriesListView screen, Object[] args) {
        this.screen = screen;
        this.args = args;
    }

    /**
     * args[0] must be a decimal String. Any exception, including a parse failure, has its message
     * passed to Kuix.alert, and no screen is shown.
     */
    public void run() {
        try {
            int galleryId = Integer.parseInt((String) args[0]);
            Kuix.getFrameStack().removeAll();

            // Find the picked gallery
            ArticleSummary photo = ((GalleryModel) screen.pager).findItem(galleryId);

            int photoIndex = ((GalleryModel) screen.pager).indexOfItem(photo.getIndex());

            if (photo != null) {

                // Build slide show loading xiti page name
                String pageName = TextDecoder.encode("Diaporama::Diaporama_"
                                                    + String.valueOf(photo.getIndex())
                                                    + "_" + photoIndex);

                XitiTagger.getInstance().tagPage(pageName);

            }
            Kuix.getFrameStack().push(ImagesGalleryScreen.getInstance(galleryId,
                                                                    photo.getTitle(),
                                                                    screen.getNavigator()));
        } catch (Exception e) {
            Kuix.alert(e.getMessage());
        }

    }
}
