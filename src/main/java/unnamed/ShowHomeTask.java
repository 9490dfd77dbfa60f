package unnamed;

import org.kalmeo.kuix.core.Kuix;

class ShowHomeTask implements Runnable {

    /**
     * Target screen.
     */
    private final ImagesGalleriesListView screen;

    /**
     * Creates a new task that returns to the home page.
     * 
     * @param screen
     *            Target screen.
     */
    ShowHomeTask(ImagesGalleriesListView screen) {
        this.screen = screen;
    }

    /**
     * screen.clearInstance() runs before the home page is handed over.
     */
    public void run() {
        Kuix.getFrameStack().removeAll();
        screen.clearInstance();
        Kuix.getFrameStack().push(DefaultCategoriesScreen.getInstance());
    }
}
