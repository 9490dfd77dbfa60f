/*
 * Starts the four screen-opening tasks. Each start method builds a fresh TaskCallback, wraps it in
 * the matching Show*Task with the category and key, and registers the task through
 * TmMainMIDlet.setTaskManager. It then starts the task and attaches it to the callback.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

public class TaskLauncher
{	
	public static void startShowList(Section category, String key) {
		TaskCallback callback = new TaskCallback();
		CancellableThread task = new ShowListTask(category, key, callback);
		// The task is registered before start, so the MIDlet holds it from the moment it runs; the
		// callback gets the task only after start has returned, by which time run may already be
		// under way.
		TmMainMIDlet.setTaskManager(task);
		task.start();		
		callback.attach(task);	
	}
	
	public static void startShowPage(Section category, String key) {
		TaskCallback callback = new TaskCallback();
		CancellableThread task = new ShowPageTask(category, key, callback);
		TmMainMIDlet.setTaskManager(task);
		task.start();		
		callback.attach(task);	
	}
	
	public static void startShowDetail(Section category, String key) {
		TaskCallback callback = new TaskCallback();
		CancellableThread task = new ShowDetailTask(category, key, callback);
		TmMainMIDlet.setTaskManager(task);
		task.start();		
		callback.attach(task);	
	}
	
	public static void startShowForm(Section category, String key) {
		TaskCallback callback = new TaskCallback();
		CancellableThread task = new ShowFormTask(category, key, callback);
		TmMainMIDlet.setTaskManager(task);
		task.start();		
		callback.attach(task);	
	}
}
