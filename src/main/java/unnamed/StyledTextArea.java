package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Displays text or HTML. This element is constructed through parsing of an HTML file.
 * Only a limited subset of HTML is supported. This supports formatting with line wrapping 
 * and hyperlinks.
 */
public class StyledTextArea extends TextElement {

    /**
     * Default layout of the text area.
     */
    private static final Layout DEFAULT_LAYOUT = new InlineLayout(Anchor.BOTTOM);

    /**
     * <code>true</code> if text is styled/marked up; <code>false</code>
     * otherwise.
     */
    private boolean styled;

    /**
     * Spacing between words.
     */
    private Spacing charSize;

    /**
     * <code>true</code>, if children content needs to be reloaded;
     * <code>false</code> otherwise.
     */
    private boolean dirty;

    /**
     * Creates default area for text.
     */
    public StyledTextArea() {
        super("textarea");
        styled = false;
    }

    /**
     * Changing the styled attribute marks the children for rebuilding.
     */
    public boolean setAttribute(String name, String value) {

        if ("styled".equals(name)) {
            setStyled(BooleanUtil.parseBoolean(value));
            dirty = true;
            return true;
        }

        return super.setAttribute(name, value);
    }

    public TextElement setText(String text) {
        super.setText(text);
        dirty = true;
        return this;
    }

    /**
     * Sets <i>styled</i> mode. If enabled, text is parsed as HTML.
     * 
     * @param enabled
     *            Set <code>true</code> to enable styling; <code>false</code> to
     *            disable it.
     */
    public void setStyled(boolean enabled) {
        styled = enabled;
        dirty = true;
    }

    public Layout getLayout() {
        return DEFAULT_LAYOUT;
    }

    /**
     * Children are rebuilt lazily here after the text or the styled flag changes.
     */
    public LayoutCell measure(int maxWidth) {
        if (dirty) {
            parseContent();
        }

        return super.measure(maxWidth);
    }

    /**
     * Gets the spacing between words: the width of a space character.
     * 
     * @return Spacing dimensions.
     */
    public Spacing getSpacing() {
        // The width of a space is cached. onFocusChanged clears it so that the next call measures it
        // with the font in use then.
        if (charSize == null) {
            charSize = new Spacing(getFont().charWidth(' '), 0);
        }
        return charSize;
    }

    protected void paintContent(Graphics g) {

        // Get the current gfx clip
        int clipBegin = g.getClipY();
        int clipEnd = clipBegin + g.getClipHeight();

        // For each visible child
        for (Widget child = getFirstChild(); child != null; child = child.nextSibling) {
            // Only children that overlap the vertical clip are painted. A child ending exactly at
            // clipBegin still counts.
            if (child.getY() + child.getHeight() >= clipBegin &&
                child.getY() < clipEnd) {
                // Draw children
                child.paint(g);
            }
        }
    }

    public void onFocusChanged(boolean focused) {
        // Force spacing recalculation
        charSize = null;
        super.onFocusChanged(focused);
    }

    protected void onChildLayout(Widget child, boolean first) {
    }

    /**
     * Parses text and creates inner elements representing this text.
     */
    private void parseContent() {
        // dirty is cleared first, so a failing parse is not retried on every measure.
        dirty = false;
        unlinkChildren();

        // Empty or null text leaves no children.
        if (text == null || text.length() == 0) {
            return;
        }

        if (!styled) {
            appendWords(text, Font.STYLE_PLAIN);
            return;
        }

        // A single <t> element gives the parser one root around loose text and tags.
        String enclosedText = new StringBuffer().append("<t>").append(text)
            .append("</t>").toString();
        // Treat as an HTML page with only a paragraph of text.
        try {
            HtmlParser.parse(
                new ByteArrayInputStream(enclosedText.getBytes("UTF-8")),
                "UTF-8",
                new HtmlTextHandler(this));
        } catch (Exception e) {
            // Children added before the failure remain.
            e.printStackTrace();
        }
    }

    /**
     * Appends the given words to this component.
     * 
     * @param words
     *            String with one or more words.
     * @param style
     *            Text style. May be a combination of
     *            {@link Font#STYLE_BOLD}, {@link Font#STYLE_ITALIC}, {@link Font#STYLE_UNDERLINED}.
     */
    void appendWords(String words, int style) {
        // Words are split on ' ' only. Tabs and newlines stay inside words, and runs of spaces
        // produce empty words, which are skipped. A style of 0 keeps the component's default
        // style.
        int previousWordPosition = 0;
        int currentWordPosition = 0;
        String word;

        do {
            // Get next word
            currentWordPosition = words.indexOf(' ', previousWordPosition);
            if (currentWordPosition == -1) {
                word = words.substring(previousWordPosition);
            } else {
                word = words.substring(previousWordPosition, currentWordPosition);
            }
            if (word.length() != 0) {
                // Add word text element as child.
                TextElement obj = new TextElement();
                obj.setText(word);

                if (style != 0) {
                    obj.setFontStyle(style);
                }

                addChild(obj);
            }

            // At the last word the loop exits, so this value is not used again.
            previousWordPosition = currentWordPosition + 1;
        } while (currentWordPosition != -1);
    }

}
