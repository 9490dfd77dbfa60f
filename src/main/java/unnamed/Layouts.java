/*
 * Places each visible child of a widget inside the widget's padded box, with children overlapping
 * rather than flowing one after another. measure and layout both run the same pass, computeLayout.
 * measure writes into a LayoutCell the padded size of the largest child, but never less than the
 * widget's minimum size. layout sets the bounds of each child instead. The class holds no state,
 * so its single instance DEFAULT can serve every widget.
 */
package unnamed;

/**
 * Layout implementations.
 */
public class Layouts implements Layout {

    /**
     * The singleton instance.
     */
    public static final Layouts DEFAULT = new Layouts();
    /**
     * Private constructor. DEFAULT is the only instance.
     */
    private Layouts() { };

    /**
     * size must be non-null, because it is written at the end of the measuring pass.
     */
    public void measure(Widget widget, int availableWidth, LayoutCell size) {
        computeLayout(widget, false, availableWidth, size);
    }

    public void layout(Widget widget) {
        // Passes a null size, which is safe because the size is only written when doLayout is
        // false.
        computeLayout(widget, true, widget.getAvailableWidth(), null);
    }

    private void computeLayout(Widget widget, boolean doLayout,
    		int availableWidth, LayoutCell size) {
        Padding padding = widget.getPadding();
        LayoutCell preferredSize = widget.getMinSize();
        availableWidth -= padding.left + padding.right;
        // Height comes from the widget's current height, so percentage heights and bottom or
        // centre anchors depend on the height the widget already has.
        int availableHeight = widget.getHeight() - padding.top - padding.bottom;
        int w = 0;
        int h = 0;
        int childWitdh;
        int childHeight;
        int dx;
        int dy;
        for (Widget child = widget.getFirstChild(); child != null;
        		child = child.nextSibling) {
            // Hidden children are neither placed nor counted toward the measured size.
            if (!child.isVisible()) {
                continue;
            }
            childWitdh = 0;
            childHeight = 0;
            dx = 0;
            dy = 0;
            LayoutCell cs = null;
            Tagged locator = child.getLayoutData();
            if (locator instanceof LayoutBounds) {
                LayoutBounds b = (LayoutBounds) locator;
                Anchor a = b.anchor;
                dx = b.x;
                dy = b.y;
                // A value above ONE is a fixed pixel width, a negative value means auto
                // (measured), and anything from 0 to ONE is a share of availableWidth, so exactly
                // ONE gives the full width.
                if (b.width > FixedPoint.ONE) {
                    // Fixed width
                    childWitdh = FixedPoint.toInt(b.width);
                } else if (b.width < 0) {
                    // Auto width
                    childWitdh = (cs = child.measure(availableWidth)).width;
                } else {
                    // expressed as a factor (percentage)
                    childWitdh = FixedPoint.toInt(FixedPoint.multiply(
                        FixedPoint.toFixed(availableWidth), b.width));
                }
                if (b.height > FixedPoint.ONE) {
                    // Fixed height
                    childHeight = FixedPoint.toInt(b.height);
                } else if (b.height < 0) {
                    // Auto height
                    if (cs == null) {
                        // Auto height measures the child at its resolved width and reuses the
                        // auto-width measurement when there is one, so the child is measured at
                        // most once.
                        childHeight = (cs = child.measure(childWitdh)).height;
                    } else {
                        childHeight = cs.height;
                    }
                } else {
                    // expressed as a factor (percentage)
                    childHeight = FixedPoint.toInt(FixedPoint.multiply(
                        FixedPoint.toFixed(availableHeight), b.height));
                }
                // Try the alignment if necessary
                if (a != null) {
                    // Anchors add the leftover space to the offset. With availableWidth 200 and a
                    // child 50 wide, a right anchor adds 150 and a centre anchor adds 75. A child
                    // wider than the space gets a negative shift.
                    if (a.isRight()) {
                        dx += (availableWidth - childWitdh);
                    } else if (a.isHorizontalCenter()) {
                        dx += (availableWidth - childWitdh) / 2;
                    }
                    if (a.isBottom()) {
                        dy += (availableHeight - childHeight);
                    } else if (a.isVerticalCenter()) {
                        dy += (availableHeight - childHeight) / 2;
                    }
                }
            } else {
                // A child without LayoutBounds is measured at the full inner width and stays at
                // the top-left corner, because dx and dy stay 0.
                cs = child.measure(availableWidth);
                childWitdh = cs.width;
                childHeight = cs.height;
            }
            if (doLayout) {
                // Child positions are relative to the widget, offset by the left and top padding.
                child.setBounds(padding.left + dx,
                    padding.top + dy, childWitdh, childHeight);
            }
            // Keeps the largest size, not the sum, because children overlap instead of stacking.
            w = Math.max(w, childWitdh);
            h = Math.max(h, childHeight);
        }
        if (!doLayout) {
            // With padding 2 on each side, a minimum width of 10 and a widest child of 30, the
            // width is 2 + 30 + 2 = 34.
            size.width = padding.left + Math.max(preferredSize.width, w)
                + padding.right;
            size.height = padding.top + Math.max(preferredSize.height, h)
                + padding.bottom;
        }
    }

}
