package unnamed;

/**
 * Focus manager of a widget subtree (a screen, a menu popup): which widget has the focus, moving
 * it with the keys, and scrolling it into view. A manager made with <code>fireEvent</code> is in
 * charge of its widget's subtree (its widgets find it through {@link Widget#getChildView()}); one
 * made without only remembers the last focused widget of the subtree.
 */
public class ChildView {

    private final Widget widget;
    private final boolean fireEvent;
    private Widget focused;
    private Widget current;

    public ChildView(Widget widget, boolean fireEvent) {
        this.widget = widget;
        this.fireEvent = fireEvent;
        if (fireEvent) {
            widget.childView = this;
        }
    }

    public Widget getFocused() {
        return focused;
    }

    /**
     * Gives the focus to a widget (null: none), sending focus lost (31) and gained (30).
     */
    public void setFocused(Widget newFocused) {
        if (newFocused == focused) {
            return;
        }
        Widget old = focused;
        focused = newFocused;
        if (old != null) {
            old.handleEvent((byte) 31);
            TextElement.scrollTexts(old, false);
        }
        if (newFocused != null) {
            current = newFocused;
            newFocused.handleEvent((byte) 30);
            TextElement.scrollTexts(newFocused, true);
        }
    }

    /**
     * The focused widget, or the first focusable one once the manager is shown.
     */
    public Widget getView() {
        return focused;
    }

    public void createView() {
        if (focused == null) {
            moveFocus(true, null);
        }
    }

    /**
     * The last widget of the subtree that had the focus.
     */
    public Widget getCurrent() {
        ChildView manager = widget.getChildView();
        if (manager != null && manager != this) {
            Widget f = manager.getFocused();
            for (Widget w = f; w != null; w = w.parent) {
                if (w == widget) {
                    current = f;
                    break;
                }
            }
        }
        return current;
    }

    /**
     * Takes the first focusable widget of the subtree as the current one (and focuses it).
     */
    public void refresh() {
        current = next(widget, null, true);
        if (current != null && current.canFocus()) {
            ChildView manager = fireEvent ? this : widget.getChildView();
            if (manager != null) {
                manager.setFocused(current);
            }
        }
    }

    /**
     * Forgets the focus.
     */
    public void reset() {
        focused = null;
        current = null;
    }

    /**
     * The focus is dropped when the manager goes away.
     */
    public void hide() {
        setFocused(null);
    }

    /**
     * Moves the focus to the next (or previous) focusable widget after <code>from</code> (null:
     * after the focused one). Returns true when the focus moved.
     */
    public boolean moveFocus(boolean forward, Widget from) {
        Widget start = from != null ? from : focused;
        Widget target = next(widget, start, forward);
        if (target == null || target == focused) {
            return false;
        }
        if (target instanceof FocusableWidget) {
            ((FocusableWidget) target).requestFocus();
        } else {
            setFocused(target);
        }
        return focused == target;
    }

    /**
     * The focusable widget of the subtree after <code>start</code> in tree order (before it when
     * not <code>forward</code>), or the first (last) one when start is null.
     */
    private static Widget next(Widget root, Widget start, boolean forward) {
        Widget w = start == null ? null : step(root, start, forward);
        if (start == null) {
            w = forward ? root.getFirstChild() : deepest(root);
            if (w == root) {
                w = null;
            }
        }
        while (w != null) {
            if (w.isVisible() && w.canFocus() && w != start) {
                return w;
            }
            w = step(root, w, forward);
        }
        return null;
    }

    private static Widget deepest(Widget w) {
        while (w.getLastChild() != null) {
            w = w.getLastChild();
        }
        return w;
    }

    private static Widget step(Widget root, Widget w, boolean forward) {
        if (forward) {
            if (w.getFirstChild() != null && w.isVisible()) {
                return w.getFirstChild();
            }
            while (w != null && w != root) {
                if (w.nextSibling != null) {
                    return w.nextSibling;
                }
                w = w.parent;
            }
            return null;
        }
        if (w == root) {
            return null;
        }
        Widget parent = w.parent;
        if (parent == null) {
            return null;
        }
        Widget previous = w.previousSibling;
        if (previous == null) {
            return parent == root ? null : parent;
        }
        return deepest(previous);
    }

    /**
     * The scroll pane that shows <code>w</code>, or null.
     */
    public Popup getScrollPane(Widget w) {
        for (Widget p = w.parent; p != null && p != widget.parent; p = p.parent) {
            if (p instanceof Popup) {
                return (Popup) p;
            }
        }
        return null;
    }

    /**
     * A key event (10 pressed, 11 released, 12 repeated) with its key state. The focused widget
     * gets it first; back goes to the managed widget; up and down (left and right) then move the
     * focus, or scroll when nothing more can take it. Returns false for a key it did not use.
     */
    public boolean handleKey(byte type, int keyState) {
        if (focused != null && !isInside(focused)) {
            // The focused widget left the tree (a bound list rebuilt its rows).
            focused = null;
        }
        if (focused != null && focused.onEvent(type, keyState, 0)) {
            return true;
        }
        if (type != 10 && type != 12) {
            return false;
        }
        if (keyState == Widget.KEY_BACK && type == 10) {
            return widget.handleBack();
        }
        boolean forward = keyState == Widget.KEY_DOWN || keyState == Widget.KEY_RIGHT;
        if (forward || keyState == Widget.KEY_UP || keyState == Widget.KEY_LEFT) {
            Popup pane = focused != null ? getScrollPane(focused) : null;
            if (pane == null) {
                pane = firstPane(widget);
            }
            if (moveFocus(forward, null)) {
                return true;
            }
            return pane != null && pane.scrollStep(forward);
        }
        return false;
    }

    private boolean isInside(Widget w) {
        while (w != null && w != widget) {
            w = w.parent;
        }
        return w == widget;
    }

    private static Popup firstPane(Widget w) {
        if (w instanceof Popup) {
            return (Popup) w;
        }
        for (Widget c = w.getFirstChild(); c != null; c = c.nextSibling) {
            Popup p = firstPane(c);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /**
     * A key the manager did not use: back and the soft keys close the menu popup it serves.
     */
    protected boolean dispatchKey(byte type, int keyState) {
        if (type == 10 && widget instanceof MenuPopup) {
            MenuView owner = ((MenuPopup) widget).getOwner();
            if (keyState == Widget.KEY_BACK || keyState == Widget.KEY_LEFT) {
                owner.refreshMenu();
                return true;
            } else if (keyState == Widget.KEY_SOFT1 || keyState == Widget.KEY_SOFT2) {
                owner.closeMenu();
                return true;
            }
        }
        return false;
    }
}
