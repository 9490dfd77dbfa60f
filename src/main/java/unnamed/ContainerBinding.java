/*
 * Root widget backed by a desktop. Adding a child that has a child view pushes that view as a
 * screen on the desktop, and removing such a child removes its screen.
 */
package unnamed;

class ContainerBinding extends Widget {

	final Desktop container;

	public ContainerBinding(Desktop desktop) {
		container = desktop;
		root = container;
	}

	public Layout getDefaultLayout() {
		return Layouts.DEFAULT;
	}

	public Desktop getContainer() {
		return container;
	}

	protected void childAdded(Widget child) {
		ChildView childView = child.getChildView();
		if (childView != null) {
			container.pushScreen(childView);
		}
	}

	protected void onChildRemoved(Widget child) {
		ChildView childView = child.getChildView();
		if (childView != null) {
			container.removeScreen(childView);
		}
	}

}
