/*
 * Boots the emulator once with an empty KuixMIDlet and pushes a frame that records each action
 * into ACTIONS. Before each test it loads widgets.xml into a fresh screen. Tests then send pointer
 * and key events straight to the desktop and check focus, values and the recorded actions. Every
 * event, relayout and screen change is made while holding the desktop's lock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.core.Kuix;

/**
 * The widgets of widgets.xml, built by the XML loader and worked through the desktop's pointer
 * events as the canvas feeds them.
 */
public class WidgetsTest {

    /**
     * MIDlet with no styles or content of its own; the screens come from the XML files the tests
     * load.
     */
    public static class Midlet extends KuixMIDlet {
        public void initDesktopStyles() {
        }

        public void initDesktopContent(Desktop desktop) {
        }
    }

    /**
     * Log of fired actions as "name(firstArg);", cleared in show so each test sees only its own.
     */
    private static final StringBuffer ACTIONS = new StringBuffer();
    private static Desktop desktop;
    private Screen screen;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start(Midlet.class);
        desktop = Kuix.getCanvas().getDesktop();
        Kuix.getFrameStack().push(new ActionHandler() {
            public void onResume() {
            }

            public void onDestroy() {
            }

            public boolean onAction(Object action, Object[] args) {
                ACTIONS.append(action).append(args.length > 0 ? "(" + args[0] + ")" : "").append(';');
                return false;
            }
        });
    }

    @Before
    public void show() {
        synchronized (desktop) {
            // A new screen for each test, so earlier clicks leave no state; update and relayout
            // give its widgets the bounds that the events below are aimed at.
            screen = Kuix.loadScreen("widgets.xml", null);
            screen.update();
            desktop.relayout();
            ACTIONS.setLength(0);
        }
    }

    private Widget find(String id) {
        return desktop.findComponent(id);
    }

    /**
     * Sends one event at an offset from the widget's top-left corner on the display, then lays the
     * desktop out again so the next event sees current bounds.
     */
    private static void pointer(int type, Widget w, int dx, int dy) {
        synchronized (desktop) {
            desktop.onEvent((byte) type, w.getDisplayX() + dx, w.getDisplayY() + dy);
            desktop.relayout();
        }
    }

    private static void click(Widget w) {
        // A click is event 20 then event 21 at the widget's centre.
        pointer(20, w, w.getWidth() / 2, w.getHeight() / 2);
        pointer(21, w, w.getWidth() / 2, w.getHeight() / 2);
    }

    private static void key(int state) {
        synchronized (desktop) {
            // The key state goes in the first coordinate, and the second is 0.
            desktop.onEvent((byte) 10, state, 0);
        }
    }

    @Test
    public void softKeyMenuOpensItsPopupWhereKeysMoveAndFire() {
        // After key state 64 the top screen is the menu popup, focused on an item; 2 then 128 fire
        // the second item and close the popup.
        key(64);
        ChildView popup = desktop.getTopScreen();
        assertEquals("menupopup", popup.getFocused().parent.getName());
        key(2);
        key(128);
        assertEquals("second;", ACTIONS.toString());
        assertEquals(null, desktop.getTopScreen());
        key(64);
        key(16);
        assertEquals(null, desktop.getTopScreen());
    }

    @Test
    public void choiceOpensItsListAndTakesThePickedValue() {
        ChoiceScreen choice = (ChoiceScreen) find("choice");
        // Clicking the choice shows its list; picking "beta" returns to the test screen, sets the
        // value b and fires "chosen".
        click(choice);
        Screen list = choice.getScreen();
        assertSame(list, desktop.getCurrentScreen());
        click(list.findComponent("beta"));
        assertSame(screen, desktop.getCurrentScreen());
        assertEquals("b", choice.getRadioGroup().getValue());
        assertEquals("chosen;", ACTIONS.toString());
        click(choice);
        assertSame(list, desktop.getCurrentScreen());
        // On reopening, the picked item is focused and already laid out.
        assertTrue(list.findComponent("beta").isFocused() && list.findComponent("beta").getHeight() > 0);
        click(list.findComponent("alpha"));
        assertEquals("a", choice.getRadioGroup().getValue());
        // The choice's first child shows the picked item's text.
        assertEquals("Alpha", ((TextElement) choice.getContainer().getFirstChild()).getText());
        assertEquals("chosen;chosen;", ACTIONS.toString());
    }

    @Test
    public void radioGroupSelectsThePressedButton() {
        click(find("two"));
        assertEquals("2", ((RadioGroup) find("group")).getValue());
        assertEquals("changed;", ACTIONS.toString());
    }

    @Test
    public void tabsSwitchRunTheirScriptsAndSkipDisabledOnes() {
        TabGroup tabs = (TabGroup) find("tabs");
        click(((TabItem) find("tabB")).getButton());
        assertSame(find("tabB"), tabs.getSelected());
        // A's leave script runs before B's enter script.
        assertEquals("leftA;enteredB;", ACTIONS.toString());
        // Clicking tabC's button leaves tabB selected.
        click(((TabItem) find("tabC")).getButton());
        assertSame(find("tabB"), tabs.getSelected());
    }

    @Test
    public void gaugeTakesThePointerAndTheKeysStepByStep() {
        Widget gauge = find("gauge");
        // Here the values fall on quarters: a press at 60% of the width gives 0.5, a drag to 80%
        // gives 0.75, and key state 4 steps back one quarter.
        pointer(20, gauge, gauge.getWidth() * 6 / 10, 5);
        assertEquals("0.5000", gauge.getAttribute("value"));
        pointer(22, gauge, gauge.getWidth() * 8 / 10, 5);
        assertEquals("0.7500", gauge.getAttribute("value"));
        pointer(21, gauge, gauge.getWidth() * 8 / 10, 5);
        key(4);
        assertEquals("0.5000", gauge.getAttribute("value"));
        // Press, drag and key each fire one action; the release fires none.
        assertEquals("gauge;gauge;gauge;", ACTIONS.toString());
    }

    @Test
    public void fixedPointValuesKeepTheirSignAndFractionAtAHighPrecision() {
        // Values print with four decimals at the default precision and keep their minus sign.
        assertEquals("-0.5000", FixedPoint.toString(-FixedPoint.HALF));
        synchronized (desktop) {
            // The precision is global, so the lock holds off other desktop work, and finally puts
            // back the 12 the other tests use; at 16 the same value prints with five decimals.
            FixedPoint.setPrecision(16);
            try {
                assertEquals(3 * FixedPoint.HALF, FixedPoint.parse("1.5"));
                assertEquals("1.50000", FixedPoint.toString(3 * FixedPoint.HALF));
            } finally {
                FixedPoint.setPrecision(12);
            }
        }
    }

    @Test
    public void scrollBarMadeHorizontalAfterItsSelectionLaysTheThumbAlong() {
        ScrollBar bar = new ScrollBar();
        // Selection is set before horizontal, yet the thumb must still lie along the 100-wide bar
        // and take half of it: 50.
        bar.setAttribute("selection", "0.5");
        bar.setAttribute("horizontal", "true");
        bar.setBounds(0, 0, 100, 8);
        bar.computeLayout();
        assertEquals(50, bar.findChild("scrollbarbar").getWidth());
    }

    @Test
    public void scrollBarFollowsADrag() {
        ScrollBar bar = (ScrollBar) find("bar");
        // A drag of a quarter of the bar's width, starting at x 10, should bring the value to
        // about one half, within 1/50.
        int quarter = bar.getWidth() / 4;
        pointer(20, bar, 10, 4);
        pointer(22, bar, 10 + quarter, 4);
        pointer(23, bar, 10 + quarter, 4);
        assertEquals(FixedPoint.ONE / 2, bar.getValue(), FixedPoint.ONE / 50);
    }

    @Test
    public void childIsDraggedIntoAnotherContainer() {
        Widget item = find("item");
        Widget to = find("to");
        // A press and a small drag on item, then a drag and release over "to", move item into "to"
        // and leave "from" empty.
        pointer(20, item, 2, 2);
        pointer(22, item, 4, 4);
        pointer(22, to, 5, 5);
        pointer(23, to, 5, 5);
        assertSame(to, item.parent);
        assertEquals(null, find("from").getFirstChild());
    }

    @Test
    public void softKeyMenuOpensAgainWhenItsScreenIsShownAgain() {
        synchronized (desktop) {
            // Showing another screen and then this one again must let the soft key open the menu
            // again.
            new Screen().show();
            screen.show();
        }
        key(64);
        ChildView popup = desktop.getTopScreen();
        // A missing popup becomes a null name, so the check fails instead of throwing.
        assertEquals("menupopup", popup == null ? null : popup.getFocused().parent.getName());
    }

    @Test
    public void styledTextAreaWrapsWordsAndRendersItsMarkup() {
        synchronized (desktop) {
            // styled.xml is loaded on the same desktop, and find then looks up its widgets by id.
            Kuix.loadScreen("styled.xml", null).update();
            desktop.relayout();
        }
        TextElement hi = (TextElement) find("styled").getFirstChild();
        // The element right after hi is stepped over; ab is the one after that, on a lower line.
        TextElement ab = (TextElement) hi.nextSibling.nextSibling;
        Button link = (Button) find("styled").getLastChild();
        assertTrue(hi.getFont().isBold() && !ab.getFont().isBold());
        assertTrue(ab.getY() > hi.getY());
        assertTrue(link.getY() > ab.getY() && "hyperlink".equals(link.getName()));
        // onEnter on the link fires goUrl with the link's URL as its one argument.
        link.onEnter();
        assertEquals("goUrl(http://x.fr/a);", ACTIONS.toString());
    }
}
