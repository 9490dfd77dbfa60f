package unnamed;

final class KeyNavigator extends ChildView {

    final MenuPopup style;

    KeyNavigator(MenuPopup style, Widget widget, boolean flag) {
        super(widget, flag);
        this.style = style;
    }

    /**
     * dispatchKey runs only when the parent handler returns false.
     */
    public boolean handleKey(byte byte0, int i) {
        if(!super.handleKey(byte0, i)) {
            return dispatchKey(byte0, i);
        }
        else {
            return true;
        }
    }
}
