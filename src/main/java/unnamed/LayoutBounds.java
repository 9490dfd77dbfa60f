package unnamed;

/**
 * Layout bounds: an {@link Anchor} with a <code>width</code> and a <code>height</code>,
 * plus an <code>x</code> and <code>y</code> position.
 */
public class LayoutBounds implements Tagged {

    /**
     * Shared instance: TOP_LEFT anchor with FixedPoint.ONE for both width and height.
     */
    public static final LayoutBounds NONE = new LayoutBounds(Anchor.TOP_LEFT, FixedPoint.ONE, FixedPoint.ONE);

    public LayoutBounds(final Anchor anchor) {
        // -1 for width and height, and x and y start at 0.
        this(anchor, -1, -1);
    }

    public LayoutBounds(final Anchor anchor, final int width, final int height) {
        this.anchor = anchor;
        this.width = width;
        this.height = height;
    }

    public Anchor anchor;
    public int width;
    public int height;
    public int x;
    public int y;
    
}
