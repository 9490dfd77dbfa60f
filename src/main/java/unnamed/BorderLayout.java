/*
 * Arranges a container's visible children around its edges and centre, both when sizing it
 * (measure) and when placing them (layout). Each child's slot comes from position(), and every
 * pass skips invisible children. Placement runs in a fixed order of passes: top and bottom first,
 * then the sides, then the centre, each one shrinking the free rectangle the next gets.
 */
package unnamed;

/**
 * Places children by their {@link Mode} layout data: ONE top, FOUR bottom, THREE left, TWO right
 * (each at its natural size across the edge), ZERO (or no Mode) in the centre, filling what is left.
 */
public class BorderLayout implements Layout {

    public static final BorderLayout INSTANCE = new BorderLayout();

    /**
     * Any layout data other than a Mode, including none, counts as 0, the centre.
     */
    private static int position(Widget child) {
        Tagged data = child.getLayoutData();
        return data instanceof Mode ? ((Mode) data).code : 0;
    }

    public void measure(Widget container, int maxWidth, LayoutCell result) {
        Padding padding = container.getPadding();
        int inner = maxWidth - padding.left - padding.right;
        int sides = 0;
        int sidesHeight = 0;
        int topBottom = 0;
        int width = 0;
        int centerHeight = 0;
        // First pass: top and bottom heights add up while their widths only raise the maximum;
        // side widths add up while their heights only raise the maximum.
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (!child.isVisible()) {
                continue;
            }
            int p = position(child);
            if (p == 1 || p == 4) {
                LayoutCell c = child.measure(inner);
                topBottom += c.height;
                width = Math.max(width, c.width);
            } else if (p == 2 || p == 3) {
                LayoutCell c = child.measure(inner);
                sides += c.width;
                sidesHeight = Math.max(sidesHeight, c.height);
            }
        }
        // Centre children are measured once the sides are known, with the width the sides leave; a
        // centre child 50 wide beside sides totalling 30 needs 80.
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (child.isVisible() && position(child) == 0) {
                LayoutCell c = child.measure(inner - sides);
                width = Math.max(width, c.width + sides);
                centerHeight = Math.max(centerHeight, c.height);
            }
        }
        LayoutCell min = container.getMinSize();
        result.width = padding.left + Math.max(min.width, width) + padding.right;
        // Sides and centre share one band, so only the taller counts: top 20, bottom 10, left 50
        // high and centre 40 high give 20+10+50=80 before padding and the minimum size.
        result.height = padding.top + Math.max(min.height, topBottom + Math.max(sidesHeight, centerHeight))
            + padding.bottom;
    }

    public void layout(Widget container) {
        Padding padding = container.getPadding();
        int left = padding.left;
        int top = padding.top;
        int right = container.getWidth() - padding.right;
        int bottom = container.getHeight() - padding.bottom;
        // Top and bottom are placed first so they span the full inner width and the sides fit
        // between them.
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (!child.isVisible()) {
                continue;
            }
            int p = position(child);
            if (p == 1) {
                int h = child.measure(right - left).height;
                child.setBounds(left, top, right - left, h);
                top += h;
            } else if (p == 4) {
                int h = child.measure(right - left).height;
                child.setBounds(left, bottom - h, right - left, h);
                bottom -= h;
            }
        }
        // Sides get the height left between top and bottom, and each takes its width from its edge
        // inwards.
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (!child.isVisible()) {
                continue;
            }
            int p = position(child);
            if (p == 3) {
                int w = child.measure(right - left).width;
                child.setBounds(left, top, w, bottom - top);
                left += w;
            } else if (p == 2) {
                int w = child.measure(right - left).width;
                child.setBounds(right - w, top, w, bottom - top);
                right -= w;
            }
        }
        // Every centre child gets the same remaining rectangle, so several centre children
        // overlap.
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (child.isVisible() && position(child) == 0) {
                child.setBounds(left, top, right - left, bottom - top);
            }
        }
    }
}
