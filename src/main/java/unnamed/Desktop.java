/*
 * Root of the widget tree. It shows one current Screen as its child, keeps a stack of ChildView
 * screens whose top falls back to a remembered default screen, and owns a dialog layer painted
 * over the screens for dialogs, popups and the drag carrier. setCurrentScreen removes the old
 * screen, closes open menu popups, hands the new screen's transition to the canvas and adds the
 * new one. A drag moves the widget into the carrier on the dialog layer until closeActive takes it
 * out. Lookups, layout and painting cover the screens first, then the dialog layer.
 */
package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;

/**
 * This is the root widget of the UI. It paints the current {@link Screen},
 * keeps a stack of {@link ChildView} screens, a layer for popup widgets and
 * the widget being dragged.
 * <p>
 * Use {@link #pushScreen(ChildView)}, {@link #getCurrentScreen()},
 * {@link #getTopScreen()} and {@link #removeScreen(ChildView)} to manage the screens stack.
 * <p>
 * {@link #startDrag(Widget, int, int)} to drag a widget.
 */
public class Desktop extends Widget {

    private final Stack screenStack;

    public Desktop() {
        super("desktop");
        // Drag bounds with no anchor and -1 for both sizes.
        this.dragBounds = new LayoutBounds(null, -1, -1);
        this.screenStack = new Stack();
        this.lastScreen = null;
        this.dialogLayer = new ContainerBinding(this);
        // The carrier starts without a source widget; startDrag fills it and puts it on the dialog
        // layer, and closeActive takes it off again.
        this.dragCarrier = new DraggableWidget(this, null);
    }

    public void setBounds(final int x, final int y, final int width, final int height) {
        super.setBounds(x, y, width, height);
        // The dialog layer always covers the same area as the desktop.
        dialogLayer.setBounds(x, y, width, height);
    }

    public boolean isRoot() {
        return true;
    }

