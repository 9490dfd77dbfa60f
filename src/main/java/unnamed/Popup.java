package unnamed;

/**
 * The scroll pane (tag <code>scrollpane</code>): its children live in a {@link PopupLayer}
 * shifted by the scroll offset, with a {@link ScrollBarWidget} beside it (below it when
 * <code>horizontal</code>). The offset follows the focus, the keys and the bar.
 */
public class Popup extends Widget {

    /**
     * The border layout puts the bar on its side (its Mode layout data) and the content in the
     * centre, which is the view; the content then gets its whole size, shifted by the offset.
     */
    private static final Layout PANE_LAYOUT = new Layout() {

        public void measure(Widget container, int maxWidth, LayoutCell result) {
            BorderLayout.INSTANCE.measure(container, maxWidth, result);
        }

        public void layout(Widget container) {
            Popup pane = (Popup) container;
            Padding padding = pane.getPadding();
            int innerWidth = pane.getWidth() - padding.left - padding.right;
            int innerHeight = pane.getHeight() - padding.top - padding.bottom;
            LayoutCell cell = pane.content.measure(pane.horizontal ? Integer.MAX_VALUE / 2 : innerWidth);
            pane.scrollBar.setVisibleFlag(pane.horizontal ? cell.width > innerWidth : cell.height > innerHeight);
            BorderLayout.INSTANCE.layout(pane);
            // The layer takes the offset off again in setBounds and paints shifted by it.
            int viewX = pane.content.getX() + pane.scrollX;
            int viewY = pane.content.getY() + pane.scrollY;
            pane.viewWidth = pane.content.getWidth();
            pane.viewHeight = pane.content.getHeight();
            if (pane.horizontal) {
                pane.content.setBounds(viewX + pane.scrollX, viewY + pane.scrollY, Math.max(cell.width, pane.viewWidth),
                    pane.viewHeight);
            } else {
                if (pane.viewWidth != innerWidth) {
                    cell = pane.content.measure(pane.viewWidth);
                }
                pane.content.setBounds(viewX + pane.scrollX, viewY + pane.scrollY, pane.viewWidth,
                    Math.max(cell.height, pane.viewHeight));
            }
        }
    };

    final PopupLayer content;
    private final ScrollBarWidget scrollBar;
    private boolean horizontal;
    private int scrollX;
    private int scrollY;
    private int contentWidth;
    private int contentHeight;
    private int viewWidth;
    private int viewHeight;
    /** Kept at the end of its content while new content comes (not set by the files: off). */
    private boolean anchored;
    private boolean pinned;

    public Popup() {
        this("scrollpane");
    }

    public Popup(String tagName) {
        super(tagName);
        content = new PopupLayer(this, "scrollpanecontainer");
        scrollBar = new ScrollBarWidget(this, "scrollbar");
        super.addChild(content);
        super.addChild(scrollBar);
    }

    public boolean setAttribute(String name, String value) {
        if ("horizontal".equals(name)) {
            horizontal = BooleanUtil.parseBoolean(value);
            scrollBar.setHorizontal(horizontal);
            invalidate();
            return true;
        }
        return super.setAttribute(name, value);
    }

    /**
     * Children go into the scrolled content.
     */
    public Widget addChild(Widget child) {
        content.addChild(child);
        return this;
    }

    public Layout getLayout() {
        return PANE_LAYOUT;
    }

    /** The horizontal scroll offset. */
    public int getDx() {
        return scrollX;
    }

    /** The vertical scroll offset. */
    public int getDy() {
        return scrollY;
    }

