package org.kalmeo.kuix.core;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Desktop;

/**
 * The base of the toolkit's MIDlets. On start it shows the canvas with the desktop, then lets the
 * subclass load its styles and fill the desktop.
 */
public abstract class KuixMIDlet extends MIDlet {

    private static KuixMIDlet instance;

    private boolean started;

    public KuixMIDlet() {
        instance = this;
    }

    /**
     * Returns the running MIDlet.
     */
    public static KuixMIDlet getDefault() {
        return instance;
    }

    /**
     * Loads the styles of the desktop (e.g. with Kuix.loadCss).
     */
    public abstract void initDesktopStyles();

    /**
     * Fills the desktop with the first screen.
     */
    public abstract void initDesktopContent(Desktop desktop);

    protected void startApp() {
        if (started) {
            return;
        }
        started = true;
        DesktopCanvas canvas = new DesktopCanvas();
        Kuix.canvas = canvas;
        Display.getDisplay(this).setCurrent(canvas);
        initDesktopStyles();
        initDesktopContent(canvas.getDesktop());
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (Kuix.canvas != null) {
            Kuix.canvas.stop();
        }
    }

    /**
     * Stops the MIDlet.
     */
    public void destroyImpl() {
        destroyApp(true);
        notifyDestroyed();
    }
}
