package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * The wait popup of a running task. attach shows it (pushed as a frame, showing the "waitDialog"
 * screen over the current one) and onComplete hides it again once every attached task is done;
 * a task that completes before it is attached is counted, so the popup then stays hidden.
 * closeWaitDialog sets the attached task's cancelled flag, which is cleared again when the task
 * completes.
 */
public class TaskCallback implements ActionHandler {
    private volatile int pending;
    private CancellableThread task;
    /** True while this popup counts among those showing the wait screen. */
    private boolean shown;

    /** The wait screen, the screen it hides, and how many popups show it (popups may nest). */
    private static Screen waitScreen;
    private static Screen hidden;
    private static int showing;

    public void attach(CancellableThread task) {
        boolean show;
        synchronized (this) {
            this.task = task;
            show = ++pending == 1;
        }
        if (show) {
            Kuix.getFrameStack().push(this);
            // Completed while being pushed: the removal may have come first.
            if (pending <= 0) {
                Kuix.getFrameStack().remove(this);
            }
        }
    }

    public void onComplete() {
        boolean hide;
        synchronized (this) {
            hide = --pending == 0;
        }
        if (hide) {
            if (task != null) {
                task.setCancelled(false);
            }
            Kuix.getFrameStack().remove(this);
            // Also when a task removed every frame (this one too) before it completed.
            onDestroy();
        }
    }

    /**
     * Hides the popup whatever the count.
     */
    public void clear() {
        synchronized (this) {
            pending = 0;
        }
        Kuix.getFrameStack().remove(this);
        onDestroy();
    }

    public void onResume() {
        Desktop desktop = Kuix.getCanvas().getDesktop();
        // Under the desktop's lock: a task thread showing its screen meanwhile comes before or after.
        synchronized (desktop) {
            if (pending <= 0) {
                return;
            }
            if (!shown) {
                shown = true;
                showing++;
            }
            if (waitScreen == null || desktop.getCurrentScreen() != waitScreen) {
                hidden = desktop.getCurrentScreen();
                waitScreen = Kuix.loadScreen("waitDialog.xml", null);
                waitScreen.update();
            }
        }
        // Completed while being shown.
        if (pending <= 0) {
            onDestroy();
        }
    }

    /**
     * Puts back the screen shown before the wait screen once no popup shows it any more, unless
     * another one was shown meanwhile.
     */
    public void onDestroy() {
        Desktop desktop = Kuix.getCanvas().getDesktop();
        synchronized (desktop) {
            if (!shown) {
                return;
            }
            shown = false;
            if (--showing == 0 && desktop.getCurrentScreen() == waitScreen) {
                desktop.setCurrentScreen(hidden);
            }
        }
    }

    public boolean onAction(Object action, Object[] args) {
        if ("closeWaitDialog".equals(action)) {
            if (task != null) {
                task.setCancelled(true);
            }
            clear();
        }
        // The views below see every action too (NewsView stops the task runner).
        return true;
    }
}
