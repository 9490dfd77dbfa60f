package unnamed;

/**
* <p>This layout manager arranges its components in a fixed grid that
* automatically grows as needed.</p>
*
* <p>By default, components are not spaned (they have col and row span of one)
* unless their span says otherwise.
*/
public class TableLayout implements Layout {

	/**
	 * Shared stateless instance; all layout state lives in locals.
	 */
	public static final TableLayout INSTANCE = new TableLayout();

	private TableLayout() {
		// Creates a new TableLayout.
	}

	public void measure(final Widget widget, final int width, final LayoutCell cell) {		
		doLayout(widget, false, width, cell);
	}

	public void layout(final Widget parent) {
		doLayout(parent, true, parent.getWidth(), null);
	}

	/**
	 * Serves both measure (layout false, fills cell) and layout (sets child bounds).
	 */
	private void doLayout(final Widget parent, final boolean layout, final int width, final LayoutCell cell) {
		final Anchor anchor = parent.getAlign();

		final Padding padding = parent.getPadding();
		final LayoutCell minSize = parent.getMinSize();
		final Spacing spacing = parent.getSpacing();

		int col = 0;
		int row = 0;
		int columnCount = 0;
		int rowCount = 0;

		final int availableWidth = width - padding.left - padding.right;
		final int availableHeight = parent.getHeight() - padding.top - padding.bottom;

		// Used when spanning.
		int[] colsSpan = null;

		LayoutCell lastCellLayout = null;
		LayoutCell firstCellLayout = null;

		// Compute the rows and cols of the grid to determine how many cells
		// needed.
		for(Widget c = parent.getFirstChild(); c != null; c = c.nextSibling) {
			if (!c.isVisible()) {
				continue;
			}

			if ("break".equals(c.getName())) {
				// A break starts a new row only if the current row holds cells, so repeated breaks
				// add no empty rows.
				if (col != 0) {
					col = 0;
					row++;
				}
				continue;
			}

			final LayoutCell tempCellLayout = c.measure(availableWidth);

			if (firstCellLayout == null) {
				lastCellLayout = tempCellLayout;
				firstCellLayout = tempCellLayout;
			} else {
				lastCellLayout.next = tempCellLayout;
				lastCellLayout = tempCellLayout;
			}

			boolean hasRowSpanOnThisCol;

			// Get the span of the cell.
			final Size span = c.getSpan();
			final int colSpan = span.width;
			final int rowSpan = span.height;

			// If we need to span, we need to search for a blank spot in the
			// grid by incrementing the col number until we find one.
			if (colsSpan != null) {
				for(int spanI = 0; spanI < colSpan; spanI++) {
					// When a spanned column is still taken, col moves past it and spanI resets so
					// the whole span is checked again: a cell at row 1 whose column 0 is held
					// until row 2 moves to column 1. A column past the array's end is held by no cell.
					hasRowSpanOnThisCol = col + spanI < colsSpan.length && colsSpan[col + spanI] > row;
					if (hasRowSpanOnThisCol) {
						col = col + spanI + 1;
						spanI = -1;
					}
				}
			}

			// Update the cell layout with the new positions.
			tempCellLayout.x = col;
			tempCellLayout.y = row;

			// The rows and cols total are the max already computed and the
			// current position and span.
			columnCount = Math.max(columnCount, col + colSpan);
			rowCount = Math.max(rowCount, row + rowSpan);

			// colsSpan[c] records the first row where column c is free again; it exists only once
			// some cell spans rows.
			if (rowSpan > 1) {
				// Create the spanning array if needed.
				if (colsSpan == null) {
					colsSpan = new int[columnCount];
				}

				if (colsSpan.length < columnCount) {
					// Grows with columnCount, keeping the rows already recorded.
					final int[] newSpan = new int[columnCount];
					System.arraycopy(colsSpan, 0, newSpan, 0, colsSpan.length);
					colsSpan = newSpan;
				}

				// Populate the cols w/their remaining row span.
				for(int j = 0; j < colSpan; j++) {
					colsSpan[col + j] = row + rowSpan;
				}
			}

			col += colSpan;
		}

		final int[] columnWidths = new int[columnCount];
		final int[] rowHeights = new int[rowCount];
		
		// Compute the minimum widths of the columns by iterating over the
		// children and computing the maximum column width for each column.
		computeSizes(firstCellLayout, columnWidths, null, true, 0);
		// Compute the minimum heights of the rows by iterating over the
		// children and computing the maximum row height for each row.
		computeSizes(firstCellLayout, rowHeights, null, false, 0);

		final int[] preferredColWidths = new int[columnCount];
		final int[] preferredRowHeights = new int[rowCount];
		
		// Space for tracks excludes the gaps between them: 3 columns with hGap 4 lose 8.
		computeSizes(firstCellLayout, preferredColWidths, columnWidths, true, availableWidth - (spacing.horizontal * (columnCount - 1)));
		computeSizes(firstCellLayout, preferredRowHeights, rowHeights, false, availableHeight - (spacing.vertical * (rowCount - 1)));

		final int fullPreferredWidth = sumTrackSizes(preferredColWidths, 0, columnCount, spacing.horizontal);
		final int fullPreferredHeight = sumTrackSizes(preferredRowHeights, 0, rowCount, spacing.vertical);

		if (!layout) {
			// This is a measure, return the combined size of the children
			// plus the padding.
			cell.width = padding.left + Math.max(minSize.width, fullPreferredWidth) + padding.right;
			cell.height = padding.top + Math.max(minSize.height, fullPreferredHeight) + padding.bottom;
			return;
		}

		// Layout cycles, perform the horizontal and vertical alignments.
		// Compute the horizontal/vertical offsets given the alignment.
		int startX = 0;
		int startY = 0;

		// Without an anchor the grid starts at the top-left padding corner.
		if (anchor != null) {
			startX = anchor.getHorizontalOffset(availableWidth, fullPreferredWidth);
			startY = anchor.getVerticalOffset(availableHeight, fullPreferredHeight);
		}

		// Add the padding to the offsets.
		startX += padding.left;
		startY += padding.top;

		// Bounds of child component.
		int x, y, childWidth, childHeight, cellHeight;
		Size cellSpan;

		for(LayoutCell container = firstCellLayout; container != null; container = container.next) {
			final Widget comp = container.component;

			cellSpan = comp.getSpan();

			// Offset is the preceding tracks plus their inner gaps plus one gap before this track:
			// widths 10 and 20 with gap 4 put column 2 at 38.
			x = startX + sumTrackSizes(preferredColWidths, 0, container.x, spacing.horizontal) + (container.x > 0 ? spacing.horizontal : 0);
			y = startY + sumTrackSizes(preferredRowHeights, 0, container.y, spacing.vertical) + (container.y > 0 ? spacing.vertical : 0);
			// A spanning child covers its tracks and the gaps between them.
			childWidth = sumTrackSizes(preferredColWidths, container.x, cellSpan.width, spacing.horizontal);
			childHeight = sumTrackSizes(preferredRowHeights, container.y, cellSpan.height, spacing.vertical);
			cellHeight = container.height;

			comp.setBounds(x, y, childWidth, childHeight);

		}
	}

