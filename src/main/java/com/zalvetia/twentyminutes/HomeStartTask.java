package com.zalvetia.twentyminutes;

import org.kalmeo.kuix.core.e;

import unnamed.CancellableThread;
import unnamed.Loader;
import unnamed.Messages;
import unnamed.PageCatalog;
import unnamed.XitiTagger;

class HomeStartTask extends CancellableThread {   
	private final TmMainMIDlet midlet;
	private final Loader loader;


	HomeStartTask(TmMainMIDlet midlet, Loader loader) {
		this.midlet = midlet;
		this.loader = loader;
	}
	
	/**
	 * Runs on its own thread after start(); the Home tag is sent before the home page is handed
	 * on.
	 */
	public void run() {
	   	XitiTagger.getInstance().tagPage2(Messages.getText("Home"));
	   	e.a().a_2(PageCatalog.getHomePage());
		loader.load();
	}	
}
