/*
 * Edits a widget's text through the platform's full-screen TextBox. onEvent builds the box with
 * the stored title and password flag and shows it in place of the Kuix canvas. commandAction,
 * registered as the box's listener, writes the typed text back on OK and then shows the canvas
 * again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.kalmeo.kuix.core.KuixMIDlet;
import org.kalmeo.kuix.core.Kuix;

/**
 * A text field (tag <code>textfield</code>): it shows its text, and fire or a click opens the
 * host's own TextBox on it (titled by <code>title</code>; <code>password="true"</code> for a
 * password). OK puts the typed text back, Back leaves the text unchanged.
 */
public class TextInput extends TextElement implements CommandListener {

    /**
     * These two commands are shared by every box, and commandAction tells them apart by identity.
     */
    static final Command OK = new Command("OK", Command.OK, 1);
    static final Command BACK = new Command("Retour", Command.BACK, 1);

    private String title;
    private boolean password;

    public TextInput() {
        super("textfield");
    }

    public boolean setAttribute(String name, String value) {
        if ("title".equals(name)) {
            title = value;
            return true;
        } else if ("password".equals(name)) {
            password = BooleanUtil.parseBoolean(value);
            return true;
        }
        return super.setAttribute(name, value);
    }

    public boolean canFocus() {
        return enabled && focusable;
    }

    public boolean onEvent(byte type, int a, int b) {
        // Type 10 with KEY_FIRE is a fire key press and type 21 a pointer release; a new box is
        // built on each opening, holding the current text.
        if ((type == 10 && a == KEY_FIRE) || type == 21) {
            requestFocus();
            TextBox box = new TextBox(title, getText(), 256, password ? TextField.PASSWORD : TextField.ANY);
            box.addCommand(OK);
            box.addCommand(BACK);
            box.setCommandListener(this);
            Display.getDisplay(KuixMIDlet.getDefault()).setCurrent(box);
            return true;
        }
        return super.onEvent(type, a, b);
    }

    public void commandAction(Command command, Displayable box) {
        if (command == OK) {
            // This runs on the LCDUI event thread, so setText takes the desktop's lock before
            // changing the widget.
            synchronized (Kuix.getCanvas().getDesktop()) {
                setText(((TextBox) box).getString());
            }
        }
        // Both commands end here, so Back simply drops the box without touching the text.
        Display.getDisplay(KuixMIDlet.getDefault()).setCurrent(Kuix.getCanvas());
    }
}
