/*
 * Dictionary that answers a fixed set of field names from an Article, turning the numeric id and
 * position into strings; any other name yields null.
 */
package unnamed;

public class ProfileFieldResolver extends Dictionary {

	private final Article user;

	public ProfileFieldResolver(Article user) {
		this.user = user;
	}

	protected Object getLocalValue(String fieldName) {

		// Names match exactly and case-sensitively, as written.
		if (fieldName.equals("id"))
			return user.getId() + "";

		else if (fieldName.equals("pseudo"))
			return user.getTitle();

		else if (fieldName.equals("avatar"))
			return user.getDate();

		else if (fieldName.equals("text"))
			return user.getUrl();

		else if (fieldName.equals("cteatedAt"))
			return user.getImageUrl();

		else if (fieldName.equals("vote"))
			return user.getPosition() + "";

		return null;
	}
}
