/*
 * Places a widget's visible children one after another in a row or a column. measure and layout
 * share layoutChildren: measure stops after summing child sizes into the given cell, while layout
 * goes on to set each child's bounds within the widget's width. Children named "break" are
 * ignored.
 */
package unnamed;

public class FlowLayout implements Layout {

	public boolean horizontal;
	public Anchor justifier;

	public FlowLayout() {

		this(true, Anchor.TOP_LEFT);
	}

	public FlowLayout(final boolean horizontal) {

		this(horizontal, Anchor.TOP_LEFT);
	}

	public FlowLayout(final boolean horizontal, final Anchor justifier) {

		this.horizontal = horizontal;
		this.justifier = justifier;
	}

	public void measure(final Widget widget, final int sizeLimit, final LayoutCell cell) {

		layoutChildren(widget, false, sizeLimit, cell);
	}

	public void layout(final Widget widget) {

		layoutChildren(widget, true, widget.getWidth(), null);
	}

	private void layoutChildren(final Widget widget, final boolean layoutMode, final int sizeLimit, final LayoutCell cell) {

		final Anchor anchor = widget.getAlign();
		final Padding padding = widget.getPadding();
		final LayoutCell minimumCell = widget.getMinSize();
		final Spacing spacing = widget.getSpacing();

		// In layout mode sizeLimit is the widget's own width, so this is the space inside the
		// padding.
		final int widgetInnerWidth = sizeLimit - padding.left - padding.right;
		final int widgetInnerHeight = widget.getHeight() - padding.top - padding.bottom;
		int estimatedWidth = 0;
		int estimatedHeight = 0;

		LayoutCell firstChildCell = null;
		LayoutCell lastChildCell = null;
		for (Widget child = widget.getFirstChild(); child != null; child = child.nextSibling) {

			if (!child.isVisible()) {
				continue;
			}

			if ("break".equals(child.getName())) {
				continue;
			}

			final LayoutCell childCell = child.measure(widgetInnerWidth);
			if (horizontal) {
				// Spacing is added only between children: three children 10 wide with spacing 2
				// give 10 + 12 + 12 = 34.
				estimatedWidth += childCell.width + ((firstChildCell != null) ? spacing.horizontal : 0);
				estimatedHeight = Math.max(childCell.height, estimatedHeight);
			} else {
				estimatedWidth = Math.max(childCell.width, estimatedWidth);
				estimatedHeight += childCell.height + ((firstChildCell != null) ? spacing.vertical : 0);
			}

			if (firstChildCell == null) {
				lastChildCell = firstChildCell = childCell;
			} else {
				// The measured cells are chained through next, and this chain is the only list the
				// placement pass walks.
				lastChildCell = lastChildCell.next = childCell;
			}
		}

		if (!layoutMode) {
			// Measuring never reports less than the widget's minimum size plus padding.
			cell.width = padding.left + Math.max(minimumCell.width, estimatedWidth) + padding.right;
			cell.height = padding.top + Math.max(minimumCell.height, estimatedHeight) + padding.bottom;
			return;
		}

		// Without an anchor, children start at 0,0 rather than inside the padding.
		int startX = 0;
		int startY = 0;
		int extraWidth = 0;
		int extraHeight = 0;
		if (anchor != null) {
				// An expanding anchor fills the cross axis, so rows take the full inner height and
				// columns the full inner width.
				if (anchor.isExpand()) {
				if (horizontal) {
					estimatedHeight = widgetInnerHeight;
				} else {
					estimatedWidth = widgetInnerWidth;
				}
			}
			startX = padding.left + anchor.getHorizontalOffset(widgetInnerWidth, estimatedWidth);
			startY = padding.top + anchor.getVerticalOffset(widgetInnerHeight, estimatedHeight);
		}

		LayoutCell childCell = firstChildCell;
		if (horizontal) {
			while (childCell != null) {
				final Widget child = childCell.component;
				int width = childCell.width;
				int height = childCell.height;
				// The justifier aligns each child across the row within its height, and when it
				// expands it stretches the child to that height.
				final int offsetY = justifier.getVerticalOffset(estimatedHeight, height);
				if (justifier.isExpand()) {
					height = estimatedHeight;
				}
				child.setBounds(startX, startY + offsetY, width, height);
				startX += width + spacing.horizontal;
				childCell = childCell.next;
			}
		} else {
			while (childCell != null) {
				final Widget child = childCell.component;
				int width = childCell.width;
				final int height = childCell.height;
				final int offsetX = justifier.getHorizontalOffset(estimatedWidth, width);
				if (justifier.isExpand()) {
					width = estimatedWidth;
				}
				child.setBounds(startX + offsetX, startY, width, height);
				startY += height + spacing.vertical;
				childCell = childCell.next;
			}
		}
	}
}
