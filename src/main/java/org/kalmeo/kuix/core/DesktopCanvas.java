package org.kalmeo.kuix.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Desktop;
import unnamed.FrameClock;
import unnamed.Painter;

/**
 * The canvas that shows the desktop. It lays the desktop out and paints it, plays the screen
 * transitions, turns the key and pointer events into desktop events, and runs the loop that
 * hands each frame to the worker tasks.
 */
public final class DesktopCanvas extends Canvas implements Runnable {

    /** Desktop event types (see Widget.onEvent). */
    private static final byte KEY_PRESSED = 10;
    private static final byte KEY_REPEATED = 12;
    private static final byte POINTER_PRESSED = 20;
    private static final byte POINTER_RELEASED = 21;
    private static final byte POINTER_DRAGGED = 22;
    private static final byte POINTER_DROPPED = 23;

    private final Desktop desktop;

    /** The last frame painted; the start image of a transition. */
    private Image buffer;

    private Painter transition;
    private Image transitionStart;

    private boolean layoutNeeded = true;
    private boolean dragging;
    private volatile boolean running;

    DesktopCanvas() {
        setFullScreenMode(true);
        desktop = new Desktop();
        desktop.setBounds(0, 0, getWidth(), getHeight());
    }

    /**
     * Returns the desktop.
     */
    public Desktop getDesktop() {
        return desktop;
    }

    /**
     * Plays the transition from the last painted frame to the next one.
     */
    public void setTransition(Painter painter) {
        synchronized (desktop) {
            if (painter != null && buffer != null) {
                transitionStart = copy(buffer);
                transition = painter;
            }
        }
    }

    /**
     * Lays the desktop out again and repaints it.
     */
    public void revalidate() {
        layoutNeeded = true;
        repaint();
    }

    /**
     * Repaints an area of the desktop.
     */
    public void repaintArea(int x, int y, int width, int height) {
        repaint(x, y, width, height);
    }

    protected void paint(Graphics g) {
        synchronized (desktop) {
            int width = getWidth();
            int height = getHeight();
            if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                buffer = Image.createImage(width, height);
                desktop.setBounds(0, 0, width, height);
                layoutNeeded = true;
            }
            if (layoutNeeded) {
                layoutNeeded = false;
                desktop.relayout();
            }
            desktop.paint(buffer.getGraphics());
            if (transition != null) {
                if (transitionStart != null) {
                    transition.blend(transitionStart, copy(buffer));
                    transitionStart = null;
                }
                if (!transition.drawFrame(g)) {
                    return;
                }
                transition = null;
            }
            g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * A mutable copy of the image.
     */
    private static Image copy(Image image) {
        Image copy = Image.createImage(image.getWidth(), image.getHeight());
        copy.getGraphics().drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
        return copy;
    }

    protected void sizeChanged(int width, int height) {
        revalidate();
    }

    protected void keyPressed(int keyCode) {
        keyEvent(KEY_PRESSED, keyCode);
    }

    protected void keyRepeated(int keyCode) {
        keyEvent(KEY_REPEATED, keyCode);
    }

    protected void pointerPressed(int x, int y) {
        dragging = false;
        event(POINTER_PRESSED, x, y);
    }

    protected void pointerDragged(int x, int y) {
        dragging = true;
        event(POINTER_DRAGGED, x, y);
    }

    protected void pointerReleased(int x, int y) {
        event(dragging ? POINTER_DROPPED : POINTER_RELEASED, x, y);
        dragging = false;
    }

    private void keyEvent(byte type, int keyCode) {
        int state = keyState(keyCode);
        if (state != 0) {
            event(type, state, 0);
        }
    }

    private void event(byte type, int a, int b) {
        synchronized (desktop) {
            desktop.onEvent(type, a, b);
        }
        repaint();
    }

    /**
     * The desktop key state of an lcdui key code: 1 up, 2 down, 4 left, 8 right, 16 back or
     * clear, 32 left soft key, 64 right soft key, 128 fire; 0 for other keys.
     */
    private int keyState(int keyCode) {
        switch (keyCode) {
            case -6:
                return 32;
            case -7:
                return 64;
            case -8:
            case 8:
                return 16;
        }
        int action = 0;
        try {
            action = getGameAction(keyCode);
        } catch (IllegalArgumentException ex) {
        }
        switch (action) {
            case UP:
                return 1;
            case DOWN:
                return 2;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case FIRE:
                return 128;
        }
        return 0;
    }

    /**
     * Starts the loop.
     */
    void start() {
        running = true;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Stops the loop.
     */
    void stop() {
        running = false;
    }

    /**
     * The loop: once a frame, runs the worker tasks and moves the transition on.
     */
    public void run() {
        while (running) {
            synchronized (desktop) {
                FrameClock.INSTANCE.runTasks();
            }
            if (transition != null) {
                repaint();
            }
            try {
                Thread.sleep(FrameClock.INSTANCE.getFrameDuration());
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
