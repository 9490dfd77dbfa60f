package unnamed;

import java.util.Vector;

/**
 * A message as lines: the header fields (a folded field is one entry), an empty line, then the
 * body lines.
 */
public class MailMessage {

    /** Header entries, the empty separator line, then body lines */
    private Vector lines = new Vector();

    /** Number of header entries at the start of lines */
    private int headerCount;

    public MailMessage() {
        lines.addElement("");
    }

    public void addHeader(String line) {
        lines.insertElementAt(line, headerCount++);
    }

    public String getHeader(int index) {
        return (String) lines.elementAt(index);
    }

    public void setHeader(int index, String line) {
        lines.setElementAt(line, index);
    }

    public void appendBodyLine(String line) {
        lines.addElement(line);
    }

    /**
     * Gets all lines: header entries, the empty separator line, then the body.
     */
    public Vector getLines() {
        return lines;
    }

    /**
     * Returns the name of a header field: "Subject: Hi" gives "Subject". A line without a colon
     * is all name.
     */
    public static String getFieldName(String line) {
        int i = line.indexOf(':');
        return i == -1 ? line : line.substring(0, i);
    }

    /**
     * Returns the value of a header field without surrounding blanks: "Subject: Hi" gives "Hi".
     */
    public static String getFieldValue(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }

    /**
     * Splits s at each delimiter, trimming every element; empty elements are dropped.
     */
    public static String[] split(String s, char delimiter) {
        Tokenizer tokens = new Tokenizer(s, String.valueOf(delimiter));
        String[] result = new String[tokens.countTokens()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tokens.nextToken().trim();
        }
        return result;
    }
}