    public Desktop getDesktop() {
        return this;
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Remembers the default screen of the given widget.
     */
    protected void rememberScreen(final Widget dropContainer) {
        final ChildView defaultScreen = dropContainer.getDefaultScreen();
        if (defaultScreen != null) {
            // Only a non-null default screen replaces the remembered one; getTopScreen returns it
            // while the stack is empty.
            this.lastScreen = defaultScreen;
        }
    }

    /**
     * Release the screen saved using {@link #rememberScreen(Widget)}
     */
    protected void forgetScreen(Widget currentDropContainer) {
        // The argument is not used; the remembered screen is cleared whatever widget is passed.
        this.lastScreen = null;
    }

    public ChildView getDefaultScreen() {
        return null;
    }

    public synchronized void setCurrentScreen(Screen screen) {
        if (this.currentScreen == screen) {
            return;
        }
        if (this.currentScreen != null) {
            this.currentScreen.remove();
        }

        // Open menu popups are closed on every real screen change, including a change to null.
        MenuView.showMenuPopupScreen();

        if (screen != null) {
            final Painter transition = screen.getTransition();
            // A transition is handed to the canvas only when a screen was already shown, so the
            // first screen appears without one.
            if (transition != null && this.currentScreen != null) {
                org.kalmeo.kuix.core.Kuix.getCanvas().setTransition(transition);
            }
        }

        this.currentScreen = screen;
        if (screen != null) {
            super.addChild(screen);
        }
    }

    public Widget findComponent(String id) {
        Widget widget = super.findComponent(id);
        if (widget == null) {
            widget = dialogLayer.findComponent(id);
        }
        return widget;
    }

    public ChildView getTopScreen() {
        if (screenStack.isEmpty()) {
            return lastScreen;
        }
        return (ChildView) screenStack.lastElement();
    }

    public void pushScreen(final ChildView screen) {
        // Null and already pushed screens are ignored; a view is created only for a screen that
        // has none.
        if (screen != null && !screenStack.contains(screen)) {
            screenStack.push(screen);
            if (screen.getView() == null) {
                screen.createView();
            }
        }
    }

    public void removeScreen(final ChildView screen) {
        screenStack.removeElement(screen);
    }

    public Layout getDefaultLayout() {
        return GridLayout.DEFAULT;
    }

    public Tagged getLayoutData() {
        return null;
    }

    public Padding getDefaultFocusStyle() {
        return DEFAULT_FOCUS_STYLE;
    }

    public Padding getBackStyle() {
        return DEFAULT_BACK_STYLE;
    }

    public Padding getForwardStyle() {
        return DEFAULT_FORWARD_STYLE;
    }

    public void startDrag(final Widget component, int x, int y) {
        if (component != null) {
            this.dragCarrier.startDrag(component, x, y);
            dialogLayer.addChild(dragCarrier);
        }
    }

    public Widget getActiveComponent() {
        return this.dragCarrier.getFirstChild();
    }

    public Widget closeActive(final boolean restore) {
        final Widget activeComponent = this.getActiveComponent();

        final Widget source = dragCarrier.getDragSource();
        // The widget goes back to its source only when restore is asked and a source is known;
        // otherwise it is removed. The carrier leaves the dialog layer either way, and the result
        // is null when nothing was dragged.
        if (restore && source != null) {
            source.addChild(activeComponent);
        } else {
            if (activeComponent != null) {
                activeComponent.remove();
            }
        }
        dragCarrier.remove();

        return activeComponent;
    }

    public void showDialog(final Widget menu) {
        this.dialogLayer.addChild(menu);
    }

    public void closeScreensByName(final String tagName) {
        if (tagName == null) {
            return;
        }

        Widget child = dialogLayer.getFirstChild();
        while (child != null) {
            if (tagName.equals(child.getName())) {
                // The next sibling is read before remove, so the walk goes on from the right
                // widget once the child leaves the layer.
                final Widget next = child.nextSibling;
                child.remove();
                child = next;
            } else {
                child = child.nextSibling;
            }
        }
    }

    /**
     * Outside callers can't add children here: this adds nothing and returns null, while
     * setCurrentScreen adds screens through the superclass method.
     */
    public Widget addChild(Widget child) {
        return null;
    }

    public void clearScreens() {
        // Precondition: getTopScreen must not return null, since hide is called on it before the
        // stack is emptied and the current screen dropped.
        getTopScreen().hide();
        screenStack.removeAllElements();
        setCurrentScreen(null);
    }

    public void onChildChanged(Widget child) {
        super.onChildChanged(child);
        org.kalmeo.kuix.core.Kuix.getCanvas().revalidate();
    }

    public void relayout() {
        computeLayout();
    }

    protected void computeLayout() {
        super.computeLayout();
        dialogLayer.computeLayout();
    }

    protected void updateBounds(final int x, final int y, final int width, final int height) {
        // Only asks the canvas to repaint the given area; nothing else is done with the bounds
        // here.
        org.kalmeo.kuix.core.Kuix.getCanvas().repaintArea(x, y, width, height);
    }

    public void paint(Graphics g) {
        // White background when none is set
        if (getBackgroundColor() == null) {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paint(g);
        // Over a top dialog whose background color is set, lines in that color, two pixels apart,
        // hatch the screens before the dialog layer paints. The first loop draws diagonals from
        // the top edge to the left edge; the second starts where i stopped. On a 240 by 320
        // display, i ends at 320 and the second loop draws (320, j) to (j, 320) for j from 0 to
        // 238.
        if (dialogLayer.getTopWidget() != null) {
            final Color color = dialogLayer.getTopWidget().getBackgroundColor();
            if (color != null) {
                int width = Math.max(getWidth(), getHeight());
                int height = Math.min(getWidth(), getHeight());

                g.setColor(color.getValue());
                int i = 0;
                while (i < width) {
                    g.drawLine(i, 0, 0, i);
                    i += 2;
                }
                int j = 0;
                while (j < height) {
                    g.drawLine(i, j, j, i);
                    j += 2;
                }
            }
        }
        dialogLayer.paint(g);
    }

    public void paintContent(Graphics g) {
        paintChildren(g);
    }

    static LayoutBounds getDragStyle(Desktop desktop) {
        return desktop.dragBounds;
    }

    static ContainerBinding getDialogLayer(Desktop desktop) {
        return desktop.dialogLayer;
    }

    // Fields
    private static final Padding DEFAULT_FOCUS_STYLE = new Padding();
    private static final Padding DEFAULT_BACK_STYLE = new Padding();
    private static final Padding DEFAULT_FORWARD_STYLE = new Padding();
    private Screen currentScreen;
    private final LayoutBounds dragBounds;
    private final DraggableWidget dragCarrier;
    private final ContainerBinding dialogLayer;
    private ChildView lastScreen;
}
