package unnamed;

import javax.microedition.lcdui.Graphics;

final class ContentBlock extends Widget {

    /** The owner. */
    final Container owner;

    /**
     * Creates content block for the parent container.
     * 
     * @param owner
     *            Parent container.
     */
    ContentBlock(Container owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * The model is the owner's indicator, not one held by this block.
     */
    public Model getModel() {
        return owner.indicator;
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
