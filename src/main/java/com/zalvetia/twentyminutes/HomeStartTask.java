/*
 * Runs the home start-up step on its own thread. It tags the page, pushes the default news view
 * onto the Kuix frame stack, then signals the callback it was given.
 */
package com.zalvetia.twentyminutes;

import org.kalmeo.kuix.core.Kuix;

import unnamed.CancellableThread;
import unnamed.TaskCallback;
import unnamed.TextDecoder;
import unnamed.NewsView;
import unnamed.XitiTagger;

class HomeStartTask extends CancellableThread {   
	private final TmMainMIDlet midlet;
	private final TaskCallback loader;


	HomeStartTask(TmMainMIDlet midlet, TaskCallback loader) {
		this.midlet = midlet;
		this.loader = loader;
	}
	
	public void run() {
	   	XitiTagger.getInstance().tagPage(TextDecoder.encode("Home"));
	   	Kuix.getFrameStack().push(NewsView.getDefaultInstance());
		loader.onComplete();
	}	
}
