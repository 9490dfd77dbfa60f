package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every widget: a node of the widget tree with bounds, styles read from the CSS rules
 * ({@link Style}), attributes, bound values and events.
 * <p>
 * Events go through {@link #onEvent(byte, int, int)}: 10 key pressed, 11 released, 12
 * repeated (second argument the key state: 1 up, 2 down, 4 left, 8 right, 16 back, 32 and 64
 * the soft keys, 128 fire); 20 pointer pressed, 21 released, 22 dragged, 23 dropped (then the
 * desktop coordinates x, y).
 */
public class Widget {

    static final int KEY_UP = 1;
    static final int KEY_DOWN = 2;
    static final int KEY_LEFT = 4;
    static final int KEY_RIGHT = 8;
    static final int KEY_BACK = 16;
    static final int KEY_SOFT1 = 32;
    static final int KEY_SOFT2 = 64;
    static final int KEY_FIRE = 128;

    private static final Padding NO_PADDING = new Padding();
    private static final Spacing NO_SPACING = new Spacing(0, 0);
    private static final LayoutCell NO_SIZE = new LayoutCell();
    private static final Size NO_SPAN = new Size(1, 1);
    private static final Layout DEFAULT_LAYOUT = new FlowLayout(false, Anchor.EXPAND);

    // Tree
    public Widget parent;
    public Widget nextSibling;
    Widget previousSibling;
    private Widget firstChild;
    private Widget lastChild;
    /** The widget hosting this tree when it has no parent (a layer of the desktop). */
    protected Widget root;
    /** The focus manager of the subtree rooted here, if any. */
    ChildView childView;

    private final String tagName;
    private String id;
    private String styleClass;
    private Style inlineStyle;
    private Hashtable styleCache;
    private boolean visible = true;

    // Bounds
    private int x;
    private int y;
    private int width;
    private int height;

    // Data binding
    private Dictionary dictionary;
    private Vector bindings;
    /** Set by the XML loader on a widget holding rows: the list key and the row template. */
    public String itemsKey;
    public Object itemTemplate;

    public Widget() {
        this(null);
    }

    public Widget(String tagName) {
        this.tagName = tagName;
    }

    // ------------------------------------------------------------------ tree

    /**
     * The tag name (XML tag and CSS type selector).
     */
    public String getName() {
        return tagName;
    }

    public String getId() {
        return id;
    }

    public Widget getFirstChild() {
        return firstChild;
    }

    public Widget getLastChild() {
        return lastChild;
    }

    /**
     * The last child: the one painted on top.
     */
    public Widget getTopWidget() {
        return lastChild;
    }

    /**
     * Appends a child, taking it from its former parent first. Returns this widget.
     */
    public Widget addChild(Widget child) {
        if (child == null) {
            return this;
        }
        if (child.parent != null) {
            child.remove();
        }
        child.parent = this;
        child.previousSibling = lastChild;
        child.nextSibling = null;
        if (lastChild == null) {
            firstChild = child;
        } else {
            lastChild.nextSibling = child;
        }
        lastChild = child;
        child.onParentChanged(this);
        child.clearStyles();
        childAdded(child);
        child.onAttached(this);
        onChildChanged(child);
        return this;
    }

    /**
     * Unlinks a child from this widget.
     */
    protected void removeChild(Widget child) {
        if (child == null || child.parent != this) {
            return;
        }
        if (child.previousSibling == null) {
            firstChild = child.nextSibling;
        } else {
            child.previousSibling.nextSibling = child.nextSibling;
        }
        if (child.nextSibling == null) {
            lastChild = child.previousSibling;
        } else {
            child.nextSibling.previousSibling = child.previousSibling;
        }
        child.parent = null;
        child.nextSibling = null;
        child.previousSibling = null;
        child.onDetached(this);
        onChildRemoved(child);
        onChildChanged(child);
    }

    /**
     * Detaches this widget from its parent.
     */
    public void remove() {
        if (parent != null) {
            parent.removeChild(this);
        }
    }

    /**
     * Removes every child.
     */
    public void unlinkChildren() {
        while (firstChild != null) {
            removeChild(firstChild);
        }
    }

    /**
     * Replaces the children of this widget by the given one. Returns this widget.
     */
    public Widget setContent(Widget content) {
        unlinkChildren();
        return addChild(content);
    }

    /**
     * Replaces the children of this widget by the children of <code>source</code>, which are
     * moved here.
     */
    public void attach(Widget source) {
        unlinkChildren();
        if (source != null) {
            while (source.firstChild != null) {
                addChild(source.firstChild);
            }
        }
    }

    /**
     * Detaches this widget and drops its children and bindings.
     */
    public void dispose() {
        remove();
        if (dictionary != null) {
            dictionary.removeListener(this);
        }
        while (firstChild != null) {
            firstChild.dispose();
        }
    }

    /**
     * Clears the state the widget got from use (subclasses add theirs).
     */
    public void reset() {
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            w.reset();
        }
    }

    /** The screen holding this widget is being shown. */
    public void onShow() {
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            w.onShow();
        }
    }

    /** The screen holding this widget goes away. */
    public void onClose() {
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            w.onClose();
        }
    }

    /** Hook: a child was appended. */
    protected void childAdded(Widget child) {
    }

    /** Hook: a child was removed. */
    protected void onChildRemoved(Widget child) {
    }

    /** Hook: this widget got a new parent. */
    protected void onParentChanged(Widget newParent) {
    }

    /** Hook: this widget was added to a parent. */
    protected void onAttached(Widget newRoot) {
    }

    /** Hook: this widget was removed from its parent. */
    protected void onDetached(Widget oldRoot) {
    }

    /**
     * The desktop this widget is shown on, or null.
     */
    public Desktop getDesktop() {
        Widget w = this;
        while (w.parent != null) {
            w = w.parent;
        }
        if (w instanceof Desktop) {
            return (Desktop) w;
        }
        return w.root != null ? w.root.getDesktop() : null;
    }

    /**
     * The focus manager in charge of this widget: the nearest one up the tree.
     */
    public ChildView getChildView() {
        for (Widget w = this; w != null; w = w.parent != null ? w.parent : w.root) {
            if (w.childView != null) {
                return w.childView;
            }
        }
        return null;
    }

    /**
     * The focus manager a desktop falls back to for this widget (none by default).
     */
    public ChildView getDefaultScreen() {
        return null;
    }

    /**
     * Finds a widget by id in this subtree.
     */
    public Widget findComponent(String id) {
        if (id == null) {
            return null;
        }
        if (id.equals(this.id)) {
            return this;
        }
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            Widget found = w.findComponent(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Finds a direct child by its tag name (the internal parts of a widget answer here).
     */
    public Widget findChild(String name) {
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            if (name != null && name.equals(w.getName())) {
                return w;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ attributes and binding

    /**
     * Sets an attribute. Returns false for a name the widget does not know.
     */
    public boolean setAttribute(String name, String value) {
        if ("id".equals(name)) {
            id = value;
            return true;
        } else if ("class".equals(name)) {
            styleClass = value;
            setDirty(true);
            return true;
        } else if ("style".equals(name)) {
            inlineStyle = Style.parseDeclarations("*", value);
            setDirty(true);
            return true;
        } else if ("visible".equals(name)) {
            setVisibleFlag(BooleanUtil.parseBoolean(value));
            return true;
        } else if ("items".equals(name)) {
            itemsKey = value;
            return true;
        }
        return false;
    }

    public Object getAttribute(String name) {
        if ("id".equals(name)) {
            return id;
        } else if ("class".equals(name)) {
            return styleClass;
        } else if ("visible".equals(name)) {
            return BooleanUtil.booleanToString(visible);
        }
        return null;
    }

    /**
     * Binds an attribute to an expression holding <code>@{name}</code> or
     * <code>@{name|default}</code> parts; it is set now if a dictionary is reachable, and again
     * whenever one of those names changes.
     */
    public void bindAttribute(String name, String expression) {
        Vector keys = new Vector();
        int start = expression.indexOf("@{");
        while (start != -1) {
            int end = expression.indexOf('}', start);
            if (end == -1) {
                break;
            }
            String key = expression.substring(start + 2, end);
            int bar = key.indexOf('|');
            keys.addElement(bar == -1 ? key : key.substring(0, bar));
            start = expression.indexOf("@{", end);
        }
        String[] names = new String[keys.size()];
        keys.copyInto(names);
        if (bindings == null) {
            bindings = new Vector();
        }
        AttributeBinding binding = new AttributeBinding(this, name, names, expression, null);
        bindings.addElement(binding);
        binding.validate();
    }

    /**
     * The dictionary the values of the widget come from: its own or its nearest ancestor's.
     */
    static Dictionary getDictionary(Widget widget) {
        for (Widget w = widget; w != null; w = w.parent != null ? w.parent : w.root) {
            if (w.dictionary != null) {
                return w.dictionary;
            }
        }
        return null;
    }

    public void setDictionary(Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Looks a value up in the widget's data; <code>strict</code> keeps to its own dictionary.
     */
    protected Object lookup(String key, boolean strict) {
        Dictionary d = strict ? dictionary : getDictionary(this);
        return d != null ? d.lookupValue(key) : null;
    }

    /**
     * Called when a dictionary takes this widget as listener: applies the bindings of the whole
     * subtree and builds the rows of bound lists.
     */
    public void onAttach() {
        if (bindings != null) {
            for (int i = 0; i < bindings.size(); i++) {
                ((AttributeBinding) bindings.elementAt(i)).validate();
            }
        }
        if (itemsKey != null && itemTemplate != null) {
            org.kalmeo.kuix.core.Rows.update(this, (byte) 0, getDictionary(this));
        }
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            if (w.dictionary == null) {
                w.onAttach();
            }
        }
    }

    /**
     * Re-applies the bindings of the subtree that use <code>key</code>.
     */
    public void onValueChanged(String key) {
        if (bindings != null) {
            for (int i = 0; i < bindings.size(); i++) {
                AttributeBinding b = (AttributeBinding) bindings.elementAt(i);
                if (b.containsValue(key)) {
                    b.validate();
                }
            }
        }
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            if (w.dictionary == null) {
                w.onValueChanged(key);
            }
        }
    }

    /**
     * A list bound in the dictionary changed (1, 2, 3 item added, 7 list removed).
     */
    public void dispatchEvent(byte type, String key, Dictionary value, NodeIterator values) {
        if (itemsKey != null && itemTemplate != null && itemsKey.equals(key)) {
            org.kalmeo.kuix.core.Rows.update(this, type, value);
        }
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            if (w.dictionary == null) {
                w.dispatchEvent(type, key, value, values);
            }
        }
    }

    // ------------------------------------------------------------------ styles

    public String getStyleClass() {
        return styleClass;
    }

    /**
     * Value of a style property: the widget's override, then its CSS rules and inline style, then
     * (when <code>inherited</code>) its parent's value, then the widget's default.
     */
    public Object evaluate(String name, boolean inherited) {
        Object value = getStyleOverride(name);
        if (value == null) {
            value = getStyleValue(name);
        }
        if (value == null && inherited && parent != null) {
            value = parent.evaluate(name, true);
        }
        if (value == null) {
            value = getDefaultStyleValue(name);
        }
        return value;
    }

    private Object getStyleValue(String name) {
        if (styleCache == null) {
            styleCache = new Hashtable();
        }
        Object value = styleCache.get(name);
        if (value == null) {
            value = inlineStyle != null ? inlineStyle.get(name, false) : null;
            if (value == null) {
                value = Style.lookup(this, name);
            }
            styleCache.put(name, value != null ? value : styleCache);
        }
        return value == styleCache ? null : value;
    }

    /** Value that replaces the CSS one (null: none). */
    protected Object getStyleOverride(String name) {
        return null;
    }

    /** Value used when no rule gives one. */
    protected Object getDefaultStyleValue(String name) {
        return null;
    }

    public boolean isState(String state) {
        return false;
    }

    private void clearStyles() {
        styleCache = null;
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            w.clearStyles();
        }
    }

    /**
     * Drops the cached style values (of the whole subtree when <code>full</code>).
     */
    public void setDirty(boolean full) {
        styleCache = null;
        if (full) {
            for (Widget w = firstChild; w != null; w = w.nextSibling) {
                w.setDirty(true);
            }
        }
        invalidate();
    }

    /**
     * The widget's state changed: its styles are read again.
     */
    public void invalidateStyle(boolean full) {
        setDirty(full);
        repaint();
    }

    public Layout getLayout() {
        Object layout = evaluate("layout", false);
        return layout instanceof Layout ? (Layout) layout : getDefaultLayout();
    }

    public Layout getDefaultLayout() {
        return DEFAULT_LAYOUT;
    }

    /** The layout data the parent's layout reads (LayoutBounds or Mode). */
    public Tagged getLayoutData() {
        Object data = evaluate("layout-data", false);
        return data instanceof Tagged ? (Tagged) data : null;
    }

    public Padding getPadding() {
        Object p = evaluate("padding", false);
        return p instanceof Padding ? (Padding) p : NO_PADDING;
    }

    public Padding getMargin() {
        Object p = evaluate("margin", false);
        return p instanceof Padding ? (Padding) p : NO_PADDING;
    }

    public Padding getBorder() {
        Object p = evaluate("border", false);
        return p instanceof Padding ? (Padding) p : NO_PADDING;
    }

    public Anchor getAlign() {
        Object a = evaluate("align", false);
        return a instanceof Anchor ? (Anchor) a : Anchor.TOP_LEFT;
    }

    public Spacing getSpacing() {
        Object s = evaluate("gap", false);
        return s instanceof Spacing ? (Spacing) s : NO_SPACING;
    }

    /** The minimum size the layouts give this widget ("min-size"). */
    public LayoutCell getMinSize() {
        Object s = evaluate("min-size", false);
        return s instanceof LayoutCell ? (LayoutCell) s : NO_SIZE;
    }

    /** Columns and rows a grid cell spans ("span"). */
    public Size getSpan() {
        Object s = evaluate("span", false);
        return s instanceof Size ? (Size) s : NO_SPAN;
    }

    public Color getBackgroundColor() {
        Object c = evaluate("background-color", false);
        return c instanceof Color ? (Color) c : null;
    }

    public Color getColor() {
        Object c = evaluate("color", true);
        return c instanceof Color ? (Color) c : null;
    }

    public Color getBorderColor() {
        Object c = evaluate("border-color", false);
        return c instanceof Color ? (Color) c : null;
    }

    /** The text a widget without children shows itself (text widgets). */
    protected String getDisplayText() {
        return null;
    }

    protected Font getFont() {
        Object face = evaluate("font-face", true);
        Object style = evaluate("font-style", true);
        Object size = evaluate("font-size", true);
        return Font.getFont(face != null ? ((Integer) face).intValue() : 0,
            style != null ? ((Integer) style).intValue() : 0, size != null ? ((Integer) size).intValue() : 0);
    }

    // ------------------------------------------------------------------ bounds and layout

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** X of this widget on the desktop. */
    public int getDisplayX() {
        int result = getX();
        for (Widget w = parent; w != null; w = w.parent) {
            result += w.getX() + w.childOffsetX();
        }
        return result;
    }

    /** Y of this widget on the desktop. */
    public int getDisplayY() {
        int result = getY();
        for (Widget w = parent; w != null; w = w.parent) {
            result += w.getY() + w.childOffsetY();
        }
        return result;
    }

    /** Width its layout places the children in. */
    public int getAvailableWidth() {
        return getWidth();
    }

    public int getAvailableHeight() {
        return getHeight();
    }

    public int getInnerWidth() {
        Padding p = getPadding();
        return getWidth() - p.left - p.right;
    }

    public int getInnerHeight() {
        Padding p = getPadding();
        return getHeight() - p.top - p.bottom;
    }

    protected void setBounds(int x, int y, int width, int height) {
        Padding m = getMargin();
        this.x = x + m.left;
        this.y = y + m.top;
        this.width = width - m.left - m.right;
        this.height = height - m.top - m.bottom;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * True while the widget and its parents are visible on a desktop.
     */
    public boolean isDisplayed() {
        for (Widget w = this; w != null; w = w.parent) {
            if (!w.visible) {
                return false;
            }
        }
        return getDesktop() != null;
    }

    public void setVisibleFlag(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            invalidate();
        }
    }

    /**
     * Natural size of the widget for the given width: a new cell (the layouts chain them).
     */
    public LayoutCell measure(int maxWidth) {
        LayoutCell cell = new LayoutCell(this);
        Padding m = getMargin();
        getLayout().measure(this, maxWidth - m.left - m.right, cell);
        String text = getDisplayText();
        if (text != null && firstChild == null) {
            Font font = getFont();
            Padding p = getPadding();
            cell.width = Math.max(cell.width, Math.min(maxWidth - m.left - m.right, font.stringWidth(text) + p.left + p.right));
            cell.height = Math.max(cell.height, font.getHeight() + p.top + p.bottom);
        }
        cell.width += m.left + m.right;
        cell.height += m.top + m.bottom;
        return cell;
    }

    /**
     * Lays the children out in the current bounds, then their children.
     */
    protected void computeLayout() {
        updateValueModel();
        getLayout().layout(this);
        boolean first = true;
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            if (w.isVisible()) {
                onChildLayout(w, first);
                first = false;
                w.computeLayout();
            }
        }
    }

    /** Hook: runs before the children are laid out. */
    protected void updateValueModel() {
    }

    /** Hook: a child has just been placed. */
    protected void onChildLayout(Widget child, boolean first) {
    }

    /**
     * The widget's size or content changed: the desktop lays out again.
     */
    public void invalidate() {
        Widget up = parent != null ? parent : root;
        if (up != null) {
            up.onChildChanged(this);
        }
    }

    public void refresh() {
        invalidate();
    }

    public void onChildChanged(Widget child) {
        invalidate();
    }

    /** Asks the desktop to repaint this widget. */
    public void repaint() {
        Widget up = parent != null ? parent : root;
        if (up != null) {
            up.updateBounds(getX(), getY(), getWidth(), getHeight());
        }
    }

    /** An area of a child (in this widget's coordinates) needs painting. */
    protected void updateBounds(int x, int y, int width, int height) {
        Widget up = parent != null ? parent : root;
        if (up != null) {
            up.updateBounds(getX() + x, getY() + y, width, height);
        }
    }

    // ------------------------------------------------------------------ painting

    protected void paint(Graphics g) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.translate(x, y);
        g.clipRect(0, 0, width, height);
        if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
            paintBackground(g);
            paintBorder(g);
            paintContent(g);
        }
        g.translate(-x, -y);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    protected void paintBackground(Graphics g) {
        Color background = getBackgroundColor();
        if (background != null) {
            g.setColor(background.getValue());
            g.fillRect(0, 0, width, height);
        }
    }

    protected void paintBorder(Graphics g) {
        Padding border = getBorder();
        Color color = getBorderColor();
        if (color == null || border == NO_PADDING) {
            return;
        }
        g.setColor(color.getValue());
        g.fillRect(0, 0, width, border.top);
        g.fillRect(0, height - border.bottom, width, border.bottom);
        g.fillRect(0, 0, border.left, height);
        g.fillRect(width - border.right, 0, border.right, height);
    }

    protected void paintContent(Graphics g) {
        String text = getDisplayText();
        if (text != null && firstChild == null) {
            Color color = getColor();
            Padding p = getPadding();
            g.setColor(color != null ? color.getValue() : 0);
            g.setFont(getFont());
            int shift = this instanceof TextElement ? ((TextElement) this).scrollOffset : 0;
            g.drawString(text, p.left - shift, p.top, Graphics.TOP | Graphics.LEFT);
        }
        paintChildren(g);
    }

    protected void paintChildren(Graphics g) {
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            w.paint(g);
        }
    }

    // ------------------------------------------------------------------ events and focus

    /**
     * The one event entry (see the class comment). Returns true when the event was used.
     */
    public boolean onEvent(byte type, int a, int b) {
        return this instanceof Desktop && dispatch((Desktop) this, type, a, b);
    }

    /** The widget that took the last pointer press (it gets the drags). */
    private static Widget pressed;

    /**
     * The desktop's share of an event from the canvas: keys go to the focus manager of the top
     * dialog (a menu popup) or of the current screen; pointer events to the widget under the
     * pointer and up its parents until one uses them.
     */
    private static boolean dispatch(Desktop desktop, byte type, int a, int b) {
        if (type >= 10 && type <= 12) {
            ChildView view = desktop.getTopScreen();
            if (view == null && desktop.getCurrentScreen() != null) {
                view = desktop.getCurrentScreen().getChildView();
            }
            return view != null && view.handleKey(type, a);
        }
        Widget layer = Desktop.getDialogLayer(desktop);
        Widget carrier = desktop.getActiveComponent() != null ? desktop.getActiveComponent().parent : null;
        if (carrier != null && type == 22) {
            return carrier.onEvent(type, a, b);
        }
        if (pressed != null && type == 22) {
            return pressed.onEvent(type, a, b);
        }
        if (carrier != null) {
            carrier.visible = false;
        }
        Widget target = layer.widgetAt(a, b, 0, 0);
        if (target == layer) {
            target = null;
            if (type == 20 && layer.getTopWidget() instanceof MenuPopup) {
                // A press outside the open menus closes them.
                MenuView.showMenuPopupScreen();
                return true;
            }
        }
        if (target == null) {
            target = desktop.widgetAt(a, b, 0, 0);
        }
        if (carrier != null) {
            carrier.visible = true;
        }
        Widget user = bubble(target, type, a, b);
        if (type == 20) {
            pressed = user;
        } else if (type == 21 || type == 23) {
            if (type == 23 && carrier != null && user == null) {
                // Dropped where nothing takes it: back to where it came from.
                desktop.closeActive(true);
            } else if (type == 23 && carrier == null && user == null) {
                // A press that moved a little before its release is still a click.
                user = bubble(target, (byte) 21, a, b);
            }
            pressed = null;
        }
        return user != null;
    }

    private static Widget bubble(Widget target, byte type, int a, int b) {
        for (Widget w = target; w != null && !(w instanceof Desktop); w = w.parent) {
            if (w.onEvent(type, a, b)) {
                return w;
            }
        }
        return null;
    }

    /** Focus events: 30 gained, 31 lost. */
    public boolean handleEvent(byte event) {
        return false;
    }

    /** Hook: the focus state of the widget changed. */
    public void onFocusChanged(boolean focused) {
    }

    /** Back, or the soft key of a menu: returns true when used. */
    public boolean handleBack() {
        return false;
    }

    public boolean canFocus() {
        return false;
    }

    public boolean isFocused() {
        ChildView view = getChildView();
        return view != null && view.getFocused() == this;
    }

    /**
     * Tells the ancestors that the focus moved to (or, with <code>lost</code>, away from)
     * <code>widget</code>.
     */
    protected void propagateFocus(Widget widget, boolean lost) {
        for (Widget w = parent; w != null; w = w.parent) {
            w.updateFocus();
        }
    }

    /** Hook: the focus moved inside this widget. */
    protected void updateFocus() {
    }

    /**
     * The deepest visible widget under the desktop point (px, py), given this widget's desktop
     * origin (ox, oy).
     */
    Widget widgetAt(int px, int py, int ox, int oy) {
        if (!visible || px < ox + x || py < oy + y || px >= ox + x + width || py >= oy + y + height) {
            return null;
        }
        Widget found = null;
        for (Widget w = firstChild; w != null; w = w.nextSibling) {
            Widget hit = w.widgetAt(px, py, ox + x + childOffsetX(), oy + y + childOffsetY());
            if (hit != null) {
                found = hit;
            }
        }
        return found != null ? found : this;
    }

    /** Shift of the children's origin: the scroll offset of a scroll pane's content. */
    int childOffsetX() {
        return this instanceof PopupLayer ? -Popup.getScrollX(((PopupLayer) this).owner) : 0;
    }

    int childOffsetY() {
        return this instanceof PopupLayer ? -Popup.getScrollY(((PopupLayer) this).owner) : 0;
    }
}
