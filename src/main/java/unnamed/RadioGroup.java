/*
 * Keeps at most one RadioButton child selected and exposes its value as the group's value.
 * setValue selects the child with a matching value. If none matches, it clears the selection and
 * keeps the value as pending, so a button with that value added later is selected by addChild.
 * setSelectedButton is the single place where the selection changes: it unchecks the old button,
 * checks the new one and runs the onchange script only when asked to.
 */
package unnamed;

import org.kalmeo.kuix.core.Kuix;

public class RadioGroup extends Widget {
   private RadioButton selectedButton = null;
   private String onChangeScript;
   private String pendingValue;

   public RadioGroup() {
      this("radiogroup");
   }

   public RadioGroup(String tagName) {
      super(tagName);
   }

   public boolean setAttribute(String name, String value) {
      if("value".equals(name)) {
         this.setValue(value);
         return true;
      } else if("onchange".equals(name)) {
         this.setOnChange(value);
         return true;
      } else {
         return super.setAttribute(name, value);
      }
   }

   public Object getAttribute(String name) {
      if("value".equals(name)) {
         return this.getValue();
      } else {
         // "selectedradiobutton" returns the RadioButton object itself, not its value.
         return "selectedradiobutton".equals(name)?this.getSelectedButton():super.getAttribute(name);
      }
   }

   public String getValue() {
      return this.selectedButton != null?this.selectedButton.getValue():null;
   }

   /**
    * A null value skips the search, clears the selection and leaves nothing pending.
    */
   public void setValue(String value) {
      if(value != null) {
         for(Widget rb = this.getFirstChild(); rb != null; rb = rb.nextSibling) {
            if(rb instanceof RadioButton) {
               RadioButton rbrb = (RadioButton)rb;
               if(value.equals(rbrb.getValue())) {
                  this.setSelectedButton(rbrb, false);
                  return;
               }
            }
         }
      }

      // This order matters: setSelectedButton resets pendingValue, so the value must be stored
      // after it. For example, setValue("b") with no "b" child leaves "b" pending.
      this.setSelectedButton(null, false);
      this.pendingValue = value;
   }

   public void setOnChange(String script) {
      this.onChangeScript = script;
   }

   protected void removeChild(Widget child) {
      // Clears the selection while the child is still attached, so the group never points at a
      // removed button.
      if(child == this.selectedButton) {
         this.setSelectedButton(null, false);
      }

      super.removeChild(child);
   }

   public Widget addChild(Widget child) {
      // selectInitialButton requires button.parent == this, so it runs only after the superclass
      // has attached the child.
      super.addChild(child);
      if(child instanceof RadioButton) {
         this.selectInitialButton((RadioButton)child);
      }

      return this;
   }

   public void reset() {
      // The fields are cleared directly, so the previously selected button is not unchecked here.
      this.selectedButton = null;
      this.pendingValue = null;
      super.reset();
   }

   protected void selectInitialButton(RadioButton button) {
      // A child is selected if it is already marked selected, or if its value equals the pending
      // one. For example, after setValue("b"), adding a button with value "b" selects it.
      if(button != null && button.parent == this && (button.isSelected() || this.pendingValue != null && this.pendingValue.equals(button.getValue()))) {
         this.setSelectedButton(button, false);
      }

   }

   public RadioButton getSelectedButton() {
      return this.selectedButton;
   }

   public void setSelectedButton(RadioButton button, boolean redraw) {
      // A button with another parent is ignored entirely, and the pending value is kept.
      if(button == null || button.parent == this) {
         this.pendingValue = null;
         if(this.selectedButton != button) {
            if(this.selectedButton != null) {
               this.selectedButton.setSelectedInternal(false, false);
            }

            this.selectedButton = button;
            if(button != null) {
               button.setSelectedInternal(true, false);
            }

            // The redraw flag also controls the onchange script. setValue, removeChild and
            // selectInitialButton always pass false, so only outside callers passing true fire it.
            if(redraw && this.onChangeScript != null) {
               Kuix.dispatchAction(Kuix.parseAction(this.onChangeScript, this));
            }

         }
      }
   }

}
