package unnamed;

final class ScrollBarWidget extends ScrollBar {
   final Popup owner;

   ScrollBarWidget(Popup owner, String id) {
      super(id);
      this.owner = owner;
   }

   public String getName() {
      return "scrollbar";
   }

   protected Object getDefaultStyleValue(String attrName) {
      // The layout data follows the owner's orientation: FOUR when horizontal, TWO otherwise.
      return "layout-data".equals(attrName)?(Popup.isHorizontal(this.owner)?Mode.FOUR:Mode.TWO):super.getDefaultStyleValue(attrName);
   }

   /**
    * Only the owner's scroll axis is updated. Its offset becomes getValue() times (content size
    * minus view size), using FixedPoint multiplication.
    */
   protected void onDrag() {
      if(Popup.isHorizontal(this.owner)) {
         Popup.setDragX(this.owner, FixedPoint.multiply(this.getValue(), Popup.getContentWidth(this.owner) - Popup.getViewWidth(this.owner)));
      } else {
         Popup.setDragY(this.owner, FixedPoint.multiply(this.getValue(), Popup.getContentHeight(this.owner) - Popup.getViewHeight(this.owner)));
      }

   }
}
