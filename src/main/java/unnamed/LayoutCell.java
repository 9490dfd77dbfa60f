/*
 * Rectangle with an optional widget and a next link, used by FlowLayout to chain the measured
 * cells of its children.
 */
package unnamed;

public class LayoutCell {

	public int x;
	public int y;
	public int width;
	public int height;
	public Widget component;

	public LayoutCell next;

	public LayoutCell() {

		/* Nothing to do */
	}

	public LayoutCell(final Widget component) {

		this.component = component;
	}

	public LayoutCell(final Widget component, final int x, final int y, final int width, final int height) {

		this(component);
		setBounds(x, y, width, height);
	}

	public boolean isEmpty() {

		return (width == 0 || height == 0);
	}

	public void setBounds(final int x, final int y, final int width, final int height) {

		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Grows this cell to the smallest rectangle covering both; an empty cell takes the new bounds
	 * as they are. Example: (0,0,10,10) with (5,5,10,10) gives (0,0,15,15).
	 */
	public void union(final int x, final int y, final int width, final int height) {

		if (isEmpty()) {
			setBounds(x, y, width, height);
		} else {
			final int x2 = Math.max((this.x + this.width), (x + width));
			final int y2 = Math.max((this.y + this.height), (y + height));
			this.x = Math.min(this.x, x);
			this.y = Math.min(this.y, y);
			this.width = x2 - this.x;
			this.height = y2 - this.y;
		}
	}
}
