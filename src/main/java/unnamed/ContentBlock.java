package unnamed;

import javax.microedition.lcdui.Graphics;

final class ContentBlock extends Widget {

    /** The owner. */
    final ScrollBar owner;

    /**
     * Creates content block for the parent container.
     * 
     * @param owner
     *            Parent container.
     */
    ContentBlock(ScrollBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * The model is the owner's indicator, not one held by this block.
     */
    public Tagged getLayoutData() {
        return ScrollBar.getIndicator(owner);
    }

    /**
     * Across the bar the thumb fills the bar's inside (its length comes from the indicator).
     */
    public LayoutCell measure(int maxWidth) {
        LayoutCell cell = super.measure(maxWidth);
        cell.width = Math.max(cell.width, owner.getInnerWidth());
        cell.height = Math.max(cell.height, owner.getInnerHeight());
        return cell;
    }

    /**
     * Nothing is painted while ScrollBar.isAtEnd(owner) returns true.
     */
    public void paint(Graphics g) {
        if (!ScrollBar.isAtEnd(owner)) {
            super.paint(g);
        }
    }

}
