package unnamed;

/**
 * A Thread carrying a cancelled flag that callers read through isCancelled.
 */
public class CancellableThread extends Thread {
   private boolean cancelled = false;

   public boolean isCancelled() {
      return this.cancelled;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   /**
    * While the task is cancelled, images are not downloaded.
    */
   public boolean isBusy() {
      return this.cancelled;
   }
}
