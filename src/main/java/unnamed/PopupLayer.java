/*
 * Content layer of a Popup that scrolls its children along one axis by the owner's scroll offsets.
 * It stacks children with a FlowLayout and shifts both its bounds and its painting by the scroll
 * position. After each layout pass it records its size on the owner and keeps the scroll inside
 * the content. Popup holds all scroll state and is told to update its layout at the end of
 * computeLayout.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PopupLayer extends Widget {

    private final FlowLayout layout;
    final Popup owner;

    PopupLayer(Popup owner, String tagName) {
        super(tagName);
        this.owner = owner;
        layout = new FlowLayout(false, Anchor.EXPAND);
    }

    /**
     * The current scroll offset reduces the space offered to children.
     */
    public int getAvailableWidth() {
        return super.getAvailableWidth() - Popup.getScrollX(owner);
    }

    public int getAvailableHeight() {
        return super.getAvailableHeight() - Popup.getScrollY(owner);
    }

    public Layout getLayout() {
        return layout;
    }

    public Anchor getAlign() {
        return Popup.isHorizontal(owner) ? Anchor.LEFT_EXPAND : Anchor.TOP_EXPAND;
    }

    public void unlinkChildren() {
        if (getFirstChild() != null) {
            for (Widget widget2 = getFirstChild().nextSibling; widget2 != null && widget2 != getLastChild(); widget2 = widget2.nextSibling) {
                widget2.parent = null;
            }
        }
    }

    protected void computeLayout() {
        super.computeLayout();
        if (Popup.isHorizontal(owner)) {
            Popup.setContentWidth(owner, getWidth());
            // When the owner is anchored and pinned, the scroll jumps once to the full content
            // width and the pin is cleared. Otherwise the scroll is capped at content minus view
            // width: content 300 and view 200 cap it at 100.
            if (Popup.isAnchored(owner) && Popup.isPinned(owner)) {
                Popup.setScrollX(owner, Popup.getContentWidth(owner));
                Popup.setPinned(owner, false);
            } else if (Popup.getScrollX(owner) > Popup.getContentWidth(owner) - Popup.getViewWidth(owner)) {
                Popup.setScrollX(owner, Popup.getContentWidth(owner) - Popup.getViewWidth(owner));
            }
        } else {
            Popup.setContentHeight(owner, getHeight());
            if (Popup.isAnchored(owner) && Popup.isPinned(owner)) {
                Popup.setScrollY(owner, Popup.getContentHeight(owner));
                Popup.setPinned(owner, false);
            } else if (Popup.getScrollY(owner) > Popup.getContentHeight(owner) - Popup.getViewHeight(owner)) {
                Popup.setScrollY(owner, Popup.getContentHeight(owner) - Popup.getViewHeight(owner));
            }
        }
        Popup.updateLayout(owner);
    }

    protected void setBounds(int boundsX, int boundsY, int boundsWidth, int boundsHeight) {
        super.setBounds(boundsX - Popup.getScrollX(owner), boundsY - Popup.getScrollY(owner), boundsWidth, boundsHeight);
    }

    protected void paint(Graphics g) {
        // Translating back afterwards restores the Graphics origin for the parent's later
        // painting.
        g.translate(-Popup.getScrollX(owner), -Popup.getScrollY(owner));
        super.paint(g);
        g.translate(Popup.getScrollX(owner), Popup.getScrollY(owner));
    }
}
