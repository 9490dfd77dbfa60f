/*
 * Runs on its own thread: pushes the ImagesGalleriesListView instance for the category and key
 * onto the Kuix frame stack only if its isLoading() is true, then calls callback.onComplete() in
 * both cases.
 */
package unnamed;

final class ShowListTask extends CancellableThread
{
	private final Section category;
	private final String key;
	private final TaskCallback callback;
	
	ShowListTask(Section category, String key, TaskCallback callback) {
		this.category = category;
		this.key = key;
		this.callback = callback;
	}

	public void run()
	{
		if (ImagesGalleriesListView.getInstance(this.category, this.key).isLoading()) {
			org.kalmeo.kuix.core.Kuix.getFrameStack().push(ImagesGalleriesListView.getInstance(this.category, this.key));
		}
		callback.onComplete();
	}
}
