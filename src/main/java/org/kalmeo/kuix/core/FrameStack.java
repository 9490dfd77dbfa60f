package org.kalmeo.kuix.core;

import java.util.Vector;

import unnamed.ActionHandler;

/**
 * The frames (views) that receive actions, the last pushed on top.
 */
public final class FrameStack {

    private final Vector frames = new Vector();

    FrameStack() {
    }

    /**
     * Pushes the frame on top and shows it. A frame already on the stack moves to the top.
     */
    public void push(ActionHandler frame) {
        if (frame == null) {
            return;
        }
        synchronized (this) {
            frames.removeElement(frame);
            frames.addElement(frame);
        }
        frame.onResume();
    }

    /**
     * Removes the frame and destroys it; when it was the top one, the frame below is shown again.
     * A frame that is not on the stack is left alone.
     */
    public void remove(ActionHandler frame) {
        ActionHandler top = null;
        synchronized (this) {
            if (!frames.contains(frame)) {
                return;
            }
            boolean wasTop = frames.lastElement() == frame;
            frames.removeElement(frame);
            if (wasTop && !frames.isEmpty()) {
                top = (ActionHandler) frames.lastElement();
            }
        }
        frame.onDestroy();
        if (top != null) {
            top.onResume();
        }
    }

    /**
     * Removes and destroys every frame, the top one first.
     */
    public void removeAll() {
        ActionHandler[] all = toArray();
        synchronized (this) {
            frames.removeAllElements();
        }
        for (int i = all.length - 1; i >= 0; i--) {
            all[i].onDestroy();
        }
    }

    /**
     * The frames from the bottom to the top.
     */
    synchronized ActionHandler[] toArray() {
        ActionHandler[] array = new ActionHandler[frames.size()];
        frames.copyInto(array);
        return array;
    }
}
