/*
 * Widget whose events start a drag of its first child (event 22) and take the desktop's dragged
 * widget in as its own child (event 23).
 */
package unnamed;

public class DndContainer extends Widget {

    public DndContainer() {
        super("dndcontainer");
    }

    public boolean onEvent(byte eventType, int x, int y) {
        // Start dragging the first child
        if (eventType == 22) {
            getDesktop().startDrag(getFirstChild(), x, y);
            return true;
        }
        // Drop the dragged widget here
        if (eventType == 23) {
            Widget child = getDesktop().closeActive(false);
            if (child != null) {
                addChild(child);
            }
            return true;
        }
        // Other events are left unhandled.
        return false;
    }
    
}
