package unnamed;

/**
 * Basic grid layout. Allocates identical size to each widget contained in the
 * grid. Widget size is determined dynamically from container's available width
 * and height. This doesn't support variable cells dimensions. The number of
 * columns and rows must be set manually.
 */
public class GridLayout implements Layout {

    /**
     * The default grid layout (1 cell per line).
     */
    public static final GridLayout DEFAULT = new GridLayout();

    /**
     * Columns is the number of columns in the grid; rows is the number of rows
     * in the grid. To specify the number of columns or rows in the grid,
     * developer may set these fields directly.
     */
    public int columns, rows;

    /**
     * Creates single row layout. By default there is one row containing one
     * single column.
     */
    public GridLayout() {
        // The default is one column and one row, so only the first visible child gets a cell.
        this(1, 1);
    }

    /**
     * Creates grid layout.
     * 
     * @param columns
     *            The number of columns in the grid.
     * @param rows
     *            The number of rows in the grid.
     */
    public GridLayout(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Measuring uses the given maxWidth. layout uses the container's current width.
     */
    public void measure(Widget container, int maxWidth, LayoutCell result) {
        arrange(container, false, maxWidth, result);
    }

    public void layout(Widget container) {
        arrange(container, true, container.getWidth(), null);
    }

    /**
     * Measures or layouts container depends on <i>layout</i> argument.
     * 
     * @param container
     *            A container to measure or to layout.
     * @param layout
     *            Flag indicating to layout or to measure provided container.
     * @param availableWidth
     *            Container available width.
     * @param result
     *            On measuring operation it holds container's natural size.
     */
    private void arrange(Widget container, boolean layout, int availableWidth,
                         LayoutCell result) {

        // Container's paddings
        Padding padding = container.getPadding();

        // Container's minimum size
        LayoutCell min = container.getMinSize();

        // Container's spacing
        Spacing spacing = container.getSpacing();

        // Total spacing passed in cells
        int spacingWidth = spacing.horizontal * (columns - 1);
        // Spacing lies between cells only. For example, 3 columns with spacing 4 give 8.
        int spacingHeight = spacing.vertical * (rows - 1);

        // Maximum wokspace
        int workingWidth = availableWidth - padding.left - padding.right;
        // The height always comes from the container's current height, even while measuring.
        int workingHeight = container.getHeight() - padding.top - padding.bottom;

        // The workspace cell size
        int cellWidth = (workingWidth - spacingWidth) / columns;
        // For example, width 100, padding 5+5, 3 columns and spacing 4 give (90-8)/3 = 27, with 1
        // px left over. Zero columns or rows throw ArithmeticException.
        int cellHeight = (workingHeight - spacingHeight) / rows;

        // The current cell coordinate
        int cx = 0;
        int cy = 0;

        // The maximum measured children size
        int maxChildWidth = 0;
        int maxChildHeight = 0;

        // For each child
        for (Widget w = container.getFirstChild(); w != null; w = w.nextSibling) {
            // Invisible children take no cell.
            if (w.isVisible()) {
                if (layout) {
                    // Layout child
                    w.setBounds(padding.left + cx * (cellWidth + spacing.horizontal),
                                padding.top + cy * (cellHeight + spacing.vertical),
                                cellWidth, cellHeight);
                } else {
                    // Measure child
                    LayoutCell s = w.measure(workingWidth);
                    maxChildWidth = Math.max(maxChildWidth, s.width);
                    maxChildHeight = Math.max(maxChildHeight, s.height);
                }

                ++cx;

                if (cx >= columns) {
                    // Jump to next line
                    cx = 0;
                    ++cy;

                    // Children beyond columns × rows are neither placed nor measured.
                    if (cy >= rows) {
                        // Stop layouting when maximum rows is reached
                        break;
                    }
                }
            }
        }

        // Put measured size
        if (!layout) {

            // Every cell counts as wide as the widest child. For example, child width 30, 3
            // columns and spacing 8 give 98 plus padding, but never less than the minimum width.
            result.width = padding.left +
                           Math.max(min.width,
                                    maxChildWidth * columns + spacingWidth) +
                           padding.right;
            // All rows count, even when fewer children are present.
            result.height = padding.top +
                            Math.max(min.height,
                                     maxChildHeight * rows + spacingHeight) +
                            padding.bottom;
        }
    }
}
