/*
 * Drives key focus on a Screen through its ChildView. After createView the first enabled button is
 * focused and hovered, and DOWN and UP move to the next enabled one. A Popup holding the buttons
 * scrolls so the focused row stays in view, and once no row is left to focus it scrolls by a
 * quarter of its view. Buttons get their size only from a min-size style, so every offset below is
 * built from 20-pixel rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Focus moves with the keys on a screen (no fonts needed: the buttons are sized by CSS).
 */
public class FocusTest {

    /**
     * Event type handed to handleKey for a key press; UP and DOWN are the key codes paired with
     * it.
     */
    private static final byte PRESSED = 10;
    private static final int UP = 1;
    private static final int DOWN = 2;

    /**
     * Adds a 50 by 20 button with the given id to the parent; the fixed height makes the scroll
     * offsets below exact multiples of 20.
     */
    private static Button button(Widget parent, String id) {
        Button b = new Button();
        b.setAttribute("id", id);
        b.setAttribute("style", "min-size: 50 20");
        parent.addChild(b);
        return b;
    }

    @Test
    public void downAndUpMoveTheFocusSkippingDisabledWidgets() {
        Screen screen = new Screen();
        Button a = button(screen, "a");
        Button b = button(screen, "b");
        Button c = button(screen, "c");
        // b is disabled, so one DOWN from a lands on c.
        b.setEnabled(false);
        ChildView keys = screen.getChildView();
        // createView sets up the focus and gives it to the first enabled widget, a, which also
        // turns hovered.
        keys.createView();
        assertSame(a, keys.getFocused());
        assertTrue(a.isHovered());

        keys.handleKey(PRESSED, DOWN);
        assertSame(c, keys.getFocused());
        assertTrue(!a.isHovered() && c.isHovered());
        // c is the last enabled button, so a second DOWN keeps the focus on it instead of wrapping
        // round to a.
        keys.handleKey(PRESSED, DOWN);
        assertSame(c, keys.getFocused());
        keys.handleKey(PRESSED, UP);
        assertSame(a, keys.getFocused());
    }

    @Test
    public void theScrollPaneFollowsTheFocusThenScrollsByAQuarterView() {
        Screen screen = new Screen();
        Popup pane = new Popup();
        pane.setAttribute("style", "layout-data: sld(0, 0, 100%, 100%)");
        screen.addChild(pane);
        Button[] rows = new Button[5];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = button(pane, "r" + i);
        }
        // The screen is 60 high and five 20-high rows make 100, so the pane can scroll by at most
        // 100 - 60 = 40.
        screen.setBounds(0, 0, 60, 60);
        screen.computeLayout();
        ChildView keys = screen.getChildView();
        keys.createView();
        for (int i = 0; i < 3; i++) {
            keys.handleKey(PRESSED, DOWN);
        }
        assertSame(rows[3], keys.getFocused());
        // After three DOWNs rows[3], spanning 60 to 80, is focused; its bottom is brought to the
        // view's bottom, giving dy = 80 - 60 = 20.
        assertEquals(4 * 20 - 60, pane.getDy());
        keys.handleKey(PRESSED, DOWN);
        // rows[4] ends at 100, so dy reaches the limit of 40.
        assertEquals(100 - 60, pane.getDy());
        keys.handleKey(PRESSED, DOWN);
        assertEquals("no more focus: the pane stays at its end", 100 - 60, pane.getDy());
        // Four UPs return to rows[0] at y 0, and the pane scrolls back to 0.
        for (int i = 0; i < 4; i++) {
            keys.handleKey(PRESSED, UP);
        }
        assertSame(rows[0], keys.getFocused());
        assertEquals(0, pane.getDy());
    }

    @Test
    public void aRowThatLeftDropsTheFocusAndKeysScrollThePaneFromOutside() {
        Screen screen = new Screen();
        Button pager = button(screen, "pager");
        Popup pane = new Popup();
        // The pane sits under the 20-high pager and is 40 high; it holds the 20-high row and a
        // 100-high text widget that takes no focus.
        pane.setAttribute("style", "layout-data: sld(0, 20, 100%, 40)");
        screen.addChild(pane);
        Button row = button(pane, "row");
        Widget text = new Widget("text");
        text.setAttribute("style", "min-size: 50 100");
        pane.addChild(text);
        screen.setBounds(0, 0, 60, 60);
        screen.computeLayout();
        ChildView keys = screen.getChildView();
        keys.createView();
        keys.handleKey(PRESSED, DOWN);
        // The focused row is removed, so the next DOWN starts the focus over from the first
        // focusable widget, the pager.
        row.remove();
        keys.handleKey(PRESSED, DOWN);
        assertSame("the rows were rebuilt: focus starts again", pager, keys.getFocused());
        // With the row gone, DOWN from the pager finds nothing to focus and scrolls the pane by a
        // quarter of its 40-high view: 10.
        keys.handleKey(PRESSED, DOWN);
        assertEquals(40 / 4, pane.getDy());
    }
}
