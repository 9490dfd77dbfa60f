package unnamed;

/**
 * A Thread carrying a cancelled flag that callers read through isCancelled.
 */
public class CancellableThread extends Thread {
   private boolean cancelled = false;

   public boolean isCancelled() {
      return this.cancelled;
   }
}
