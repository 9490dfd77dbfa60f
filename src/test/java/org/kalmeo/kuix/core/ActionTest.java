/*
 * Checks two parts of the Kuix core: looking up messages in the messages resource, and how the
 * frame stack sends actions to frames and tells them when they are resumed or destroyed. Each test
 * frame logs its callbacks as strings into the shared calls vector, so one assertion compares the
 * whole sequence. The After hook empties the frame stack so frames do not carry over into the next
 * test.
 */
package org.kalmeo.kuix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import unnamed.ActionHandler;
import unnamed.Widget;

public class ActionTest {

    /**
     * Shared log of every Frame callback, in call order; it is cleared before each checked step so
     * only that step's calls are compared.
     */
    private final Vector calls = new Vector();

    /**
     * Test frame whose onAction returns goOn; the dispatch test relies on a false result stopping
     * the action before it reaches lower frames.
     */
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
            // Logs the name, the action and the argument count, e.g. "popup next0" for the action
            // next with no arguments.
            calls.addElement(name + " " + action + args.length);
            return goOn;
        }
    }

    @After
    public void clearFrames() {
        Kuix.getFrameStack().removeAll();
    }

    @Test
    public void messagesComeFromTheMessagesResource() {
        // A known key must resolve to text other than the key itself, while an unknown key such as
        // NOPE comes back unchanged.
        assertFalse("EXIT_CONFIRM".equals(Kuix.getMessage("EXIT_CONFIRM")));
        assertEquals("NOPE", Kuix.getMessage("NOPE"));
        // %{KEY} placeholders are replaced by message text and unknown ones fall back to the key,
        // so "(%{YES}/%{NOPE})" becomes "(" + YES text + "/NOPE)".
        assertEquals("(" + Kuix.getMessage("YES") + "/NOPE)", Kuix.replaceMessageKeys("(%{YES}/%{NOPE})"));
    }

    @Test
    public void actionsGoFromTheTopFrameDownUntilOneReturnsFalse() {
        Frame home = new Frame("home", true);
        Frame list = new Frame("list", false);
        Frame popup = new Frame("popup", true);
        Kuix.getFrameStack().push(home);
        Kuix.getFrameStack().push(list);
        Kuix.getFrameStack().push(popup);
        // Pushing frames may log resume calls; clearing here leaves only the dispatch calls.
        calls.removeAllElements();
        // Dispatch starts at the top frame: popup returns true so it goes on, list returns false
        // so it stops, and home is never called.
        Kuix.dispatchAction(Kuix.parseAction("next", null));
        assertEquals("[popup next0, list next0]", calls.toString());

        calls.removeAllElements();
        // Removing the top frame popup destroys it and resumes list, which is now on top; removing
        // home below it only destroys it; the second removal of home logs nothing.
        Kuix.getFrameStack().remove(popup);
        Kuix.getFrameStack().remove(home);
        Kuix.getFrameStack().remove(home);
        assertEquals("[destroy popup, resume list, destroy home]", calls.toString());
    }
}
