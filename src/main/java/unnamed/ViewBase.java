/*
 * Base of a view that loads its data, then builds its screen from the XML file named after
 * screenName with the model as data. init runs loadData unless the shared task manager is
 * cancelled, then either loads the screen or goes back and clears the instance. reload and
 * refreshScreen rebuild or update that screen, and onAction answers "back" and "update", the
 * latter starting a loader thread.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

public abstract class ViewBase implements ActionHandler {
    
    public ViewBase(String screenName) {
        Logger.log("start create ViewBase [screenName: " + screenName + "]");
        this.screenName = screenName;
    }

    protected void init() {
        CancellableThread taskManager = TmMainMIDlet.getTaskManager();
        // A cancelled task manager skips loadData, so loading keeps its previous value.
        if (taskManager == null || !taskManager.isCancelled()) {
            loading = loadData();
        }
        if (loading) {
            // The screen is built only when loadData left a model; otherwise screen keeps its
            // previous value.
            if (model != null) {
                screen = org.kalmeo.kuix.core.Kuix.loadScreen(screenName + ".xml", model);
            }
        } else {
            // When nothing was loaded, the view goes back and then clears its shared instance.
            onBack();
            clearInstance();
        }
    }

    protected void reload() {
        // Precondition: a screen must exist, since reset is called on it first.
        screen.reset();
        screen = null;
        if (model != null) {
            screen = org.kalmeo.kuix.core.Kuix.loadScreen(screenName + ".xml", model);
        }
        refreshScreen();
    }

    protected abstract void clearInstance();

    protected abstract boolean loadData();

    protected abstract void onBack();

    public void onResume() {
        CancellableThread taskManager = TmMainMIDlet.getTaskManager();
        // Precondition: getTaskManager must return non-null here; a cancelled one sends the view
        // back and clears loading.
        if (!taskManager.isCancelled()) {
            refreshScreen();
        } else {
            onBack();
            loading = false;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void onDestroy() {
        clearInstance();
        screen = null;
        model = null;
        Logger.log("start create ViewBase [screenName: " + screenName + "]");
    }

    public boolean onAction(Object source, Object data[]) {
        // source must not be null. Back and update return false after acting; any other source
        // returns true.
        if (source.equals("back")) {
            onBack();
            return false;
        } else if (source.equals("update")) {
            final TaskCallback taskCallback = new TaskCallback();
            new ViewLoaderThread(this, taskCallback).start();
            // The callback gets a fresh CancellableThread after the loader thread is started.
            taskCallback.attach(new CancellableThread());
            return false;
        }
        return true;
    }

    protected void refreshScreen() {
        if (screen != null) {
            screen.update();
        }
    }

    protected Screen getScreen() {
        return screen;
    }

    protected Dictionary model;
    private final String screenName;
    private Screen screen;
    private boolean loading = false;

}
