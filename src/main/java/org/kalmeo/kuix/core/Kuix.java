package org.kalmeo.kuix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.ActionHandler;
import unnamed.AttributeBinding;
import unnamed.Dictionary;
import unnamed.Screen;
import unnamed.Widget;

/**
 * The facade of the toolkit: frames, actions, screens built from XML, styles, messages, alerts,
 * resources and the canvas.
 */
public final class Kuix {

    /** Option of {@link #alert(String, int, String, String)}: a "yes" button. */
    private static final int YES = 256;

    /** Option of {@link #alert(String, int, String, String)}: a "no" button. */
    private static final int NO = 512;

    /** The messages resource: one KEY=text a line. */
    private static final String MESSAGES = "/i18n/messages.properties";

    /** True when the soft keys are swapped. */
    public static boolean softKeysSwapped = false;

    /** The canvas, set by KuixMIDlet when it starts. */
    static DesktopCanvas canvas;

    private static final FrameStack frames = new FrameStack();

    private static final ResourceLoader resources = new ResourceLoader();

    private static Hashtable messages;

    private Kuix() {
    }

    /**
     * Returns the frame stack.
     */
    public static FrameStack getFrameStack() {
        return frames;
    }

    /**
     * Parses an action such as <code>newsItemClick(@{id},@{rubric})</code>, its arguments resolved
     * from the data of the widget. Returns null for a null action.
     */
    public static ActionMessage parseAction(String action, Widget widget) {
        if (action == null) {
            return null;
        }
        action = action.trim();
        int open = action.indexOf('(');
        if (open == -1) {
            return new ActionMessage(action, new Object[0]);
        }
        int close = action.lastIndexOf(')');
        if (close < open) {
            close = action.length();
        }
        String list = action.substring(open + 1, close);
        Vector args = new Vector();
        StringBuffer arg = new StringBuffer();
        int depth = 0;
        boolean quoted = false;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == '\'') {
                quoted = !quoted;
            }
            // A comma inside @{...} or quotes does not end the argument.
            if (c == ',' && depth == 0 && !quoted) {
                args.addElement(argument(arg.toString(), widget));
                arg.setLength(0);
            } else {
                arg.append(c);
            }
        }
        if (args.size() > 0 || list.trim().length() > 0) {
            args.addElement(argument(arg.toString(), widget));
        }
        Object[] array = new Object[args.size()];
        args.copyInto(array);
        return new ActionMessage(action.substring(0, open).trim(), array);
    }

    /**
     * One argument of an action: quotes are stripped, each #{id} is replaced by the value of the
     * widget with that id in the tree of the firing widget, and @{...} parts are resolved from the
     * widget's data.
     */
    private static String argument(String arg, Widget widget) {
        arg = arg.trim();
        if (arg.length() >= 2 && arg.charAt(0) == '\'' && arg.charAt(arg.length() - 1) == '\'') {
            return arg.substring(1, arg.length() - 1);
        }
        int start;
        while ((start = arg.indexOf("#{")) != -1) {
            int end = arg.indexOf('}', start);
            if (end == -1) {
                break;
            }
            arg = arg.substring(0, start) + value(widget, arg.substring(start + 2, end)) + arg.substring(end + 1);
        }
        return arg.indexOf("@{") != -1 ? AttributeBinding.resolve(widget, arg) : arg;
    }

    /**
     * The value of the widget with the given id in the tree of widget (its "value" attribute, else
     * its "text"); empty when there is none.
     */
    private static String value(Widget widget, String id) {
        Widget top = widget;
        while (top != null && top.parent != null) {
            top = top.parent;
        }
        Widget target = top == null ? null : top.findComponent(id);
        Object value = target == null ? null : target.getAttribute("value");
        if (value == null && target != null) {
            value = target.getAttribute("text");
        }
        return value == null ? "" : value.toString();
    }

    /**
     * Hands the message to the frames from the top down, until one of them returns false.
     */
    public static void dispatchAction(ActionMessage message) {
        if (message == null) {
            return;
        }
        ActionHandler[] handlers = frames.toArray();
        for (int i = handlers.length - 1; i >= 0; i--) {
            if (!handlers[i].onAction(message.getName(), message.getArguments())) {
                break;
            }
        }
    }

    /**
     * Builds a screen from the XML resource <code>/xml/name</code>, bound to the dictionary.
     */
    public static Screen loadScreen(String name, Dictionary dictionary) {
        return ScreenLoader.load("/xml/" + name, dictionary);
    }

    /**
     * Shows an alert with the message and one button that closes it.
     */
    public static void alert(String message) {
        alert(message, 0, null, null);
    }

    /**
     * Shows an alert with the message. With options {@link #YES} and {@link #NO} (768 for both),
     * it holds a yes and a no button that close it and fire the given action (null: none).
     */
    public static void alert(String message, int options, final String yesAction, final String noAction) {
        if (canvas == null) {
            return;
        }
        final Display display = Display.getDisplay(KuixMIDlet.getDefault());
        Alert alert = new Alert(null, message, null, options == 0 ? null : AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        if ((options & (YES | NO)) == 0) {
            display.setCurrent(alert, canvas);
            return;
        }
        final Command yes = new Command(getMessage("YES"), Command.OK, 1);
        final Command no = new Command(getMessage("NO"), Command.CANCEL, 1);
        if ((options & YES) != 0) {
            alert.addCommand(yes);
        }
        if ((options & NO) != 0) {
            alert.addCommand(no);
        }
        alert.setCommandListener(new CommandListener() {
            public void commandAction(Command command, Displayable displayable) {
                display.setCurrent(canvas);
                String action = command == yes ? yesAction : noAction;
                if (action != null) {
                    dispatchAction(parseAction(action, null));
                }
            }
        });
        display.setCurrent(alert);
    }

    /**
     * Loads the style sheet resource at the given path.
     */
    public static void loadCss(String path) {
        CssParser.load(path);
    }

    /**
     * Returns the message text for the key, or the key itself when the messages hold none.
     */
    public static synchronized String getMessage(String key) {
        if (messages == null) {
            messages = loadMessages();
        }
        String text = (String) messages.get(key);
        return text == null ? key : text;
    }

    /**
     * Replaces each %{KEY} of the text with the message text for KEY.
     */
    public static String replaceMessageKeys(String text) {
        if (text == null) {
            return null;
        }
        int start = text.indexOf("%{");
        while (start != -1) {
            int end = text.indexOf('}', start);
            if (end == -1) {
                break;
            }
            String message = getMessage(text.substring(start + 2, end));
            text = text.substring(0, start) + message + text.substring(end + 1);
            start = text.indexOf("%{", start + message.length());
        }
        return text;
    }

    /**
     * Returns the resource loader.
     */
    public static ResourceLoader getResourceLoader() {
        return resources;
    }

    /**
     * Returns the canvas that shows the desktop.
     */
    public static DesktopCanvas getCanvas() {
        return canvas;
    }

    private static Hashtable loadMessages() {
        Hashtable table = new Hashtable();
        String text = readResource(MESSAGES);
        if (text == null) {
            return table;
        }
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            int equals = line.indexOf('=');
            if (line.startsWith("#") || equals == -1) {
                continue;
            }
            StringBuffer value = new StringBuffer();
            String raw = line.substring(equals + 1).trim();
            for (int i = 0; i < raw.length(); i++) {
                char c = raw.charAt(i);
                if (c == '\\' && i + 1 < raw.length() && raw.charAt(i + 1) == 'n') {
                    value.append('\n');
                    i++;
                } else {
                    value.append(c);
                }
            }
            table.put(line.substring(0, equals).trim(), value.toString());
        }
        return table;
    }

    /**
     * Reads a UTF-8 text resource; null when it is missing.
     */
    static String readResource(String path) {
        InputStream in = Kuix.class.getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
            }
        }
    }
}
