/*
 * Runs on its own thread: pushes the DetailFinder instance for the category and key onto the Kuix
 * frame stack only if its isLoading() is true, then calls callback.onComplete() in both cases.
 */
package unnamed;

final class ShowDetailTask extends CancellableThread
{
	private final Section category;
	private final String key;
	private final TaskCallback callback;
	
	ShowDetailTask(Section category, String key, TaskCallback callback) {
		this.category = category;
		this.key = key;
		this.callback = callback;
	}

	public void run()
	{
		if (DetailFinder.getInstance(this.category, this.key).isLoading()) {
			org.kalmeo.kuix.core.Kuix.getFrameStack().push(DetailFinder.getInstance(this.category, this.key));
		}
		callback.onComplete();
	}
}
