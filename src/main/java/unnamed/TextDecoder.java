/*
 * Static text helpers with no shared state besides the read-only ENTITIES table. decode scans the
 * text once, copying plain characters and swapping each recognised reference for its character.
 * decodeDate reorders fixed character positions, while formatDate reads the fields of a Calendar.
 * format delegates to replace, which fills successive occurrences of a token from an array.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Text helpers: HTML character references of API text, API dates, URL encoding and %s templates.
 */
public class TextDecoder {

    /**
     * Flat pairs: a reference name at each even index, its replacement right after it, so the
     * lookup in decode steps by two.
     */
    private static final String[] ENTITIES = {"amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'",
        "nbsp", "\u00a0", "eacute", "\u00e9", "egrave", "\u00e8", "ecirc", "\u00ea", "agrave", "\u00e0",
        "acirc", "\u00e2", "ccedil", "\u00e7", "ocirc", "\u00f4", "ucirc", "\u00fb", "ugrave", "\u00f9",
        "icirc", "\u00ee", "euro", "\u20ac", "laquo", "\u00ab", "raquo", "\u00bb", "rsquo", "\u2019"};

    /**
     * Replaces character references (&amp;amp;, &amp;#233;, &amp;#xE9;) by their characters.
     * Unknown references stay as they are.
     */
    public static String decode(String text) {
        // Null comes back as null, and text without '&' comes back as the same instance without
        // being copied.
        if (text == null || text.indexOf('&') == -1) {
            return text;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int end = text.indexOf(';', i);
            // A reference is only tried when a ';' lies at most 10 characters after the '&'; for
            // example "&amp;" has end - i = 4, but a lone '&' followed much later by a ';' is
            // copied as is.
            if (c != '&' || end == -1 || end - i > 10) {
                sb.append(c);
                i++;
                continue;
            }
            String name = text.substring(i + 1, end);
            String value = null;
            // A malformed number such as "&#zz;" throws, which leaves value null, and the named
            // lookup below then finds no match.
            try {
                if (name.startsWith("#x") || name.startsWith("#X")) {
                    value = String.valueOf((char) Integer.parseInt(name.substring(2), 16));
                } else if (name.startsWith("#")) {
                    value = String.valueOf((char) Integer.parseInt(name.substring(1)));
                }
            } catch (NumberFormatException e) {
            }
            for (int k = 0; value == null && k < ENTITIES.length; k += 2) {
                if (ENTITIES[k].equals(name)) {
                    value = ENTITIES[k + 1];
                }
            }
            // Only the '&' is copied and scanning goes on at the next character, so the rest of an
            // unknown reference comes out literally.
            if (value == null) {
                sb.append(c);
                i++;
            } else {
                sb.append(value);
                i = end + 1;
            }
        }
        return sb.toString();
    }

    /**
     * "2026-12-17 14:05:00" (or with a T) gives "17/12/2026 14:05"; anything shorter is returned
     * unchanged.
     */
    public static String decodeDate(String date) {
        // Positions are fixed (year 0-4, month 5-7, day 8-10, time 11-16), and character 10 is
        // never read, so a space or a T both work.
        if (date == null || date.length() < 16) {
            return date;
        }
        return date.substring(8, 10) + "/" + date.substring(5, 7) + "/" + date.substring(0, 4)
            + " " + date.substring(11, 16);
    }

    /**
     * Uses the default time zone; Calendar.MONTH counts from 0, hence the +1.
     */
    public static String formatDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return two(c.get(Calendar.DAY_OF_MONTH)) + "/" + two(c.get(Calendar.MONTH) + 1) + "/"
            + c.get(Calendar.YEAR) + " " + two(c.get(Calendar.HOUR_OF_DAY)) + ":"
            + two(c.get(Calendar.MINUTE));
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : "" + n;
    }

    /**
     * URL-encodes the UTF-8 bytes of text: letters, digits and -_.!~*'() stay, a space gives +.
     */
    public static String encode(String text) {
        StringBuffer sb = new StringBuffer();
        byte[] bytes;
        try {
            // If UTF-8 is unsupported, the platform's default encoding is used instead.
            bytes = text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        for (int i = 0; i < bytes.length; i++) {
            // The mask turns the signed byte into 0..255, so "é" (UTF-8 bytes 0xC3 0xA9) gives
            // "%C3%A9" rather than a negative index.
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                    || "-_.!~*'()".indexOf(b) != -1) {
                sb.append((char) b);
            } else if (b == ' ') {
                sb.append('+');
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(b >> 4))
                    .append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return sb.toString();
    }

    /**
     * Fills each %s with the next argument, in order.
     */
    public static String format(String template, String[] args) {
        return replace(template, "%s", args);
    }

    /**
     * The n-th occurrence of token takes args[n]; occurrences beyond the arguments stay. No text
     * (an article without photo) gives null.
     */
    public static String replace(String text, String token, String[] args) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int from = 0;
        // The loop is bounded by the arguments, so surplus arguments are ignored; for example,
        // replace("a%sb%s", "%s", {"1"}) gives "a1b%s".
        for (int n = 0; n < args.length; n++) {
            int at = text.indexOf(token, from);
            if (at == -1) {
                break;
            }
            sb.append(text.substring(from, at)).append(args[n]);
            // The search resumes after the replaced token in the original text, so a token inside
            // an argument is never replaced again.
            from = at + token.length();
        }
        return sb.append(text.substring(from)).toString();
    }
}
