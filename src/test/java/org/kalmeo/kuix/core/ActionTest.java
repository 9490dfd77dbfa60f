package org.kalmeo.kuix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import unnamed.ActionHandler;
import unnamed.Widget;

public class ActionTest {

    private final Vector calls = new Vector();

    private class Frame implements ActionHandler {
        private final String name;
        private final boolean goOn;

        Frame(String name, boolean goOn) {
            this.name = name;
            this.goOn = goOn;
        }

        public void onResume() {
            calls.addElement("resume " + name);
        }

        public void onDestroy() {
            calls.addElement("destroy " + name);
        }

        public boolean onAction(Object action, Object[] args) {
            calls.addElement(name + " " + action + args.length);
            return goOn;
        }
    }

    @After
    public void clearFrames() {
        e.a().a();
    }

    @Test
    public void messagesComeFromTheMessagesResource() {
        assertFalse("EXIT_CONFIRM".equals(e.a_11("EXIT_CONFIRM")));
        assertEquals("NOPE", e.a_11("NOPE"));
        assertEquals("(" + e.a_11("YES") + "/NOPE)", e.b_3("(%{YES}/%{NOPE})"));
    }

    @Test
    public void actionsGoFromTheTopFrameDownUntilOneReturnsFalse() {
        Frame home = new Frame("home", true);
        Frame list = new Frame("list", false);
        Frame popup = new Frame("popup", true);
        e.a().a_2(home);
        e.a().a_2(list);
        e.a().a_2(popup);
        calls.removeAllElements();
        e.a(e.a("next", (Widget) null));
        assertEquals("[popup next0, list next0]", calls.toString());

        calls.removeAllElements();
        e.a().b(popup);
        e.a().b(home);
        e.a().b(home);
        assertEquals("[destroy popup, resume list, destroy home]", calls.toString());
    }
}
