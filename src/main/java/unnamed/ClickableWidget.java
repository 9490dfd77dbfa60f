package unnamed;

/**
 * A widget that fires its <code>onaction</code> when pressed: fire key when focused, pointer
 * click, or the soft key of a screen menu.
 */
public class ClickableWidget extends FocusableWidget implements SoftKeyAction {

    private String onAction;

    public ClickableWidget(String tagName) {
        super(tagName);
    }

    public boolean setAttribute(String name, String value) {
        if ("onaction".equals(name)) {
            setAction(value);
            return true;
        }
        return super.setAttribute(name, value);
    }

    public void setAction(String action) {
        this.onAction = action;
    }

    /**
     * Fires the action. Returns true when there is one.
     */
    public boolean onEnter() {
        if (onAction != null) {
            org.kalmeo.kuix.core.Kuix.dispatchAction(org.kalmeo.kuix.core.Kuix.parseAction(onAction, this));
            return true;
        }
        return false;
    }

    /**
     * Pressed: menus close, then the action fires.
     */
    public boolean handleBack() {
        if (this instanceof MenuView) {
            ((MenuView) this).closeMenu();
        }
        return onEnter();
    }

    public void trigger() {
        handleBack();
    }

    public boolean onEvent(byte type, int a, int b) {
        if (type == 10 && a == KEY_FIRE) {
            return handleBack();
        } else if (type == 21) {
            if (canFocus()) {
                requestFocus();
            }
            handleBack();
            return true;
        }
        return super.onEvent(type, a, b);
    }
}
