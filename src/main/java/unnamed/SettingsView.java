/*
 * Settings screen kept as one shared instance. The section and page given on the first getInstance
 * call are kept, and later arguments are ignored until clearInstance. loadData reads the saved
 * settings text from record 1 of the application's record store into a ConfigDictionary model, and
 * uses default Settings when the store is empty or reading fails. Actions save the form text back
 * to that record and return to the categories view.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SettingsView extends ViewBase {
	
	private static SettingsView instance;
	private String returnPage = "home";
	private Section navigator = null;

	
	private SettingsView(final Section navigator, final String page) {
		super("settings");
		returnPage = page;
		this.navigator=navigator;
		init();
	}

	
	public synchronized static SettingsView getInstance(final Section nav, final String page) {
		if (instance == null) instance = new SettingsView(nav,page);
		return instance;
	}
	
	protected void clearInstance() {		
		instance=null;
	}
	
	protected boolean loadData() {
		try { 
			RecordStore rs=RecordStore.openRecordStore("com.example.newsreader", true);
			try {
				int numRecords=rs.getNumRecords();
				int recId=rs.getNextRecordID();
				Logger.log("SocialShareView: got message: recId "+recId);
		 
				if ( numRecords >= 1) {
					// Only record 1 is read, the record that the save action writes.
					String val=new String(rs.getRecord(1));
					Settings settings=new Settings();settings.parse(val);
					model= new ConfigDictionary(settings);
					return true;
				}	
			} finally {
				// Closing in finally releases the store even when reading or parsing throws.
				rs.closeRecordStore();
			}
		} catch(RecordStoreException ex) {
			ex.printStackTrace();
		} catch(Exception e) {
			e.printStackTrace();
		}
 	
        model= new ConfigDictionary(new Settings());
		// Always reports success, since default settings replace missing or unreadable ones.
		return true;
	}
	
	
	 
    public boolean onAction(Object id, Object[] params) {
    	Logger.log("SettingsView: got message: "+id);
    	if(id.equals("back")){
    		onBack();
    		return false;
    	}
    	if(id.equals("changeFont")){
    		String font=params[0]+""; 
    		Logger.log("SettingsView: got font: "+font);
    		return false;
    		
    	}
    	// Record 1 is overwritten when any record exists; otherwise the first record is added.
    	// A saved form then falls through to onBack, as does any unrecognized id; a failed save
    	// shows an alert and stays.
    	if ( id.equals("save")) {
    		String conf=params[0]+"";
    		Settings settings= new Settings();settings.parse(conf);
    		
    		try {
    			RecordStore rs =RecordStore.openRecordStore("com.example.newsreader", true);
				try {
					int numRecords=rs.getNumRecords();
	 				int recId=rs.getNextRecordID();
					Logger.log("SettingsView: got message: recId "+recId);
					if ( numRecords >= 1) {
						rs.setRecord(1, conf.getBytes(),0,conf.getBytes().length);
					} else {
						rs.addRecord(conf.getBytes(), 0, conf.getBytes().length);
					}	
				} finally {
					rs.closeRecordStore();
				}
				
			} catch (RecordStoreException e) {
 				e.printStackTrace();
 				org.kalmeo.kuix.core.Kuix.alert("Error saving settings");
 				return false;
			}
    	
    	}
    	onBack();
    	return false;
    }
    
	
    protected void onBack() {
    	// Removes this frame before pushing the categories view, so returning does not stack a
    	// second frame on top of the settings one.
    	org.kalmeo.kuix.core.Kuix.getFrameStack().remove(this);
		org.kalmeo.kuix.core.Kuix.getFrameStack().push(CategoriesView.getInstance(navigator,returnPage));
		
	}

}
