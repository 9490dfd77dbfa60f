/*
 * Receives parser callbacks and turns them into children of a StyledTextArea: styled words, link
 * buttons, images and break widgets. Text from onText is held in pendingText. It is emitted only
 * when the next tag opens or closes, so it gets the style counters in force before that tag
 * changes them. At a closing a tag the held text becomes a Button instead, carrying the href kept
 * from the opening tag.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;

/**
 * Handler for parsing text and filling up an StyledTextArea.
 */
final class HtmlTextHandler implements HtmlHandler {

    /**
     * The styled text area.
     */
    final StyledTextArea textArea;

    /**
     * Number of nested "bold" tags.
     */
    short boldDepth;

    /**
     * Number of nested "italic" tags.
     */
    short italicDepth;

    /**
     * Number of nested "underline" tags.
     */
    short underlineDepth;

    /**
     * Pending text.
     */
    String pendingText;

    /**
     * URL.
     */
    String linkUrl;

    HtmlTextHandler(StyledTextArea textArea) {
        this.textArea = textArea;
        boldDepth = italicDepth = underlineDepth = 0;
        pendingText = linkUrl = null;
    }

    public void onDocumentStart() {
    }

    public void onTagStart(String name, Hashtable attributes) {
        // Flushing first gives text before a tag the older style: for "x " followed by an opening
        // b tag, "x " is appended plain.
        flushPendingText();

        // Depth counters rather than flags keep nested tags right: with strong nested inside b,
        // the depth goes 2 and then 1 at the inner close, so bold holds until the outer close.
        if ("b".equals(name) || "strong".equals(name)) {
            ++boldDepth;

        } else if ("i".equals(name)) {
            ++italicDepth;

        } else if ("u".equals(name)) {
            ++underlineDepth;

        } else if ("a".equals(name)) {
            Object obj = attributes.get("href");
            if (obj != null) {
                linkUrl = (String)obj;
            }

        } else if ("img".equals(name)) {
            Object obj = attributes.get("src");
            if (obj != null) {
                ImageElement img = new ImageElement().setSource((String)obj);
                textArea.addChild(img);
            }
        }
    }

    public void onText(String text, boolean whitespaceOnly) {
        pendingText = text;
    }

    public void onTagEnd(String name) {

        if ("a".equals(name)) {
            // The held link text skips flushPendingText, so it is not split into words and becomes
            // one TextElement inside the button; an href of "x" gives the action "goUrl(x)".
            Button element = new Button("hyperlink");
            element.addChild(new TextElement().setText(pendingText));

            if (linkUrl != null) {
                element.setAction(
                    new StringBuffer("goUrl(").append(linkUrl).append(')')
                        .toString());
                linkUrl = null;
            }

            textArea.addChild(element);
            pendingText = null;
            return;
        }

        // StyledTextArea wraps its text in a t element, so the closing t tag reaches this flush
        // and emits the last run of text.
        flushPendingText();

        if ("br".equals(name) || "p".equals(name) || "div".equals(name)) {
            textArea.addChild(new Widget("break"));

            if ("p".equals(name) || "div".equals(name)) {
                // Add a blank line.
                // This is only used to set size to line height.
                textArea.addChild(new TextElement().setText(" "));
                textArea.addChild(new Widget("break"));
            }

        } else if ("b".equals(name) || "strong".equals(name)) {
            --boldDepth;

        } else if ("i".equals(name)) {
            --italicDepth;

        } else if ("u".equals(name)) {
            --underlineDepth;
        }

    }

    public void onDocumentEnd() {
    }

    /**
     * Styles combine by OR, so text inside both b and i gets STYLE_BOLD | STYLE_ITALIC;
     * appendWords then splits it on spaces.
     */
    private void flushPendingText() {
        if (pendingText != null) {
            // Pending text not already sent

            int style = 0;

            if (boldDepth != 0) {
                style |= Font.STYLE_BOLD;
            }

            if (italicDepth != 0) {
                style |= Font.STYLE_ITALIC;
            }

            if (underlineDepth != 0) {
                style |= Font.STYLE_UNDERLINED;
            }

            textArea.appendWords(pendingText, style);
            pendingText = null;
        }
    }

}
