/*
 * View handler that gives key presses to the base ChildView first. For key codes 10 and 12 not
 * handled there, a first or second soft-key state triggers the owner screen's matching soft-key
 * action.
 */
package unnamed;

final class KeyEventHandler extends ChildView {
    final Screen owner;

    KeyEventHandler(final Screen theOwner, final Widget theWidget, final boolean theFireEvent) {
        super(theWidget, theFireEvent);
        this.owner = theOwner;
    }

    public boolean handleKey(final byte theKeyCode, final int theKeyState) {
        if (!super.handleKey(theKeyCode, theKeyState)) {
            switch (theKeyCode) {
                case 10:
                case 12:
                    // Soft keys trigger the matching action of the screen
                    if (theKeyState == Widget.KEY_SOFT1 || theKeyState == Widget.KEY_SOFT2) {
                        final SoftKeyAction item = this.owner.getSoftKeyAction(theKeyState);
                        if (item != null) {
                            item.trigger();
                        }
                        // The key counts as handled even when the screen has no action for that
                        // soft key.
                        return true;
                    }
                    break;
            }
        }
        // Every key is reported as handled, whether or not anything acted on it.
        return true;
    }
}
