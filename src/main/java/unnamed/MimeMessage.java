package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
* A MIME message parsed from the lines of a <code>MailMessage</code>.
* <p/>
* Each MimeMessage representation provides access to the
* body or any of its parts.
*/
public class MimeMessage {

    /** The message source */
    private Vector lines;
    
    /** The first line parsed by this object */
    private int bodyStart;
    
    /** One greater than the last line parsed by this object */
    private int bodyEnd;
    
    /** The MIME type of this object */
    private String contentType;
    
    /** The name of this part in a multipart message  */
    private String partName;
    
    /** The transfer encoding scheme */
    private String transferEncoding;
    
    /** 
     * For a multipart message, boundaries between parts.
     * The MimeMessage for part i contains bodyStart=partBoundaries[i]+1 and
     * bodyEnd=partBoundaries[i+1]
     */
    private Vector partBoundaries;

    /**
     * Creates a mime message object that parses all lines of the
     * given message.
     *
     * @param message the message to parse
     */
    public MimeMessage(MailMessage message) {
        parse(message.getLines(), 0, message.getLines().size());
    }

    /**
     * <p>This constructor is used to create a representation of a sub-part
     * in a multipart message.</p>
     */
    private MimeMessage(MimeMessage source, int bodyStart, int bodyEnd) {
        // Shares the parent's line vector; only the range differs.
        parse(source.lines, bodyStart, bodyEnd);
    }

    /**
     * Parses part of a vector returned by <code>MailMessage.getLines</code>
     *
     * @param lines the lines to parse
     * @param bodyStart the first element to parse
     * @param bodyEnd the 1 greater than the last element to parse
     */
    private void parse(Vector lines, int bodyStart, int bodyEnd) {
        this.lines = lines;
        
        // bodyStart must be a valid index: the first line is read before any bound check.
        String line = (String) lines.elementAt(bodyStart);
        // Headers end at the first empty line; if the range runs out first, the body is empty.
        while (!(line.equals(""))) {
            // read attached lines
            bodyStart++;
            while (bodyStart < bodyEnd) {
                String nextLine = (String) lines.elementAt(bodyStart);
                // Lines starting with space or tab continue the previous header and are joined
                // without a line break.
                if (nextLine.startsWith(" ") ||
                        nextLine.startsWith("\t"))
                    // attached line
                    line += nextLine;
                else
                    break;
                bodyStart++;
            }
            
            // now line represents a complete line, not necessarily
            // the element of lines at index bodyStart.
            String fieldName = MailMessage.getFieldName(line).toLowerCase();
            // Field names are compared in lower case, so header case does not matter.
            if (fieldName.equals("content-type")) {
                // Content-Type: text/plain; charset="iso-8859-1"
                String fieldValue = MailMessage.getFieldValue(line);
                String[] fieldElements =
                        MailMessage.split(fieldValue, ';');
                contentType = fieldElements[0].toLowerCase();
                
                // check parameters for a boundary
                for (int i=1; i<fieldElements.length; i++) {
                    // A boundary counts only for multipart types; a name parameter is kept for any
                    // type.
                    if (contentType.startsWith("multipart/") &&
                            getParamName(fieldElements[i]).toLowerCase().equals("boundary")) {
                        // Content-Type: multipart/related;
                        // type="multipart/alternative";
                        // boundary="==6CB0DF0D7C0E6AD8AC5B=="
                        // record boundaries and their element indices
                        String boundaryDelim =
                                "--" + getParamValue(fieldElements[i]);
                        partBoundaries = new Vector();
                        // Boundaries are searched from the end of the headers read so far; the
                        // closing delimiter also starts with boundaryDelim, so N parts give N+1
                        // entries.
                        for (int j=bodyStart; j<bodyEnd; j++) {
                            if (getLineAt(j).startsWith(boundaryDelim))
                                partBoundaries.addElement(new Integer(j));
                        }
                    } else if (getParamName(fieldElements[i]).toLowerCase().equals("name")) {
                        // Content-Type: application/molecule-3d; name="anim1.gif";
                        partName = getParamValue(fieldElements[i]);
                    }
                }
            } else if (fieldName.equals("content-transfer-encoding"))
                transferEncoding = MailMessage.getFieldValue(line);
            
            // get the next line for the beginning of the while loop
            if (bodyStart < bodyEnd)
                line = (String) lines.elementAt(bodyStart);
            else
                line = "";
        }
        // bodyStart is left on the blank separator line, so body line 0 is that empty line.
        this.bodyStart = bodyStart;
        this.bodyEnd = bodyEnd;
    }

    /**
     * Gets the line at the given index
     *
     * @param i the index
     * @return the line
     */
    private String getLineAt(int i) {
        return (String) lines.elementAt(i);
    }

    /**
     * Gets the number of lines in the body of this message.
     *
     * @return the number of lines
     */
    public int getLineCount() {
        return bodyEnd - bodyStart;
    }

    /**
     * Gets the i-th line in this message.
     *
     * @param i index of the line
     * @return the line
     */
    public String getLine(int i) {
        // Index is relative to the body, not to the whole message.
        if (i < 0 || i >= bodyEnd - bodyStart)
            throw new ArrayIndexOutOfBoundsException(i);
        return (String) lines.elementAt(bodyStart + i);
    }

