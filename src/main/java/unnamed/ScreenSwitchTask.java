package unnamed;

import org.kalmeo.kuix.core.Kuix;

 class ScreenSwitchTask implements Runnable {
   private final ImagesGalleryScreen target;

   ScreenSwitchTask(ImagesGalleryScreen target) {
      this.target = target;
   }

   /**
    * onCreate runs between the two calls on the frame stack, before the list view is handed over.
    */
   public void run() {
      Kuix.getFrameStack().removeAll();
      this.target.onCreate();
      Kuix.getFrameStack().push(ImagesGalleriesListView.getInstance());
   }
}
