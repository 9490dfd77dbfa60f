package unnamed;

/**
 * Add visibility management to the Menu component.
 */
public class OwnedElement extends MenuView {

    /**
     * Defines the visibility modifyed by
     * {@link #setVisibleFlag(boolean)}.
     */
    private boolean visibleFlag;

    /**
     * Defines the active state.
     */
    private boolean enabledFlag;

    /**
     * Cached layout data, rebuilt after setDirty.
     */
    private Tagged resolvedStyle;

    /**
     * Is this is the forward or the back menu.
     */
    private boolean isForward;

    /**
     * Is this component part of the mirrored items.
     */
    private boolean mirrored;

    /**
     * The owner of this menu.
     */
    final Screen owner;

    public OwnedElement(Screen owner, String localName, boolean mirrored,
        boolean isForward) {
    	super(localName);
        this.owner = owner;
        visibleFlag = true;
        enabledFlag = true;
        this.mirrored = mirrored;
        this.isForward = isForward;
    }

    public Tagged getLayoutData() {
        if (resolvedStyle == null) {
            // LEFT when softKeysSwapped and mirrored agree, RIGHT otherwise.
            Anchor anchor =
                (org.kalmeo.kuix.core.Kuix.softKeysSwapped && mirrored)
                    || (!org.kalmeo.kuix.core.Kuix.softKeysSwapped && !mirrored) ? Anchor.LEFT : Anchor.RIGHT;
            Tagged tmp = super.getLayoutData();
            // Any existing anchor is combined with the computed one, and the width and height are
            // kept.
            if (tmp instanceof LayoutBounds) {
                LayoutBounds b = (LayoutBounds) tmp;
                resolvedStyle =
                    new LayoutBounds(Anchor.combine(b.anchor, anchor), b.width,
                        b.height);
            } else {
                resolvedStyle = new LayoutBounds(anchor);
            }
        }
        return resolvedStyle;
    }

    public void setDirty(boolean full) {
        resolvedStyle = null;
        super.setDirty(full);
    }

    public boolean canFocus() {
        return false;
    }

    /**
     * The owner re-lays out its menus before this menu closes.
     */
    public void closeMenu() {
        owner.layoutMenu();
        super.closeMenu();
    }

    public void layoutMenu() {
        showMenuAt(getDisplayX(), getDisplayY());
    }

    public boolean handleBack() {
        // The third argument is true when this is the owner's current menu for its role. If the
        // owner handles the back request, the superclass is skipped.
        if (owner.onBack(this, isForward,
            (isForward && this == Screen.getForwardMenu(owner))
                || !isForward && this == Screen.getBackMenu(owner))) {
            return true;
        }
        return super.handleBack();
    }

    public void setVisibleFlag(boolean visible) {
        visibleFlag = visible;
        updateVisibility();
    }

    private void setActive(boolean value) {
        enabledFlag = value;
        updateVisibility();
    }

    /**
     * Visible only while both the visible and enabled flags are true.
     */
    private void updateVisibility() {
        super.setVisibleFlag(enabledFlag && visibleFlag);
    }

    static void setActiveOf(OwnedElement forwardMenu, boolean b) {
        forwardMenu.setActive(b);
    }

}
