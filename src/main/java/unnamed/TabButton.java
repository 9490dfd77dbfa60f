package unnamed;

/**
 * The button of a {@link TabItem} in its {@link TabGroup}'s bar (part
 * <code>tabitembutton</code>): an optional icon and a label; checked while its tab is selected
 * (CSS state <code>selected</code>); pressing it selects the tab.
 */
public class TabButton extends ClickableWidget {

    private static final Layout LAYOUT = new FlowLayout(true, Anchor.LEFT);

    final TabItem item;
    private final ImageElement icon;
    private final TextElement label;
    private boolean checked;

    public TabButton(TabItem item) {
        super("tabitembutton");
        this.item = item;
        icon = new ImageElement();
        icon.setVisibleFlag(false);
        label = new TextElement();
        addChild(icon);
        addChild(label);
    }

    public Layout getDefaultLayout() {
        return LAYOUT;
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setIcon(String source) {
        icon.setSource(source);
        icon.setVisibleFlag(source != null);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidateStyle(true);
        }
    }

    public boolean onEnter() {
        if (isEnabled()) {
            item.setSelected(true);
        }
        super.onEnter();
        return true;
    }

    public boolean isState(String state) {
        return "selected".equals(state) ? checked : super.isState(state);
    }
}
