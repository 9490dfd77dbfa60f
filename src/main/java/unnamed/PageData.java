package unnamed;

import java.util.Hashtable;

/**
* The Class PageData.
*
*/
public class PageData extends Dictionary {
 	
	/** The values. */
	private Hashtable values;

	/** The title. */
	private final String title;

	/** The title color. */
	private final String titleColor;

	/** The title logo. */
	private String titleLogo;

	/** The return label. */
	private final String returnLabel;

	 /**
	 * Instantiates a new page data.
	 *
	 * @param title the title
	 * @param titleColor the title color
	 * @param returnLabel the return label
	 */
	public PageData(String title, String titleColor, String returnLabel) {
	 	this.title = title;
	 	this.titleColor = titleColor;
	 	this.returnLabel = returnLabel;
 		values = new Hashtable();
 	}
 	
 	/**
	 * Sets the title logo.
	 *
	 * @param titleLogo the new title logo
	 */
 	public void setTitleLogo(String titleLogo) {
		this.titleLogo = titleLogo;
	}

	/**
	 * Sets the value.
	 *
	 * @param key the key
	 * @param value the value
	 */
	public void setValue(final String key, final String value) {
 		Logger.log(TextDecoder.format("AddValue to %s [key: %s; value:%s]", new String[] {getClass().getName(), key, value}));

 		if (values.contains(key)) {
 		     values.remove(key);
 		}
 		// put replaces any earlier value; Hashtable rejects null, so value must not be null.
 		values.put(key, value);
 		
    	Logger.log("dispatchUpdateEvent: " + key);
 		// An update event is sent on every call, even if the value did not change.
 		propagateUpdate(key);
 	}
 	
	protected Object getLocalValue(String key) {
 		// These fixed keys win over values stored under the same name.
 		if (key.equals("pageTitle")) {
 			return title;
 		}
 		if (key.equals("titleColor")) {
 			return titleColor;
 		}
 		// A null or empty logo falls through to the stored values and then to super.
 		if (key.equals("titleLogo") && titleLogo != null && titleLogo.length() != 0) {
 			return titleLogo;
 		}
 		
 		if (key.equals("return")) {
 			return returnLabel;
 		}
 		
 		if (values.containsKey(key)) {
 			return values.get(key);
 		}
 		return super.getLocalValue(key);
 	}

}
