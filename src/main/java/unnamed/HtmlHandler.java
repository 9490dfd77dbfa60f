package unnamed;

import java.util.Hashtable;

/**
 * SAX-like handler for a parsed HTML file.
 */
public interface HtmlHandler {

    /**
     * Called at the start of the document.
     */
    public void onDocumentStart();

    /**
     * Called when an open tag is encountered.
     */
    public void onTagStart(String name, Hashtable attributes);

    /**
     * Called when a close tag is encountered.
     */
    public void onTagEnd(String name);

    /**
     * Called when plain or marked up text is encountered
     */
    public void onText(String text, boolean whitespaceOnly);

    /**
     * Called at the end of the document.
     */
    public void onDocumentEnd();

}
