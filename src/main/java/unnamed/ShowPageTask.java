/*
 * Runs on its own thread: pushes the InfoPage instance for the category and key onto the Kuix
 * frame stack only if its isLoading() is true, then calls callback.onComplete() in both cases.
 */
package unnamed;

final class ShowPageTask extends CancellableThread
{
	private final Section category;
	private final String key;
	private final TaskCallback callback;
	
	ShowPageTask(Section category, String key, TaskCallback callback) {
		this.category = category;
		this.key = key;
		this.callback = callback;
	}

	public void run()
	{
		if (InfoPage.getInstance(category, this.key).isLoading()) {
			org.kalmeo.kuix.core.Kuix.getFrameStack().push(InfoPage.getInstance(category, this.key));
		}
		callback.onComplete();
	}
}