    /**
     * Gets the body of this message decoded from Base64.
     *
     * @return the decoded bytes
     */
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Every body line is decoded as Base64 whatever transferEncoding says.
        for (int i=0; i < getLineCount(); i++) {
            decodeBase64(getLine(i), out);
        }
        return out.toByteArray();
    }

    /**
     * Gets the number of sub-elements in this object if it represents
     * a multi-part message.
     *
     * @return the number of parts
     */
    public int getPartCount() {
        if (partBoundaries == null)
            // not a multipart message
            return 0;
        else
            return partBoundaries.size() - 1;
    }

    /**
     * Gets the ith sub-element of this object if it represents
     * a multi-part message.
     *
     * @param i the index
     * @return the part
     */
    public MimeMessage getPart(int i) {
        if (i < 0 || i >= getPartCount())
            throw new ArrayIndexOutOfBoundsException(i);
        // the MimeMessage for part i contains bodyStart=partBoundaries[i]+1
        // and bodyEnd=partBoundaries[i+1]
        int bodyStart = ((Integer) partBoundaries.elementAt(i)).intValue();
        int bodyEnd = ((Integer) partBoundaries.elementAt(i+1)).intValue();
        // Boundaries at lines 5, 12 and 20 give part 0 as lines 6 to 11 and part 1 as lines 13 to
        // 19.
        return new MimeMessage(this, bodyStart+1, bodyEnd);
    }

    /**
     * Gets the MIME type of this object
     * @return the type of this message
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Parses a parameter and returns just the name part.  For example,
     * for parameter string: <code>charset=XXXX</code>,
     * returns <code>charset</code>.
     *
     * @param param the parameter string
     * @return the name of the parameter, or null if it has no '='.
     */
    public static String getParamName(String param) {
        // Only the first '=' splits the parameter; any leading space before the name is kept.
        int i = param.indexOf('=');
        if (i == -1)
            return null;
        else
            return param.substring(0, i);
    }

    /**
     * Parses a parameter and returns just the value.  For example,
     * for parameter string: <code>charset="XXXX"</code>,
     * returns <code>XXXX</code>.
     *
     * @param param the parameter string
     * @return the value of the parameter.
     */
    public static String getParamValue(String param) {
        int i = param.indexOf('=');
        String value;
        // Without '=' the whole parameter is the value.
        if (i == -1)
            value = param;
        else
            value = param.substring(i+1);
        // strip whitespace from the beginning or end, and surrounding
        // quotes from the value.
        value = value.trim();
        // Quotes are stripped only when both ends carry one: ' "abc" ' gives abc, while '"abc'
        // stays as is.
        if (value.length() > 1 && value.charAt(0) == '"' &&
                value.charAt(value.length()-1) == '"')
            value = value.substring(1, value.length()-1);
        return value;
    }

    /**
     * Decodes a character from Base64.
     *
     * @param c the character
     * @return the bit pattern
     */
    private static int decodeBase64Char(char c) {
        if ((c >= 'A') && (c <= 'Z')) {
            return (c - 'A');
        } else if ((c >= 'a') && (c <= 'z')) {
            return (c - 'a' + 26);
        } else if ((c >= '0') && (c <= '9')) {
            return (c - '0' + 26 + 26);
        } else if (c == '+') {
            return 62;
        } else if (c == '/') {
            return 63;
        } else if (c == '=') {
            // Padding counts as zero bits; other characters outside the alphabet throw.
            return 0;
        } else {
            throw new RuntimeException("Illegal MIME character '" + c + "'");
        }
    }

    /**
     * Decodes text from Base64 and stick it in the output stream.
     * Termination characters quit the method.
     *
     * @param s the string
     * @param out the output stream
     */
    private static void decodeBase64(String s, ByteArrayOutputStream out) {
        int i = 0;
        int length = s.length();
        while (true) {
            // collect four characters
            int collected = 0;
            // Characters up to space are skipped only between groups of four; a group itself must
            // hold four characters with no blanks, or charAt fails.
            while ((i < length) && (s.charAt(i) <= ' ')) {
                // ignore blanks and special characters
                i++;
            }
            if (i == length) {
                return;
            }
            collected |= decodeBase64Char(s.charAt(i));
            collected <<= 6;
            collected |= decodeBase64Char(s.charAt(i+1));
            collected <<= 6;
            collected |= decodeBase64Char(s.charAt(i+2));
            collected <<= 6;
            collected |= decodeBase64Char(s.charAt(i+3));
            
            // write three bytes
            out.write((collected >> 16) & 0xFF);
            // Padding in the third place ends after one byte, in the fourth after two, and any
            // text after it on the line is ignored: "/w==" yields the single byte 0xFF.
            if (s.charAt(i+2) == '=') {
                return;
            }
            out.write((collected >> 8) & 0xFF);
            if (s.charAt(i+3) == '=') {
                return;
            }
            out.write((collected >> 0) & 0xFF);
            
            i += 4;
        }
    }
}
