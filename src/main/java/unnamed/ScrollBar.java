/*
 * Scroll bar widget with one thumb child. value gives the thumb position and selection gives its
 * share of the length, both clamped to 0..FixedPoint.ONE. setSelection writes the share into the
 * indicator on the axis chosen by horizontal, paintChildren shifts the thumb by value across the
 * remaining travel, and press and drag events turn pointer movement into new values. Same-package
 * code reads the indicator and the end flag through the static accessors.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollBar extends Widget {

	private final LayoutBounds indicator;
	private final Widget thumb;

	private int selection;
	private int value;
	private boolean horizontal = false;

	private int dragX = 0;
	private int dragY = 0;
	private int dragStartValue = 0;

	private boolean atEnd = true;

	public ScrollBar() {

		this("scrollbar");
	}

	public ScrollBar(final String name) {

		super(name);
		this.indicator = new LayoutBounds(null, 0, 0);
		this.thumb = new ContentBlock(this, "scrollbarbar");
		addChild(this.thumb);
	}

	public boolean setAttribute(final String name, final String value) {

		if ("value".equals(name)) {
			setValue(FixedPoint.parse(value));
			return true;
		} else if ("selection".equals(name)) {
			setSelection(FixedPoint.parse(value));
			return true;
		} else if ("horizontal".equals(name)) {
			setHorizontal(BooleanUtil.parseBoolean(value));
			return true;
		}
		return super.setAttribute(name, value);
	}

	/**
	 * Gets the child specified by type.
	 *
	 * @param type the type
	 * @return the resulting child
	 */
	@Override
	public Widget findChild(final String type)
	{
		if ("scrollbarbar".equals(type))
			return thumb;
		return super.findChild(type);
	}

	public void setSelection(int newSelection) {

		final int oldSelection = selection;
		// Clamping keeps selection in 0..ONE, and the indicator is only rewritten when the clamped
		// value changes.
		selection = Math.min(FixedPoint.ONE, Math.max(0, newSelection));
		if (selection != oldSelection) {
			if (horizontal) {
				indicator.width = selection;
				indicator.height = -1;
			} else {
				indicator.width = -1;
				indicator.height = selection;
			}
			// atEnd is true when the thumb fills the whole bar or none of it.
			atEnd = (selection == FixedPoint.ONE || selection == 0);
			thumb.invalidate();
		}
	}

	public int getValue() {

		return value;
	}

	public void setValue(final int newValue) {

		final int oldValue = value;
		// Like selection, value is clamped, and a repaint is only requested when it changes.
		value = Math.min(FixedPoint.ONE, Math.max(0, newValue));
		if (value != oldValue) {
			invalidate();
		}
	}

	public void setHorizontal(final boolean horizontal) {

		this.horizontal = horizontal;
		// setSelection skips an unchanged selection, so it is cleared first to lay the indicator
		// along the new orientation.
		final int current = selection;
		selection = -1;
		setSelection(current);
	}

	public Layout getLayout() {

		return Layouts.DEFAULT;
	}

	protected void paintChildren(Graphics graphics) {

		// The shift is value times the inner length not covered by the thumb: with selection a
		// quarter and value a half, the thumb moves half of three quarters of the inner length.
		final int relativeX = (horizontal ? FixedPoint.multiply(value, FixedPoint.multiply(getInnerWidth(),
				(FixedPoint.ONE - selection))) : 0);
		final int relativeY = (horizontal ? 0 : FixedPoint.multiply(value, FixedPoint.multiply(getInnerHeight(),
				(FixedPoint.ONE - selection))));
		graphics.translate(relativeX, relativeY);
		super.paintChildren(graphics);
		// Translating back restores the graphics origin for whatever is painted after the
		// children.
		graphics.translate(-relativeX, -relativeY);
	}

	protected void onDrag() {

		/* Callback */
	}

	public boolean onEvent(final byte type, final int x, final int y) {

		switch (type) {
		case 20:
			// Press: remember where the drag starts
			dragX = x;
			dragY = y;
			dragStartValue = value;
			return true;
		case 22:
			// Drag: move the value relative to the press point
			final Padding padding = getPadding();
			if (horizontal) {
				final int size = getWidth() - padding.left - padding.right;
				if (size != 0) {
					// Dividing the pointer movement by the travel length means dragging across the
					// whole travel changes value by ONE; the size check avoids dividing by zero.
					setValue(dragStartValue + FixedPoint.divide((x - dragX), FixedPoint.multiply(size, (FixedPoint.ONE
							- selection))));
					onDrag();
				}
			} else {
				final int size = getHeight() - padding.top - padding.bottom;
				if (size != 0) {
					setValue(dragStartValue
							+ FixedPoint.divide((y - dragY), FixedPoint.multiply(size, (FixedPoint.ONE - selection))));
					onDrag();
				}
			}
			return true;
		default:
			return super.onEvent(type, x, y);
		}

	}

	static LayoutBounds getIndicator(final ScrollBar scrollBar) {

		return scrollBar.indicator;
	}

	static boolean isAtEnd(final ScrollBar scrollBar) {

		return scrollBar.atEnd;
	}
}