	/**
	 * Computes the dimensionSizes array with the max width/height of each col/row.
	 * @param firstCellLayout the first cell
	 * @param dimensionSizes the sizes to compute
	 * @param minDimensionSizes previously computed minimum dimensionSizes
	 * @param preferWidth true for columns, false for rows
	 * @param available the available space
	 * 
	 */		
	private static final void computeSizes(final LayoutCell firstCellLayout, final int[] dimensionSizes, final int[] minDimensionSizes, final boolean preferWidth, final int available) {
		// Spans are processed smallest first, then the next larger span present, until none
		// remains; spans 1, 3, 2 give passes 1, 2, 3.
		int currentVal = 1;
		int nextSpanValue = 0;
		
		do {
			for(LayoutCell cl = firstCellLayout; cl != null; cl = cl.next) {
				int dimension;
				
				final Size span = cl.component.getSpan();
				final int dimensionSpan = preferWidth ? span.width : span.height;
				if (dimensionSpan == currentVal) {
					
					if (minDimensionSizes != null) {
						dimension = preferWidth ? cl.width : cl.height;
					} else {
						// Used mainly when computing the minimum sizes.
						final LayoutCell size = cl.component.getMinSize();
						dimension = preferWidth ? size.width : size.height;
					}
					// A spanning cell's size is recorded only at its first column or row.
					final int index = preferWidth ? cl.x : cl.y;
					
					// The preferred size is not equal to the width needed to fit into the column/row
					// so we need to recompute.
					if (minDimensionSizes != null && minDimensionSizes[index] != 0) {
						// In the second pass a nonzero minimum is scaled by the available space
						// through FixedPoint, replacing the cell's measured size.
						dimension = FixedPoint.toInt(FixedPoint.multiply(minDimensionSizes[index], FixedPoint.toFixed(available)));
					}
	
					// Compare the preferred width of this componets w/the current value for the column.
					dimensionSizes[index] = Math.max(dimensionSizes[index], dimension);
				} else if (dimensionSpan > currentVal) {
					if (nextSpanValue == 0 || nextSpanValue > dimensionSpan) {
						// Update the next value to compute as this is the next smallest span that needs to get computed.
						nextSpanValue = dimensionSpan;
					}
				}
			}
	
			currentVal = nextSpanValue;
			nextSpanValue = 0;
		} while(currentVal != 0);
	}

	/**
	 * Sums range tracks from start plus the gaps between them: 10, 20, 30 with gap 4 give 68;
	 * range 0 gives 0.
	 */
	private static final int sumTrackSizes(int[] vals, int start, int range, int gap) {
		int sum = 0;
		for(int i = 0; i < range; i++) {
			sum += vals[start + i];
		}
		if (range > 1) {
			sum += (range - 1) * gap;
		}
		return sum;
	}
}
