/*
 * Bottom bar of a screen, always named "screenbottombar". When the owner's floatingBottomBar flag
 * is set, it is laid out with bounds anchored bottom-left at width FixedPoint.ONE; otherwise it
 * uses Mode.FOUR.
 */
package unnamed;

final class ScreenBottomBar extends Widget {
    final Screen owner;
    private LayoutBounds bottomBarLayout;

    ScreenBottomBar(final Screen theOwner, final String theType) {
        super(theType);
        this.owner = theOwner;
    }

    public String getName() {
        return "screenbottombar";
    }

    public Layout getDefaultLayout() {
        return Layouts.DEFAULT;
    }

    public Tagged getLayoutData() {
        if (this.owner.floatingBottomBar) {
            // The floating bounds are created on first use and reused afterwards, and the flag is
            // read on each call so it can change later.
            if (this.bottomBarLayout == null) {
                this.bottomBarLayout = new LayoutBounds(Anchor.BOTTOM_LEFT, FixedPoint.ONE, -1);
            }
            return this.bottomBarLayout;
        }
        return Mode.FOUR;
    }
}
