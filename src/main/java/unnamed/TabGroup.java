package unnamed;

/**
 * Tabs (tag <code>tabfolder</code>): a bar of {@link TabButton}s (part
 * <code>tabfolderbuttons</code>) over the {@link TabItem}s (part <code>tabfoldercontainer</code>),
 * of which only the selected one shows.
 */
public class TabGroup extends Widget {

    private static final Layout BAR_LAYOUT = new FlowLayout(true, Anchor.TOP_LEFT);

    private final Widget buttons;
    private final Widget container;
    private TabItem selected;

    public TabGroup() {
        this("tabfolder");
    }

    public TabGroup(String tagName) {
        super(tagName);
        buttons = new Widget("tabfolderbuttons") {
            public Layout getDefaultLayout() {
                return BAR_LAYOUT;
            }

            public Tagged getLayoutData() {
                return Mode.ONE;
            }
        };
        container = new Widget("tabfoldercontainer") {
            public Layout getDefaultLayout() {
                return GridLayout.DEFAULT;
            }
        };
        super.addChild(buttons);
        super.addChild(container);
    }

    public Layout getDefaultLayout() {
        return BorderLayout.INSTANCE;
    }

    /**
     * Tab items go into the container, their buttons into the bar.
     */
    public Widget addChild(Widget child) {
        container.addChild(child);
        if (child instanceof TabItem) {
            TabItem item = (TabItem) child;
            buttons.addChild(item.getButton());
            child.setVisibleFlag(item.isSelected());
            if (item.isSelected()) {
                selected = null;
                setSelected(item);
            } else if (selected == null && item.getButton().isEnabled()) {
                setSelected(item);
            }
        }
        return this;
    }

    public TabItem getSelected() {
        return selected;
    }

    /**
     * Shows the given tab (null: none), unselecting the one before.
     */
    public void setSelected(TabItem item) {
        if (item == selected) {
            return;
        }
        TabItem old = selected;
        selected = item;
        if (old != null) {
            old.setVisibleFlag(false);
            old.setSelectedInternal(false, false);
        }
        if (item != null) {
            item.setVisibleFlag(true);
            item.setSelectedInternal(true, false);
            item.updateFocus();
        }
        invalidate();
    }

    /**
     * Moves the selection away from the selected tab, to the next enabled one.
     */
    public void deselect() {
        TabItem other = nextEnabled(selected);
        if (other != null) {
            setSelected(other);
        }
    }

    /**
     * The selected tab was unselected: another enabled tab takes its place (when
     * <code>replace</code>), else none is selected.
     */
    public void updateSelection(boolean replace, boolean unused) {
        if (selected != null && !selected.isSelected()) {
            TabItem other = replace ? nextEnabled(selected) : null;
            setSelected(other);
        } else if (selected != null && replace) {
            TabItem other = nextEnabled(selected);
            if (other != null) {
                setSelected(other);
            }
        }
    }

    private TabItem nextEnabled(TabItem from) {
        Widget w = from != null ? from.nextSibling : container.getFirstChild();
        for (int pass = 0; pass < 2; pass++) {
            for (; w != null; w = w.nextSibling) {
                if (w != from && w instanceof TabItem && ((TabItem) w).getButton().isEnabled()) {
                    return (TabItem) w;
                }
            }
            w = container.getFirstChild();
        }
        return null;
    }
}
