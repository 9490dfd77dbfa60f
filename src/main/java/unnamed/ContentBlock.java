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
    public Tagged getAlignedStyle() {
        return ScrollBar.getIndicator(owner);
    }

    /**
     * Nothing is painted while owner.isAtEnd(owner) returns true.
     */
    public void paint(Graphics g) {
        if (!owner.isAtEnd(owner)) {
            super.paint(g);
        }
    }

}
