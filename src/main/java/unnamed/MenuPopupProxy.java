/*
 * Widget that takes align, spacing and layout from its owner's selected button, falling back to
 * its own when none is selected. Layout also manages its content: with no selection an empty proxy
 * gets a placeholder text from the "PLEASE_SELECT" message, and once a button is selected it is
 * attached in place of an empty proxy or the placeholder.
 */
package unnamed;

final class MenuPopupProxy extends Widget {

    final ChoiceScreen owner;

    MenuPopupProxy(ChoiceScreen owner, String id) {
        super(id);
        this.owner = owner;
        
    }

    public Anchor getAlign() {
        if (ChoiceScreen.getSelectedButton(owner) != null) {
            return ChoiceScreen.getSelectedButton(owner).getAlign();
        }
        return super.getAlign();
    }

    public Spacing getSpacing() {
        if (ChoiceScreen.getSelectedButton(owner) != null) {
            return ChoiceScreen.getSelectedButton(owner).getSpacing();
        }
        return super.getSpacing();
    }

    public Layout getLayout() {
        if (ChoiceScreen.getSelectedButton(owner) != null) {
            // The button is attached only when the proxy is empty or still shows the placeholder,
            // whose reference is then dropped.
            if (getFirstChild() == null || getFirstChild() == ChoiceScreen.getPlaceholder(owner)) {
                attach(ChoiceScreen.getSelectedButton(owner));
                ChoiceScreen.setPlaceholder(owner, null);
            }
            return ChoiceScreen.getSelectedButton(owner).getLayout();
        }

        if (getFirstChild() == null) {
            ChoiceScreen.setPlaceholder(owner, new TextElement().setText(org.kalmeo.kuix.core.Kuix.getMessage("PLEASE_SELECT")));
            addChild(ChoiceScreen.getPlaceholder(owner));
        }
        return super.getLayout();
    }
    
}
