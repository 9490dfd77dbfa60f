/*
 * Loads bindingTest.xml against a PageData model and checks data binding. Bound text follows
 * setValue after the screen is built. Binding and removing list items adds and removes row
 * components, and a row button's action reaches the top frame with arguments taken from the row
 * and the page. The item helper builds a minimal Dictionary row that answers only id and title.
 */
package org.kalmeo.kuix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ActionHandler;
import unnamed.Dictionary;
import unnamed.Emulator;
import unnamed.PageData;
import unnamed.Screen;
import unnamed.TextElement;

public class ScreenLoaderTest {

    @BeforeClass
    public static void boot() {
        Emulator.boot();
    }

    private static Dictionary item(final String id, final String title) {
        return new Dictionary() {
            // Answers only the keys id and title; any other key gives null.
            protected Object getLocalValue(String key) {
                return "id".equals(key) ? id : "title".equals(key) ? title : null;
            }
        };
    }

    private static String text(Screen screen, String id) {
        // The cast expects the component with this id to be a text element in the layout.
        return ((TextElement) screen.findComponent(id)).getText();
    }

    @Test
    public void boundValuesShowAndFollowSetValue() {
        PageData data = new PageData("A la Une", "", "Retour");
        Screen screen = Kuix.loadScreen("bindingTest.xml", data);
        // With no title set the screen shows "Sans titre"; the page text joins the page number
        // with the first constructor string, giving "Page 1 / A la Une".
        assertEquals("Sans titre", text(screen, "title"));
        assertEquals("Page 1 / A la Une", text(screen, "page"));
        // Values set after loading update the components already on screen, with no reload.
        data.setValue("title", "Bonjour");
        data.setValue("page", "2");
        assertEquals("Bonjour", text(screen, "title"));
        assertEquals("Page 2 / A la Une", text(screen, "page"));
    }

    @Test
    public void listEventsAddAndRemoveRows() {
        PageData data = new PageData("A la Une", "", "Retour");
        // A row bound before loading is built at load time; the row bound after loading is added
        // live. Row ids follow "row" + item id.
        data.bind("items", item("1", "Un"));
        Screen screen = Kuix.loadScreen("bindingTest.xml", data);
        data.bind("items", item("2", "Deux"));
        assertNotNull(screen.findComponent("row1"));
        assertEquals("Deux", ((TextElement) screen.findComponent("row2").getFirstChild()).getText());

        // removeBinding drops the whole list together with its rows; createList then starts an
        // empty list, so row2 does not come back and only row3 appears.
        data.removeBinding("items");
        assertNull(screen.findComponent("row1"));
        data.createList("items");
        data.bind("items", item("3", "Trois"));
        assertNull(screen.findComponent("row2"));
        assertNotNull(screen.findComponent("row3"));
    }

    @Test
    public void aRowButtonActionReachesTheTopFrame() {
        final Vector got = new Vector();
        // Top frame that records the action and its first three arguments and returns false so
        // dispatch stops there.
        ActionHandler top = new ActionHandler() {
            public void onResume() {
            }

            public void onDestroy() {
            }

            public boolean onAction(Object action, Object[] args) {
                got.addElement(action + " " + args[0] + " " + args[1] + " " + args[2]);
                return false;
            }
        };
        PageData data = new PageData("A la Une", "", "Retour");
        data.bind("items", item("7", "Sept"));
        Screen screen = Kuix.loadScreen("bindingTest.xml", data);
        Kuix.getFrameStack().push(top);
        try {
            // Sends the row the same event code (byte 10) that AppTest.key sends to the desktop.
            screen.findComponent("row7").onEvent((byte) 10, 128, 0);
        } finally {
            // Done in finally so a failed event does not leave this handler on the shared frame
            // stack.
            Kuix.getFrameStack().removeAll();
        }
        // Expects the action open with the item id, the single argument "a,b" with its comma kept,
        // and the page text.
        assertEquals("[open 7 a,b Page 1 / A la Une]", got.toString());
    }
}
