/*
 * Flow layout that fills lines left to right with the visible children, starting a new line when
 * the next child would pass the content width or a child named "break" comes. One pass measures
 * every child and builds a linked list of Line objects with their cells; measure stops there and
 * reports the padded size, while layout goes on to set each child's bounds. The container's align
 * places the block and each line in it, and defaults places each child vertically in its line,
 * stretching it when it expands.
 */
package unnamed;

public class InlineLayout implements Layout {

    public InlineLayout() {
        // By default children are anchored with Anchor.TOP_LEFT inside their line.
        this(Anchor.TOP_LEFT);
    }

    public InlineLayout(Anchor defaults) {
        this.defaults = defaults;
    }

    public void measure(Widget container, int availableWidth, LayoutCell layoutCell) {
        doLayout(container, false, availableWidth, layoutCell);
    }

    public void layout(Widget container) {
        doLayout(container, true, container.getWidth(), null);
    }

    private void doLayout(Widget container, boolean layout, int availableWidth, LayoutCell layoutCell) {

        Anchor align = container.getAlign();
        Padding padding = container.getPadding();
        LayoutCell cell = container.getMinSize();
        Spacing spacing = container.getSpacing();
        // measure wraps against the width it is given, layout against the container's current
        // width; padding is taken off both sides.
        int contentWidth = availableWidth - padding.left - padding.right;
        // Only used to align the block vertically.
        int contentHeight = container.getHeight() - padding.top - padding.bottom;

        // Compute positions
        int width = 0;
        int height = 0;

        final Line firstLine = new Line(this, null);
        Line line = firstLine;
        for (Widget child = container.getFirstChild(); child != null; child = child.nextSibling) {
            if (child.isVisible()) {
                // A "break" child ends the current line but is never added as a cell, so layout
                // gives it no bounds.
                final boolean newline = "break".equals(child.getName());

                LayoutCell layoutSize = child.measure(contentWidth);
                // Horizontal spacing goes only between items, never before the first on a line.
                // With content width 100, spacing 5 and children 40, 40 and 30, the first line is
                // 40+5+40=85. Adding 30 would give 120, so 30 starts a new line. The first line
                // takes its first child even when too wide or a break, so it is never left empty.
                if ((line != firstLine || line.firstCell != null) && (newline || (line.width + ((line.width == 0) ? 0 : spacing.horizontal) + layoutSize.width) > contentWidth)) {
                    width = Math.max(width, line.width);
                    // Vertical spacing goes only between lines, not above the first.
                    height += line.height + ((height == 0) ? 0 : spacing.vertical);
                    line.next = new Line(this, null);
                    line = line.next;
                    line.width = layoutSize.width;
                    line.height = layoutSize.height;
                } else {
                    line.width += ((line.width == 0) ? 0 : spacing.horizontal) + layoutSize.width;
                    line.height = Math.max(line.height, layoutSize.height);
                }
                if (!newline) {
                    line.addCell(layoutSize);
                }
            }
        }
        // The last line is counted only if it holds some width.
        if (line.width != 0) {
            width = Math.max(width, line.width);
            height += line.height + ((height == 0) ? 0 : spacing.vertical);
        }

        // Layout if needed
        if (!layout) {
            // Example: padding 4 on each side, minimum width 0 and a widest line of 85 give a
            // measured width of 4+85+4=93; a larger minimum size wins.
            layoutCell.width = padding.left + Math.max(cell.width, width) + padding.right;
            layoutCell.height = padding.top + Math.max(cell.height, height) + padding.bottom;
            return;
        }

        int xDecal = 0;
        int yDecal = 0;
        int offsetX = 0;
        int offsetY = 0;
        // Without align the block starts at 0,0 and every line at the block's left edge.
        if (align != null) {
            offsetX = padding.left + align.getHorizontalOffset(contentWidth, width);
            offsetY = padding.top + align.getVerticalOffset(contentHeight, height);
        }

        line = firstLine;
        while (line != null) {
            // Each line starts again at the left edge of the block.
            xDecal = 0;
            if (align != null) {
                // Offsets this line within the block's width by the align, as the block itself is
                // offset within the content.
                xDecal = align.getHorizontalOffset(width, line.width);
            }
            LayoutCell child = line.firstCell;
            while (child != null) {
                Widget childComponent = child.component;
                int w = child.width;
                int h = child.height;
                int yMod = defaults.getVerticalOffset(line.height, h);
                // An expanding default stretches each child to its line's height; its vertical
                // offset was taken before that.
                if (defaults.isExpand()) {
                    h = line.height;
                }
                childComponent.setBounds(offsetX + xDecal, offsetY + yMod, w, h);
                xDecal += w + spacing.horizontal;
                child = child.next;
            }
            offsetY += line.height + spacing.vertical;
            line = line.next;
        }
    }

    public Anchor defaults;

}
