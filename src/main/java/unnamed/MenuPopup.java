package unnamed;

public class MenuPopup extends Widget {

    private final ChildView keyHandler;
    private final LayoutBounds position;

    final MenuView owner;

    public MenuPopup(MenuView owner) {
        super("menupopup");
        this.owner = owner;
        // Starts at -1,-1 until positionAt sets it.
        position = new LayoutBounds(null, -1, -1);
        keyHandler = new KeyNavigator(this, this, true);
    }

    public MenuView getOwner() {
        return owner;
    }

    public ChildView getKeyHandler() {
        return keyHandler;
    }

    public Tagged getLayoutData() {
        return position;
    }

    /**
     * The bottom edge goes at bottom and the left edge at left. The popup is pulled left to fit the
     * desktop width, and its height is capped to the desktop height. For example, desktop width
     * 240, popup width 100 and left 200 give x 140. Neither x nor y is clamped at zero.
     */
    public void positionAt(Desktop desktop, int left, int bottom) {
        if(desktop != null) {
            int desktopWidth = desktop.getWidth();
            int desktopHeight = desktop.getHeight();
            LayoutCell size = measure(desktopWidth);
            int width = size.width;
            int height = size.height;
            if(height > desktopHeight) {
                height = desktopHeight;
            }
            int x = left;
            int y = bottom - height;
            if(x + width > desktopWidth) {
                x = desktopWidth - width;
            }
            position.x = x;
            position.y = y;
            desktop.showDialog(this);
        }
    }

    public void dismissAll() {
        // Does nothing when not attached. Each direct MenuView child is refreshed before
        // detaching.
        if(parent == null) {
            return;
        }
        Widget widget = getFirstChild();
		
        do {
            if(widget == null) {
                break;
            }
            if(widget instanceof MenuView) {
                ((MenuView)widget).refreshMenu();
            }
            widget = widget.nextSibling;
        } while(true);
        remove();
    }

    /**
     * Any removed child resets key navigation.
     */
    protected void onChildRemoved(Widget widget) {
        keyHandler.reset();
    }
}
