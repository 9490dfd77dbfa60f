package unnamed;

/**
 * A button of a {@link RadioGroup} (tag <code>radiobutton</code>): it carries a
 * <code>value</code> and is selected when pressed (CSS state <code>selected</code>).
 */
public class RadioButton extends ClickableWidget {


    private String value;
    private boolean selected;

    public RadioButton() {
        this("radiobutton");
    }

    public RadioButton(String tagName) {
        super(tagName);
    }

    public boolean setAttribute(String name, String value) {
        if ("value".equals(name)) {
            this.value = value;
            return true;
        } else if ("selected".equals(name)) {
            setSelected(BooleanUtil.parseBoolean(value));
            return true;
        }
        return super.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        if ("value".equals(name)) {
            return value;
        } else if ("selected".equals(name)) {
            return BooleanUtil.booleanToString(selected);
        }
        return super.getAttribute(name);
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects this button in its group (the group fires its onchange).
     */
    public void setSelected(boolean selected) {
        setSelectedInternal(selected, true);
    }

    /**
     * Sets the flag; with <code>notify</code> the group hears of it.
     */
    void setSelectedInternal(boolean selected, boolean notify) {
        if (notify && parent instanceof RadioGroup) {
            RadioGroup group = (RadioGroup) parent;
            if (selected) {
                group.setSelectedButton(this, true);
            } else if (group.getSelectedButton() == this) {
                group.setSelectedButton(null, true);
            }
        }
        if (this.selected != selected) {
            this.selected = selected;
            invalidateStyle(true);
        }
    }

    /**
     * Focus for this button before its group is shown; content that the container took from it
     * comes back first.
     */
    public void requestFocus(Widget container) {
        if (getFirstChild() == null) {
            attach(container);
        }
        requestFocus();
    }

    public boolean onEnter() {
        setSelected(true);
        super.onEnter();
        return true;
    }

    public boolean isState(String state) {
        return "selected".equals(state) ? selected : super.isState(state);
    }
}
