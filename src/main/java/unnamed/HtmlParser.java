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
        String html = all.toString();
        handler.onDocumentStart();
        int pos = 0;
        while (pos < html.length()) {
            int open = html.indexOf('<', pos);
            if (open == -1) {
                open = html.length();
            }
            if (open > pos) {
                text(handler, html.substring(pos, open));
            }
            if (open >= html.length()) {
                break;
            }
            if (html.startsWith("<!--", open)) {
                int end = html.indexOf("-->", open);
                pos = end == -1 ? html.length() : end + 3;
                continue;
            }
            int close = html.indexOf('>', open);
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
        String text = decode(raw);
        handler.onText(text, text.trim().length() == 0);
    }

    private static void tag(HtmlHandler handler, String body) {
        if (body.startsWith("/")) {
            handler.onTagEnd(body.substring(1).trim().toLowerCase());
            return;
        }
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
                attributes.put(attribute, decode(value));
            }
        }
        handler.onTagStart(name, attributes);
        if (empty || "br".equals(name) || "img".equals(name)) {
            handler.onTagEnd(name);
        }
    }

    private static final String[] ENTITIES = {"amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'",
        "nbsp", "\u00a0", "eacute", "\u00e9", "egrave", "\u00e8", "ecirc", "\u00ea", "agrave", "\u00e0",
        "acirc", "\u00e2", "ccedil", "\u00e7", "ocirc", "\u00f4", "ucirc", "\u00fb", "ugrave", "\u00f9",
        "icirc", "\u00ee", "euro", "\u20ac", "laquo", "\u00ab", "raquo", "\u00bb", "rsquo", "\u2019"};

    private static String decode(String raw) {
        if (raw.indexOf('&') == -1) {
            return raw;
        }
        StringBuffer out = new StringBuffer();
        int pos = 0;
        while (pos < raw.length()) {
            char c = raw.charAt(pos);
            int semi = c == '&' ? raw.indexOf(';', pos) : -1;
            if (semi == -1 || semi - pos > 10) {
                out.append(c);
                pos++;
                continue;
            }
            String name = raw.substring(pos + 1, semi);
            String value = null;
            try {
                if (name.startsWith("#x") || name.startsWith("#X")) {
                    value = String.valueOf((char) Integer.parseInt(name.substring(2), 16));
                } else if (name.startsWith("#")) {
                    value = String.valueOf((char) Integer.parseInt(name.substring(1)));
                }
            } catch (NumberFormatException e) {
                value = null;
            }
            for (int i = 0; value == null && i < ENTITIES.length; i += 2) {
                if (ENTITIES[i].equals(name)) {
                    value = ENTITIES[i + 1];
                }
            }
            if (value == null) {
                out.append(c);
                pos++;
            } else {
                out.append(value);
                pos = semi + 1;
            }
        }
        return out.toString();
    }
}
