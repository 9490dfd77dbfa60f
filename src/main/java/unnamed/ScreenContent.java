/*
 * Content area of a screen whose layout data follows the owner's floatingBottomBar flag.
 */
package unnamed;

final class ScreenContent extends Widget {
    final Screen owner;

    ScreenContent(final Screen theOwner) {
        this.owner = theOwner;
    }

    public Layout getDefaultLayout() {
        return Layouts.DEFAULT;
    }

    public Tagged getLayoutData() {
        if (this.owner.floatingBottomBar) {
            // With a floating bottom bar the content takes LayoutBounds.NONE; otherwise it takes
            // Mode.ZERO.
            return LayoutBounds.NONE;
        }
        return Mode.ZERO;
    }
}