    /**
     * Scrolls so that <code>widget</code> (inside the content) is in view.
     */
    public void scrollTo(Widget widget, boolean unused) {
        int wx = widget.getDisplayX() - content.getDisplayX() + scrollX;
        int wy = widget.getDisplayY() - content.getDisplayY() + scrollY;
        if (horizontal) {
            if (wx < scrollX) {
                setScroll(wx, scrollY);
            } else if (wx + widget.getWidth() > scrollX + viewWidth) {
                setScroll(Math.min(wx, wx + widget.getWidth() - viewWidth), scrollY);
            }
        } else {
            if (wy < scrollY) {
                setScroll(scrollX, wy);
            } else if (wy + widget.getHeight() > scrollY + viewHeight) {
                setScroll(scrollX, Math.min(wy, wy + widget.getHeight() - viewHeight));
            }
        }
    }

    /**
     * Scrolls by a quarter of the view. Returns false at the end.
     */
    public boolean scrollStep(boolean forward) {
        int oldX = scrollX;
        int oldY = scrollY;
        int step = (horizontal ? viewWidth : viewHeight) / 4;
        step = forward ? Math.max(1, step) : -Math.max(1, step);
        if (horizontal) {
            setScroll(scrollX + step, scrollY);
        } else {
            setScroll(scrollX, scrollY + step);
        }
        return oldX != scrollX || oldY != scrollY;
    }

    private void setScroll(int x, int y) {
        scrollX = Math.max(0, Math.min(x, contentWidth - viewWidth));
        scrollY = Math.max(0, Math.min(y, contentHeight - viewHeight));
        updateBar();
        repaint();
    }

    private void updateBar() {
        int size = horizontal ? contentWidth : contentHeight;
        int view = horizontal ? viewWidth : viewHeight;
        int offset = horizontal ? scrollX : scrollY;
        if (size > 0 && view < size) {
            scrollBar.setSelection(FixedPoint.divide(FixedPoint.toFixed(view), FixedPoint.toFixed(size)));
            scrollBar.setValue(FixedPoint.divide(FixedPoint.toFixed(offset), FixedPoint.toFixed(size - view)));
        } else {
            scrollBar.setSelection(FixedPoint.ONE);
            scrollBar.setValue(0);
        }
    }

    // Accessors for the content layer and the bar.

    static int getScrollX(Popup pane) {
        return pane.scrollX;
    }

    static int getScrollY(Popup pane) {
        return pane.scrollY;
    }

    static boolean isHorizontal(Popup pane) {
        return pane.horizontal;
    }

    /** The content width. */
    static int getContentWidth(Popup pane) {
        return pane.contentWidth;
    }

    static void setContentWidth(Popup pane, int width) {
        pane.contentWidth = width;
    }

    /** The content height. */
    static int getContentHeight(Popup pane) {
        return pane.contentHeight;
    }

    static void setContentHeight(Popup pane, int height) {
        pane.contentHeight = height;
    }

    static int getViewWidth(Popup pane) {
        return pane.viewWidth;
    }

    static int getViewHeight(Popup pane) {
        return pane.viewHeight;
    }

    static boolean isAnchored(Popup pane) {
        return pane.anchored;
    }

    static boolean isPinned(Popup pane) {
        return pane.pinned;
    }

    static void setPinned(Popup pane, boolean pinned) {
        pane.pinned = pinned;
    }

    /** Sets the horizontal offset (kept within the content). */
    static void setScrollX(Popup pane, int x) {
        pane.setScroll(x, pane.scrollY);
    }

    static void setScrollY(Popup pane, int y) {
        pane.setScroll(pane.scrollX, y);
    }

    /** Brings the bar in line with the sizes and offset the content layer has just set. */
    static void updateLayout(Popup pane) {
        pane.setScroll(pane.scrollX, pane.scrollY);
    }

    /** The offset set by dragging the bar. */
    static void setDragX(Popup pane, int x) {
        pane.scrollX = Math.max(0, Math.min(x, pane.contentWidth - pane.viewWidth));
        pane.repaint();
    }

    static void setDragY(Popup pane, int y) {
        pane.scrollY = Math.max(0, Math.min(y, pane.contentHeight - pane.viewHeight));
        pane.repaint();
    }
}
