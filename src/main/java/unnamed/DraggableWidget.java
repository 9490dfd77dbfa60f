/*
 * Carries one dragged widget under the pointer. startDrag centres the carried widget on the
 * pointer and records its former parent. onEvent re-centres it on each pointer event through the
 * style shared by Desktop.getDragStyle(owner). onDetached clears the recorded source.
 */
package unnamed;

/**
 * <p>Widget that carries a dragged widget and follows the pointer.</p>
 *
 */
class DraggableWidget extends Widget {
	private Widget dragSource;
	final Desktop owner;

	private DraggableWidget(Desktop owner) {
		this.owner = owner;
	}

	public Tagged getLayoutData() {
		return Desktop.getDragStyle(owner);
	}

	/**
	 * Does nothing while a widget is already carried. With the pointer at 100 and a 40-wide
	 * widget, x becomes 100 - 20 = 80.
	 */
	protected void startDrag(Widget dragged, int mouseX, int mouseY) {
		if (getFirstChild() == null) {
			Desktop.getDragStyle(owner).x = mouseX - dragged.getWidth() / 2;
			Desktop.getDragStyle(owner).y = mouseY - dragged.getHeight() / 2;

			// The drag source is this former parent, not the carried widget itself.
			this.dragSource = dragged.parent;
			super.setContent(dragged);
		}
	}

	/**
	 * Ignores its argument, so a widget can only become the content through startDrag.
	 */
	public Widget setContent(Widget newContent) {
		return this;
	}

	public Widget getDragSource() {
		return dragSource;
	}

	public boolean onEvent(final byte type, int mouseX, int mouseY) {
		Desktop.getDragStyle(owner).x = mouseX - getWidth() / 2;
		Desktop.getDragStyle(owner).y = mouseY - getHeight() / 2;
		invalidate();

		return true;
	}

	protected void onAttached(Widget newRoot) {
	}

	protected void onDetached(Widget oldRoot) {
		this.dragSource = null;
		refresh();
	}

	DraggableWidget(Desktop owner, DraggableWidget unused) {
		this(owner);
	}
}
