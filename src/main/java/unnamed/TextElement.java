package unnamed;

import javax.microedition.lcdui.Font;

/**
 * TextElement defines the text rendering.
 */
public class TextElement extends FocusableWidget {

    /**
     * A null override defers to the inherited style lookup. Only the style override has a setter
     * here.
     */
    private Integer faceOverride = null;
    private Integer styleOverride = null;
    private Integer sizeOverride = null;

    /**
     * Text to render.
     */
    protected String text;

    /**
     * The text font to use.
     */
    private Font font;

    /**
     * Shift of the text to the left, moved back and forth by a ScrollAnimator.
     */
    int scrollOffset;
    private int scrollStep = 1;

    public boolean isScrollable() {
        return text != null && getFont().stringWidth(text) > getInnerWidth();
    }

    /** Scrolls the text while the widget holding it has the focus. */
    private ScrollAnimator animator;

    /**
     * Starts (focus gained) or stops scrolling each plain text of the widget that is wider than
     * its box.
     */
    static void scrollTexts(Widget widget, boolean start) {
        if (widget instanceof TextElement && widget.getFirstChild() == null) {
            TextElement element = (TextElement) widget;
            FrameClock.INSTANCE.removeTask(element.animator);
            element.animator = null;
            element.scrollOffset = 0;
            if (start && element.getWidth() > 0 && element.isScrollable()) {
                element.animator = new ScrollAnimator(element, 0, element.getFont().stringWidth(element.text) - element.getInnerWidth());
                FrameClock.INSTANCE.addTask(element.animator);
            }
            element.repaint();
        }
        for (Widget w = widget.getFirstChild(); w != null; w = w.nextSibling) {
            scrollTexts(w, start);
        }
    }

    static int getScrollStep(TextElement element) {
        return element.scrollStep;
    }

    static void setScrollStep(TextElement element, int step) {
        element.scrollStep = step;
    }

    public TextElement() {
        this("text");
    }

    /**
     * Creates a text element.
     */
    public TextElement(String localName) {
    	super(localName);
	}

    /**
     * Overrides setAttribute to detect 'text' attribute changes.
     */
    public boolean setAttribute(String attrName, String attrValue) {
        // Routing "text" through setText also invalidates the layout.
        if ("text".equals(attrName)) {
            setText(attrValue);
            return true;
        }
        return super.setAttribute(attrName, attrValue);
    }

    /**
     * Overrides getAttribute to detect 'text' attribute name.
     */
    public Object getAttribute(String attrName) {
        if ("text".equals(attrName)) {
            return getText();
        }
        return super.getAttribute(attrName);
    }

    public boolean canFocus() {
        return false;
    }

    public void setFontStyle(int style){
        // The cached font is kept until setDirty clears it.
        styleOverride = new Integer(style);
    }
    
    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * @return the text to display
     */
    protected String getDisplayText() {
        return getText();
    }

    /**
     * Sets the kind of text to display.
     */
    public TextElement setText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    /**
     * @return the font face
     */
    private int getFontFace() {
        Object value = evaluate("font-face", true);
        // A missing face yields 0. A non-Integer value throws ClassCastException.
        return value != null ? ((Integer)value).intValue() : 0;
    }

    /**
     * @return the font style
     */
    private int getFontStyle() {
        // Combines the font-style values of this widget and all its parents.
        int result = 0;
        // Style bits are ORed from this widget up through every parent, ignoring overrides. A
        // parent's bold plus a child's italic gives both, and a child cannot clear a parent's bit.
        for(Widget w = this; w != null; w = w.parent) {
            Object value = w.evaluate("font-style", false);
            if(value != null) {
                result |= ((Integer)value).intValue();
            }
        }
        return result;
    }

    /**
     * @return the font size
     */
    private int getFontSize() {
        Object value = evaluate("font-size", true);
        return value != null ? ((Integer)value).intValue() : 0;
    }

    /**
     * @return the font
     */
    protected Font getFont() {
        // The font is built once and reused until setDirty resets it.
        if (font == null) {
            font = Font.getFont(getFontFace(), getFontStyle(), getFontSize());
        }
        return font;
    }

    /**
     * Overrides getStyleOverride to force usage of the overriden
     * custom font.
     */
    protected Object getStyleOverride(String name) {
        if(faceOverride != null && "font-face".equals(name)) {
            return faceOverride;
        }
        if(styleOverride != null && "font-style".equals(name)) {
            return styleOverride;
        }
        if(sizeOverride != null && "font-size".equals(name)) {
            return sizeOverride;
        }
        return super.getStyleOverride(name);
    }

    /**
     * Overrides setDirty to force font update.
     */
    public void setDirty(boolean full) {
        // The font is cleared before the superclass runs, so any redraw it triggers rebuilds the
        // font.
        font = null;
        super.setDirty(full);
    }

}
