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
     * The bottom edge goes at j and the left edge at i. The popup is pulled left to fit the
     * desktop width, and its height is capped to the desktop height. For example, desktop width
     * 240, popup width 100 and i 200 give x 140. Neither x nor y is clamped at zero.
     */
    public void positionAt(Desktop desktop, int i, int j) {
        if(desktop != null) {
            int k = desktop.getWidth();
            int l = desktop.getHeight();
            LayoutCell layoutcell = measure(k);
            int i1 = layoutcell.width;
            int j1 = layoutcell.height;
            if(j1 > l) {
                j1 = l;
            }
            int k1 = i;
            int l1 = j - j1;
            if(k1 + i1 > k) {
                k1 = k - i1;
            }
            position.x = k1;
            position.y = l1;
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
