/*
 * Key handler for a MenuPopup: keys the ChildView base does not consume are passed to dispatchKey,
 * and the result says whether either step handled the key.
 */
package unnamed;

final class KeyNavigator extends ChildView {

    final MenuPopup owner;

    KeyNavigator(MenuPopup owner, Widget widget, boolean fireEvent) {
        super(widget, fireEvent);
        this.owner = owner;
    }

    public boolean handleKey(byte type, int keyState) {
        if(!super.handleKey(type, keyState)) {
            return dispatchKey(type, keyState);
        }
        else {
            return true;
        }
    }
}
