package unnamed;

/**
* <p>Holds padding information for display purposes.</p>
*/
public class Padding {

    /** The padding on the top side of the element. */
    public int top;

    /** The padding on the left side of the element. */
    public int left;

    /** The padding on the bottom side of the element. */
    public int bottom;

    /** The padding on the right side of the element. */
    public int right;

    /**
     * Creates an empty padding.
     */
    public Padding() {
        // All sides default to zero.
        this(0, 0, 0, 0);
    }

    /**
     * Creates a padding with the given sides.
     */
    public Padding(int top, int right, int bottom, int left) {
    	// Arguments come in top, right, bottom, left order, unlike the field order.
    	this.top = top;
    	this.right = right;
    	this.bottom = bottom;
    	this.left = left;
    }

}
