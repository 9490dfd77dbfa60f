/*
 * Screen for a ChoiceScreen owner that always reports back as handled: after a closed menu it
 * sends a back key to the desktop's top screen if there is one, otherwise it releases the owner's
 * saved screen.
 */
package unnamed;

final class ScreenComponent extends Screen {

    final ChoiceScreen owner;

    ScreenComponent(ChoiceScreen owner, String id) {
        super(id);
        this.owner = owner;
    }

    public String getName() {
        return "screen";
    }

    protected boolean onBack(final MenuView menuPopup, final boolean keepFirstLevel, final boolean menuClosed) {
        if (menuClosed) {
            final ChildView parent = getDesktop().getTopScreen();
            if (parent != null) {
                parent.handleKey((byte) 10, KEY_BACK);
                return true;
            }
        }
        ChoiceScreen.releaseSavedScreenOf(owner);
        return true;
    }

}
