/*
 * Answers dictionary lookups from Settings: font, host, user, password and email map to the
 * matching getter.
 */
package unnamed;

public class ConfigDictionary extends Dictionary {

	private Settings settings;

	public ConfigDictionary(Settings settings){
		super();
		this.settings = settings;
	}

	protected Object getLocalValue(String name) {
		
		if(name.equals("font")) return settings.getFont();
		if(name.equals("host")) return settings.getHost();
		if(name.equals("user")) return settings.getUser();
		if(name.equals("password")) return settings.getPassword();
		if(name.equals("email")) return settings.getEmail();
		
		// Any other name gives null.
		return null;
	}

}
