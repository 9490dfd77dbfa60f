/*
 * Parses a byte stream of simple HTML into callbacks on an HtmlHandler: document start, text runs,
 * tag starts with attributes, tag ends and document end. The whole stream is decoded into one
 * string first, then scanned from each '<' to the next '>'. Text and attribute values go through
 * TextDecoder, while tag and attribute names are lower-cased. No nesting is checked, so the
 * handler gets tags in the order they appear.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Reads the small HTML subset of the styled text (tags with attributes, text, character
 * references) and tells an {@link HtmlHandler}. Tags need not be closed; <code>br</code> and
 * <code>img</code> are empty tags (start and end told at once).
 */
public final class HtmlParser {

    private HtmlParser() {
    }

    public static void parse(InputStream in, String encoding, HtmlHandler handler) throws IOException {
        Reader reader = new InputStreamReader(in, encoding);
        StringBuffer all = new StringBuffer();
        char[] buffer = new char[512];
        int n;
        while ((n = reader.read(buffer, 0, buffer.length)) != -1) {
            all.append(buffer, 0, n);
        }
        // Reading everything first lets the scan below use indexOf without caring about chunk
        // boundaries.
        String html = all.toString();
        handler.onDocumentStart();
        int pos = 0;
        while (pos < html.length()) {
            int open = html.indexOf('<', pos);
            if (open == -1) {
                open = html.length();
            }
            // Text before the next '<', or up to the end, is reported only when it is non-empty.
            if (open > pos) {
                text(handler, html.substring(pos, open));
            }
            if (open >= html.length()) {
                break;
            }
            // Comments produce no callback; one without '-->' swallows the rest of the input.
            if (html.startsWith("<!--", open)) {
                int end = html.indexOf("-->", open);
                pos = end == -1 ? html.length() : end + 3;
                continue;
            }
            int close = html.indexOf('>', open);
            // A '<' with no later '>' is not a tag, so the rest of the input goes out as text.
            if (close == -1) {
                text(handler, html.substring(open));
                break;
            }
            tag(handler, html.substring(open + 1, close).trim());
            pos = close + 1;
        }
        handler.onDocumentEnd();
    }

    private static void text(HtmlHandler handler, String raw) {
        String text = TextDecoder.decode(raw);
        // The second argument tells the handler the run is whitespace only, such as a line break
        // between two tags.
        handler.onText(text, text.trim().length() == 0);
    }

    private static void tag(HtmlHandler handler, String body) {
        if (body.startsWith("/")) {
            handler.onTagEnd(body.substring(1).trim().toLowerCase());
            return;
        }
        // A trailing slash marks an empty tag; it is cut off before the name is read, so 'br/'
        // yields the name br.
        boolean empty = body.endsWith("/");
        if (empty) {
            body = body.substring(0, body.length() - 1).trim();
        }
        int i = 0;
        while (i < body.length() && body.charAt(i) > ' ') {
            i++;
        }
        String name = body.substring(0, i).toLowerCase();
        Hashtable attributes = new Hashtable();
        // Each pass skips whitespace, reads a name up to '=' or whitespace, then an optional
        // value; a name without '=' gets the empty string, and a repeated name keeps its last
        // value.
        while (i < body.length()) {
            while (i < body.length() && body.charAt(i) <= ' ') {
                i++;
            }
            int start = i;
            while (i < body.length() && body.charAt(i) != '=' && body.charAt(i) > ' ') {
                i++;
            }
            String attribute = body.substring(start, i).toLowerCase();
            String value = "";
            if (i < body.length() && body.charAt(i) == '=') {
                i++;
                char quote = i < body.length() ? body.charAt(i) : ' ';
                // A quoted value runs to the matching quote or the end of the body, while an
                // unquoted one stops at whitespace; img src='a.png' gives src = a.png.
                if (quote == '"' || quote == '\'') {
                    int end = body.indexOf(quote, i + 1);
                    if (end == -1) {
                        end = body.length();
                    }
                    value = body.substring(i + 1, end);
                    i = end + 1;
                } else {
                    start = i;
                    while (i < body.length() && body.charAt(i) > ' ') {
                        i++;
                    }
                    value = body.substring(start, i);
                }
            }
            if (attribute.length() > 0) {
                attributes.put(attribute, TextDecoder.decode(value));
            }
        }
        handler.onTagStart(name, attributes);
        // An empty, br or img tag gets its end at once, with only one onTagEnd even when a br is
        // also written with a slash.
        if (empty || "br".equals(name) || "img".equals(name)) {
            handler.onTagEnd(name);
        }
    }
}
