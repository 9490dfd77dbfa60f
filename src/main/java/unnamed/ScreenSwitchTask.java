package unnamed;

import org.kalmeo.kuix.core.e;

 class ScreenSwitchTask implements Runnable {
   private final ImagesGalleryScreen target;

   ScreenSwitchTask(ImagesGalleryScreen target) {
      this.target = target;
   }

   /**
    * onCreate runs between the two calls on e, before the list view is handed over.
    */
   public void run() {
      e.a().a();
      this.target.onCreate();
      e.a().a_2(ImagesGalleriesListView.getInstance());
   }
}
