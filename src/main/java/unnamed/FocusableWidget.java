package unnamed;

/**
 * Base class for all widgets handling the focus. Widget with
 * this class can receive focus like a button or a text input for
 * example.
 */
public class FocusableWidget extends Widget {
    /**
     * The states reported by getStateNames; isState answers for each of them.
     */
    protected static final String[] stateNames = {"hover", "disabled"};
    protected boolean focusable = true;
    protected boolean hovered = false;
    private String onFocusName;
    private String onLostFocusName;
    protected boolean enabled = true;
    private boolean pendingFocus = false;

    public FocusableWidget() {
    }

    public FocusableWidget(final String theType) {
        super(theType);
    }

    /**
     * Handles the focus-related attributes. For "focused", only a true value has an effect: it
     * requests focus, and false does nothing.
     */
    public boolean setAttribute(final String theName, final String theValue) {
        if ("onfocus".equals(theName)) {
            this.setOnFocus(theValue);
            return true;
        } else if ("onlostfocus".equals(theName)) {
            this.setOnLostFocus(theValue);
            return true;
        } else if ("enabled".equals(theName)) {
            this.setEnabled(BooleanUtil.parseBoolean(theValue));
            return true;
        } else if ("focusable".equals(theName)) {
            this.setFocusable(BooleanUtil.parseBoolean(theValue));
            return true;
        } else if ("focused".equals(theName)) {
            if (BooleanUtil.parseBoolean(theValue)) {
                this.requestFocus();
            }
            return true;
        }
        return super.setAttribute(theName, theValue);
    }

    public Object getAttribute(final String theName) {
        // Focus is reported as the hover flag.
        if ("focused".equals(theName)) {
            return BooleanUtil.booleanToString(this.isHovered());
        }
        return super.getAttribute(theName);
    }

    /**
     * True to be able to request the focus of the widget, false else
     *
     * @param theFocusable
     */
    public void setFocusable(final boolean theFocusable) {
        this.focusable = theFocusable;

        // Release the focus if it was set on this widget
        if (!theFocusable) {
            this.releaseFocus();
        }
    }

    /**
     * @return True if the widget can be focused
     */
    public boolean canFocus() {
        // True only when the widget is both enabled and focusable. Either flag being false blocks
        // requestFocus, focusing by key, and subclass behaviour that is gated on canFocus.
        return this.enabled && this.focusable ? true : false;
    }

    /**
     * @return True if the widget is actually hovered
     */
    public boolean isHovered() {
        return this.hovered;
    }

    /**
     * @return True if the widget is actually enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * @param theEnabled True to enable the widget, false to disable it
     */
    public void setEnabled(final boolean theEnabled) {
        this.enabled = theEnabled;
        // Restyles the widget, because the disabled state has changed.
        this.invalidateStyle(true);

        // release the focus if needed
        if (!theEnabled) {
            this.releaseFocus();
        }
    }

    public void onFocusChanged(final boolean theFocused) {
        if (!theFocused) {
            // On focus loss, the focus is released in the child view before the base class reacts.
            this.releaseFocus();
        }
        super.onFocusChanged(theFocused);
    }

    /**
     * @param theAction The name of the action link to the widget
     */
    public void setOnFocus(final String theAction) {
        this.onFocusName = theAction;
    }

    /**
     * @param theAction The name of the action link to the widget
     */
    public void setOnLostFocus(final String theAction) {
        this.onLostFocusName = theAction;
    }

    public String[] getStateNames() {
        return stateNames;
    }

    public boolean isState(final String theState) {
        if ("hover".equals(theState)) {
            return this.isHovered();
        } else if ("disabled".equals(theState)) {
            return !this.isEnabled();
        }
        return false;
    }

    /**
     * To release the focus if set on this widget
     */
    public void releaseFocus() {
        // Move the focus to another widget, or clear it
        ChildView childView;
        // Acts only when this widget holds the focus and belongs to a child view. It tries moving
        // the focus forward, then backward. If both moves leave it here, the focus is cleared.
        if (this.isHovered() && (childView = this.getChildView()) != null) {
            childView.moveFocus(true, null);
            if (childView.getFocused() == this) {
                childView.moveFocus(false, null);
                if (childView.getFocused() == this) {
                    childView.setFocused(null);
                }
            }
        }
    }

    public void dispose() {
        // Releases the focus first, so the child view ends up focused on another widget or on
        // none.
        this.releaseFocus();
        super.dispose();
    }

    /**
     * Request the focus of the widget.
     * Only one widget can have the focus at a particular moment.
     */
    public void requestFocus() {
        if (this.canFocus()) {
            final ChildView childView = this.getChildView();
            if (childView != null) {
                // Scrolls the containing pane to show the widget before giving it the focus.
                final Popup slot = childView.getScrollPane(this);
                if (slot != null) {
                    slot.scrollTo(this, false);
                }
                childView.setFocused(this);
            } else {
                // Without a child view the request is kept in pendingFocus and retried in
                // onChildRemoved.
                this.pendingFocus = true;
            }
        }
    }

    public boolean handleEvent(final byte theEvent) {
        switch (theEvent) {
            case 30: // focus gained
                // Sets the hover state and restyles, then fires the onfocus action if one is set,
                // then propagates the change.
                this.hovered = true;
                this.invalidateStyle(true);
                if (this.onFocusName != null) {
                    org.kalmeo.kuix.core.Kuix.dispatchAction(org.kalmeo.kuix.core.Kuix.parseAction(this.onFocusName, this));
                }
                propagateFocus(this, false);
                return true;
            case 31: // focus lost
                this.hovered = false;
                invalidateStyle(true);
                if (this.onLostFocusName != null) {
                    org.kalmeo.kuix.core.Kuix.dispatchAction(org.kalmeo.kuix.core.Kuix.parseAction(this.onLostFocusName, this));
                }
                propagateFocus(this, true);
                return true;
        }
        return super.handleEvent(theEvent);
    }

    public boolean onEvent(final byte theType, final int theKeyState, final int theKey) {
        // A pointer release (21) requests focus when the widget can take it. Others go to the base class.
        if (this.canFocus() && theType == 21) {
            this.requestFocus();
            return true;
        }
        return super.onEvent(theType, theKeyState, theKey);
    }

    protected void onChildRemoved(final Widget theChild) {
        // Retries a deferred request. The flag is cleared afterwards, so each deferred request is
        // retried only once here.
        if (this.pendingFocus) {
            this.requestFocus();
            this.pendingFocus = false;
        }
    }
}
