/*
 * Radio group that keeps its owner ChoiceScreen's selected button in step with its own. On a
 * change, the old button gets the owner's container attached back if it has no children; every
 * call then refreshes that container and releases the owner's saved screen before the superclass
 * records the selection.
 */
package unnamed;

final class RadioGroupComponent extends RadioGroup {

    final ChoiceScreen owner;

    RadioGroupComponent(ChoiceScreen owner, String id) {
        super(id);
        this.owner = owner;
    }

    public String getName() {
        return "radiogroup";
    }

    public void setSelectedButton(RadioButton button, boolean linkChildren) {
        if (button != ChoiceScreen.getSelectedButton(owner)) {
            if (ChoiceScreen.getSelectedButton(owner) != null && ChoiceScreen.getSelectedButton(owner).getFirstChild() == null) {
                ChoiceScreen.getSelectedButton(owner).attach(ChoiceScreen.containerOf(owner));
            }
            ChoiceScreen.setSelectedButton(owner, button);
        }
        ChoiceScreen.containerOf(owner).refresh();
        ChoiceScreen.releaseSavedScreenOf(owner);
        super.setSelectedButton(button, linkChildren);
    }
    
}
