/*
 * Makes a tab that owns a TabButton showing its label and icon, and stores its selected state as
 * that button's checked state. The owning TabGroup is taken from the grandparent when the parent
 * changes, and it is dropped on detach. Selection requests made with sendEvent go through the
 * group first. The onselect and onunselect scripts run only when the button's checked state
 * actually changes in setSelectedInternal. Enabling a tab selects it if the group has no
 * selection, and disabling the selected tab asks the group to move the selection.
 */
package unnamed;

import org.kalmeo.kuix.core.Kuix;

public class TabItem extends Widget {
   private static final Layout defaultLayout;
   private String label;
   private String icon;
   private TabGroup group;
   private final TabButton button = new TabButton(this);
   /**
    * Tracks the focused child. updateFocus refreshes it whenever it has no current widget or the
    * current one cannot take focus.
    */
   private final ChildView selectionHandler = new ChildView(this, false);
   private String onSelectScript;
   private String onUnselectScript;

   public TabItem() {
      super("tabitem");
   }

   public boolean setAttribute(String name, String value) {
      if("label".equals(name)) {
         this.setLabel(value);
         return true;
      } else if("icon".equals(name)) {
         this.setIcon(value);
         return true;
      } else if("enabled".equals(name)) {
         // Only "true" or "!false" enable the tab. Any other text, including "TRUE" or null,
         // disables it.
         this.setEnabled(BooleanUtil.parseBoolean(value));
         return true;
      } else if("selected".equals(name)) {
         // The same rule applies here, and setSelected does nothing when the parsed value equals
         // the current state.
         this.setSelected(BooleanUtil.parseBoolean(value));
         return true;
      } else if("onselect".equals(name)) {
         this.setOnSelect(value);
         return true;
      } else if("onunselect".equals(name)) {
         this.setOnUnselect(value);
         return true;
      } else {
         return super.setAttribute(name, value);
      }
   }

   public ChildView getSelectionHandler() {
      return this.selectionHandler;
   }

   public Tagged getLayoutData() {
      // Every tab item reports LayoutBounds.NONE as its layout data, whatever attributes it has.
      return LayoutBounds.NONE;
   }

   protected Object getDefaultStyleValue(String attrName) {
      return "layout".equals(attrName)?defaultLayout:super.getDefaultStyleValue(attrName);
   }

   public Widget findChild(String id) {
      return "tabitembutton".equals(id)?this.getButton():super.findChild(id);
   }

   public TabButton getButton() {
      return this.button;
   }

   public void setLabel(String label) {
      // The button text is updated first, and the label field keeps a copy in either case.
      if(this.button != null) {
         this.button.setText(label);
      }

      this.label = label;
   }

   public void setIcon(String iconName) {
      if(this.button != null) {
         this.button.setIcon(iconName);
      }

      this.icon = iconName;
   }

   public boolean isFocused() {
      // Focus is read from the button, since the button is what takes focus for the tab.
      return this.button.isFocused();
   }

   public void setEnabled(boolean enabled) {
      this.button.setEnabled(enabled);
      if(this.group != null) {
         // Enabling a tab in a group with no selection makes this tab the selected one.
         if(enabled) {
            if(this.group.getSelected() == null) {
               this.group.setSelected(this);
            }
         } else if(this.group.getSelected() == this) {
            // deselect is given the first chance to move the selection. If the group still reports
            // this tab afterwards, the selection is cleared to null so that a disabled tab is
            // never left selected.
            this.group.deselect();
            if(this.group.getSelected() == this) {
               this.group.setSelected(null);
            }
         }
      }

   }

   public boolean isSelected() {
      return this.button.isChecked();
   }

   public void setSelected(boolean selected) {
      if(selected != this.isSelected()) {
         // Passing sendEvent as true lets the group take part in the change.
         this.setSelectedInternal(selected, true);
      }

   }

   protected void setSelectedInternal(boolean selected, boolean sendEvent) {
      // Selecting calls group.setSelected(this), and deselecting asks the group to update its
      // selection. Both happen before the button is touched.
      if(sendEvent && this.group != null) {
         if(selected) {
            this.group.setSelected(this);
         } else {
            this.group.updateSelection(true, true);
         }
      }

      // The state is checked again after the group call. If that call already changed the button's
      // checked state, no script runs here.
      if(selected != this.isSelected()) {
         this.button.setChecked(selected);
         if(selected && this.onSelectScript != null) {
            Kuix.dispatchAction(Kuix.parseAction(this.onSelectScript, this));
         } else if(!selected && this.onUnselectScript != null) {
            Kuix.dispatchAction(Kuix.parseAction(this.onUnselectScript, this));
         }
      }

   }

   public void setOnSelect(String selectScript) {
      this.onSelectScript = selectScript;
   }

   public void setOnUnselect(String unselectScript) {
      this.onUnselectScript = unselectScript;
   }

   protected void updateFocus() {
      super.updateFocus();
      Widget current = this.selectionHandler.getCurrent();
      // The condition reduces to current == null or !current.canFocus().
      if(current == null || current != null && !current.canFocus()) {
         this.selectionHandler.refresh();
      }

   }

   protected void onParentChanged(Widget newParent) {
      // The group is assigned only when the grandparent is a TabGroup. Otherwise the previous
      // group is kept.
      if(newParent.parent instanceof TabGroup) {
         this.group = (TabGroup)newParent.parent;
      }

   }

   protected void onDetached(Widget child) {
      // Removes the tab's button along with the tab and drops the group link, so later selection
      // changes no longer reach the old group.
      if(this.button != null) {
         this.button.remove();
      }

      this.group = null;
   }

   static TabGroup groupOf(TabItem item) {
      return item.group;
   }

   static {
      // GridLayout.DEFAULT is what getDefaultStyleValue returns for the "layout" style.
      defaultLayout = GridLayout.DEFAULT;
   }
}
