/*
 * Builds a "choice" widget whose only attached child is a popup-proxy container, plus a separate
 * modal screen that holds a Popup wrapping a radio group. onEnter saves the desktop's current
 * screen and its active flag, marks that screen inactive and shows the choice screen in its place.
 * releaseSavedScreen later suspends the saved screen, puts its flag back and forgets it, so it
 * pairs with an earlier onEnter. Package-level static accessors let other classes read and set the
 * selected button and the placeholder, reach the container and trigger the release.
 */
package unnamed;

import org.kalmeo.kuix.core.Kuix;

public class ChoiceScreen extends ClickableWidget {
   private final Widget container;
   private final Screen screen;
   private final RadioGroup radioGroup;
   /**
    * Holds the screen that onEnter replaced, and savedFlag holds that screen's former active
    * value, until releaseSavedScreen restores it.
    */
   private Screen savedScreen;
   private boolean savedFlag = false;
   /**
    * If set, this button gets focus within the container each time onEnter runs. It changes only
    * through the static setSelectedButton.
    */
   private RadioButton selectedButton = null;
   private Widget placeholder;

   public ChoiceScreen() {
      super("choice");
      this.container = new MenuPopupProxy(this, "choicecontainer");
      // Goes through super.addChild because this class's own addChild drops every child.
      super.addChild(this.container);
      this.screen = new ScreenComponent(this, "choicescreen");
      this.screen.setModal();
      // The title comes from the Kuix message key PLEASE_SELECT until a "title" attribute or
      // setTitle replaces it.
      this.screen.setTitle(Kuix.getMessage("PLEASE_SELECT"));
      Popup scrollPane = new Popup();
      this.screen.addChild(scrollPane);
      this.radioGroup = new RadioGroupComponent(this, "choiceradiogroup");
      scrollPane.addChild(this.radioGroup);
   }

   public boolean setAttribute(String name, String value) {
      // The title belongs to the popup screen, not to this widget, so the attribute is passed to
      // setTitle.
      if("title".equals(name)) {
         this.setTitle(value);
         return true;
      } else {
         return super.setAttribute(name, value);
      }
   }

   /**
    * The three fixed ids resolve straight to the internal parts. Any other id goes to the
    * superclass lookup.
    */
   public Widget findChild(String id) {
      if("choicecontainer".equals(id)) {
         return this.getContainer();
      } else if("choicescreen".equals(id)) {
         return this.getScreen();
      } else {
         return "choiceradiogroup".equals(id)?this.getRadioGroup():super.findChild(id);
      }
   }

   public void setTitle(String title) {
      this.screen.setTitle(title);
   }

   public Widget getContainer() {
      return this.container;
   }

   public Screen getScreen() {
      return this.screen;
   }

   public RadioGroup getRadioGroup() {
      return this.radioGroup;
   }

   public Layout getDefaultLayout() {
      return GridLayout.DEFAULT;
   }

   public Widget findComponent(String id) {
      // Components inside the choice screen take precedence. The superclass search runs only when
      // the screen finds nothing.
      Widget widget = this.screen.findComponent(id);
      return widget == null?super.findComponent(id):widget;
   }

   /**
    * Ignores the child and returns this, so children declared on this widget never attach. Only
    * the container added in the constructor reaches the tree.
    */
   public Widget addChild(Widget child) {
      return this;
   }

   public void reset() {
      super.reset();
      // The screen is reset as well, so resetting this widget also resets the popup contents.
      this.screen.reset();
   }

   private void releaseSavedScreen() {
      // Clearing savedScreen at the end makes a second call do nothing until onEnter saves a
      // screen again.
      if(this.savedScreen != null) {
         this.savedScreen.suspend();
         this.savedScreen.active = this.savedFlag;
         this.savedScreen = null;
      }

   }

   public boolean onEnter() {
      Desktop desktop = Kuix.getCanvas().getDesktop();
      // With no desktop, nothing is saved or switched, and only the superclass onEnter runs.
      if(desktop != null) {
         if(this.selectedButton != null) {
            // Focus is requested before the screen switch, with the container as the argument.
            this.selectedButton.requestFocus(this.container);
         }

         this.savedScreen = desktop.getCurrentScreen();
         // The flag is saved before it is forced to false so that releaseSavedScreen can restore
         // it exactly.
         this.savedFlag = this.savedScreen.active;
         this.savedScreen.active = false;
         desktop.setCurrentScreen(this.screen);
      }

      return super.onEnter();
   }

   /**
    * These static accessors give other package classes access to this widget's private state.
    */
   static RadioButton getSelectedButton(ChoiceScreen choice) {
      return choice.selectedButton;
   }

   static Widget getPlaceholder(ChoiceScreen choice) {
      return choice.placeholder;
   }

   static void setPlaceholder(ChoiceScreen choice, Widget widget) {
      choice.placeholder = widget;
   }

   static void releaseSavedScreenOf(ChoiceScreen choice) {
      choice.releaseSavedScreen();
   }

   static Widget containerOf(ChoiceScreen choice) {
      return choice.container;
   }

   static void setSelectedButton(ChoiceScreen choice, RadioButton button) {
      choice.selectedButton = button;
   }
}
