package unnamed;

/**
* Thread that runs loadData() of a view and then notifies the callback.
*
*/

class ViewLoaderThread extends Thread {

	private final TaskCallback callback;
	private final ViewBase view;

	ViewLoaderThread(ViewBase view, TaskCallback callback) {
		this.view = view;
		this.callback = callback;
	}

	public void run() {
		// The callback runs after loading whatever loadData returns, but not if it throws.
		view.loadData();
		callback.onComplete();
	}
}
