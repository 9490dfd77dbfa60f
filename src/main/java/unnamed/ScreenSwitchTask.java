package unnamed;

import org.kalmeo.kuix.core.Kuix;

 class ScreenSwitchTask implements Runnable {
   private final ImagesGalleryScreen target;

   ScreenSwitchTask(ImagesGalleryScreen target) {
      this.target = target;
   }

   /**
    * clearInstance runs between the two frame stack calls, before the list view is handed over.
    */
   public void run() {
      Kuix.getFrameStack().removeAll();
      this.target.clearInstance();
      Kuix.getFrameStack().push(ImagesGalleriesListView.getInstance());
   }
}
