/*
 * Opens share pages through the MIDlet's platformRequest: a Facebook sharer link built from an
 * ItemData, and a Twitter status link built from two strings.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

import javax.microedition.io.ConnectionNotFoundException;

public class ShareLinks {

	public static void shareOnFacebook(ItemData itemData) {
		String content = itemData.getTitle();
		String title = itemData.getColor();
		// The u parameter carries the item title and t its color value, both encoded.
		String facebookUrl = TextDecoder.format("http://m.facebook.com/sharer.php?u=%s&t=%s", new String[] { TextDecoder.encode(content), TextDecoder.encode(title) });
		try {
		TmMainMIDlet.getDefault().platformRequest(facebookUrl);
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void shareOnTwitter(String title, String content) {
		// Title and content are encoded separately and joined with a plus, which reads as a space
		// in the query.
		title = TextDecoder.encode(title);
		content = TextDecoder.encode(content);
		StringBuffer sb = new StringBuffer();
		sb.append("https://mobile.twitter.com/home?status=");
		sb.append(title).append("+").append(content);
		try {
		TmMainMIDlet.getDefault().platformRequest(sb.toString());
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
	}

}
