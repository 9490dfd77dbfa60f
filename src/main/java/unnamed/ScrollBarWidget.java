package unnamed;

final class ScrollBarWidget extends ScrollBar {
   final ScrollPanel owner;

   ScrollBarWidget(ScrollPanel owner, String id) {
      super(id);
      this.owner = owner;
   }

   public String getTagName() {
      return "scrollbar";
   }

   protected Object getAttributeValue(String attrName) {
      // The layout data follows the owner's orientation: FOUR when horizontal, TWO otherwise.
      return "layout-data".equals(attrName)?(ScrollPanel.isHorizontal(this.owner)?Mode.FOUR:Mode.TWO):super.getAttributeValue(attrName);
   }

   /**
    * Only the owner's scroll axis is updated. Its drag value becomes getValue() times (drag minus
    * drag start), using FixedPoint multiplication.
    */
   protected void onDragEnd() {
      if(ScrollPanel.isHorizontal(this.owner)) {
         ScrollPanel.setDragX(this.owner, FixedPoint.multiply(this.getValue(), ScrollPanel.getDragX(this.owner) - ScrollPanel.getDragStartX(this.owner)));
      } else {
         ScrollPanel.setDragY(this.owner, FixedPoint.multiply(this.getValue(), ScrollPanel.getDragY(this.owner) - ScrollPanel.getDragStartY(this.owner)));
      }

   }
}
