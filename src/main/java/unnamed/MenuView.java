package unnamed;

/**
 * Menu widget that opens a {@link MenuPopup}.
 */
public class MenuView extends ClickableWidget {

    /**
     * @see #MenuView(String)
     */
    public MenuView() {
        this("menu");
    }

    /**
     * Builds a menu with the specified <code>tagName</code>.
     *
     * @param tagName the tag name
     */
    public MenuView(String tagName) {
        super(tagName);
    }

    public Widget findComponent(String tagName) {
        if ("menupopup".equals(tagName)) {
            // Asking for "menupopup" creates the popup on demand.
            return getMenuPopup();
        }
        return super.findComponent(tagName);
    }

    public MenuPopup getMenuPopup() {
        if (menuPopup == null) {
            menuPopup = new MenuPopup(this);
        }
        return menuPopup;
    }

    public int getMenuDepth() {
        if (parent instanceof MenuPopup) {
            // Each nested popup adds one level, counted through its owner menu.
            return ((MenuPopup) parent).getOwner().getMenuDepth() + 1;
        }
        return 0;
    }

    public void layoutMenu() {
        // The popup is positioned at this widget's desktop position plus its own size on each axis.
        showMenuAt(getDisplayX() + getWidth(), getDisplayY() + getHeight());
    }

    public void showMenuAt(int x, int y) {
        // Only a top-level menu closes other popups before showing its own.
        if (getMenuDepth() == 0) {
            showMenuPopupScreen();
        }
        if (this.menuPopup != null) {
            menuPopup.positionAt(getDesktop(), x, y);
        }
    }

    public void refreshMenu() {
        if (this.menuPopup != null) {
            menuPopup.dismissAll();
        }
    }

    public void closeMenu() {
        if (this.parent == null || !(this.parent instanceof MenuPopup)) {
            refreshMenu();
        } else {
            ((MenuPopup) this.parent).getOwner().closeMenu();
        }
    }

    /**
     * Closes all open menu popups on the desktop.
     */
    protected static void showMenuPopupScreen() {
        org.kalmeo.kuix.core.Kuix.getCanvas().getDesktop().closeScreensByName("menupopup");
    }

    public void onShow() {
        super.onShow();
        refreshMenu();
        if (this.menuPopup != null) {
            this.menuPopup.onShow();
        }
    }

    public void onClose() {
        super.onClose();
        if (this.menuPopup != null) {
            this.menuPopup.unlinkChildren();
            // Dropped on close, so the next getMenuPopup() builds a new popup.
            this.menuPopup = null;
        }
    }

    public boolean handleBack() {
        if (this.menuPopup != null) {
            // While a popup exists, back is always consumed. The popup is shown only when it is
            // not shown yet.
            if (this.menuPopup.parent == null) {
                layoutMenu();
            }
            return true;
        } else {
            return super.handleBack();
        }
    }
    
    protected MenuPopup menuPopup;
    
}
