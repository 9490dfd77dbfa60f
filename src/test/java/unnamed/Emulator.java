package unnamed;

import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;

/**
 * Test helper: boots MicroEmulator 2.0.4 headless (record stores in memory, classes from the
 * system class loader) once per JVM, so tests can create lcdui Fonts and Images, open
 * Connector URLs and RecordStores, and start a MIDlet. Nothing is painted on screen headless:
 * paint into an Image to look at a widget.
 */
public final class Emulator {

    /** The MIDlet the emulator boots with; it does nothing. */
    public static class Blank extends MIDlet {
        static MIDlet started;

        protected void startApp() {
            started = this;
        }

        protected void pauseApp() {
        }

        protected void destroyApp(boolean unconditional) {
        }
    }

    private Emulator() {
    }

    /** Boots the emulator once; later calls return at once. */
    public static synchronized void boot() {
        if (Blank.started == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", Blank.class.getName()});
            long end = System.currentTimeMillis() + 20000;
            while (Blank.started == null && System.currentTimeMillis() < end) {
                Thread.yield();
            }
            if (Blank.started == null) {
                throw new IllegalStateException("MicroEmulator did not start");
            }
        }
    }

    /** Boots the emulator, then creates the MIDlet of the given class and calls its startApp. */
    public static MIDlet start(Class midletClass) throws Exception {
        boot();
        MIDlet midlet = (MIDlet) midletClass.newInstance();
        Method startApp = MIDlet.class.getDeclaredMethod("startApp", new Class[0]);
        startApp.setAccessible(true);
        startApp.invoke(midlet, new Object[0]);
        return midlet;
    }
}
