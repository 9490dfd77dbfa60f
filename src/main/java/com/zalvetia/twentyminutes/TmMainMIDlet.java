/*
 * Sets up the application once the desktop is built: it records whether the screen is wider than
 * tall, starts page tagging, and launches the home task. The running task is stored in an instance
 * field. The static accessors reach that field by casting the default MIDlet, so they rely on the
 * default instance being this class.
 */
package com.zalvetia.twentyminutes;

import java.io.ByteArrayInputStream;

import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.core.Kuix;

import unnamed.CancellableThread;
import unnamed.Desktop;
import unnamed.TaskCallback;
import unnamed.Logger;
import unnamed.XitiTagger;

public class TmMainMIDlet extends KuixMIDlet {
	private static boolean landscape = false;	
    public CancellableThread taskManager;

	public static boolean getIsLandscape() {
		return TmMainMIDlet.landscape;
	}
    
    public void initDesktopStyles() {       
		 Kuix.loadCss("/css/style.css");
    }
    
    public static CancellableThread getTaskManager() {
       return ((TmMainMIDlet) getDefault()).taskManager;
    }
    
    public static void setTaskManager(CancellableThread theTaskManager) {
        ((TmMainMIDlet) getDefault()).taskManager = theTaskManager;
    }
    
    public void initDesktopContent(Desktop desktop) {
		int desktop_height = desktop.getHeight();
		int desktop_width = desktop.getWidth();
		
		Logger.log("initDesktopContent: height: " + desktop_height + ", width: " + desktop_width);
	
		// A square screen counts as portrait, because only a strictly greater width sets
		// landscape.
		if (desktop_width > desktop_height) {
		// Landscape
	    	TmMainMIDlet.landscape = true;
		} else {
		// Portrait
	    	TmMainMIDlet.landscape = false;
		}
		XitiTagger.getInstance().initialize("logi151", "XITI_SITE_ID", "17");
    			
		// The streams are created and immediately discarded
		new ByteArrayInputStream("S\u00e9lectionn\u00e9".getBytes()); 
		new ByteArrayInputStream("Annuler".getBytes());
	    
	    TaskCallback loader = new TaskCallback();
		setTaskManager( new HomeStartTask(this, loader));
		getTaskManager().start();
		// The callback is attached only after the thread has started, so the task may already be
		// running or finished at this point.
		loader.attach(getTaskManager());
    }
       
}
