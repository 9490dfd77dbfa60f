/*
 * Keeps CSS rules and finds their values for widgets. The constructor splits the selector into a
 * descendant chain of {tag, class, id, state} parts. set and parseDeclarations turn property text
 * into typed values held per rule. add appends a rule to a static sheet shared by every widget.
 * lookup scans that sheet from the newest rule backwards and returns the first value whose rule
 * matches the widget, so a later registration wins; get with inherited falls back to earlier rules
 * whose selector text is the same.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * The properties of one CSS rule for one selector (<code>tag</code>, <code>.class</code>,
 * <code>#id</code>, <code>tag.class</code>, <code>tag:state</code>, and descendant chains such as
 * <code>screen text</code>). Values are converted when set: colours to {@link Color}, boxes to
 * {@link Padding}, <code>gap</code> to {@link Spacing}, <code>align</code> to {@link Anchor},
 * <code>layout</code> to a {@link Layout}, <code>layout-data</code> to {@link Tagged},
 * <code>min-size</code> to {@link LayoutCell}, <code>span</code> to {@link Size}, fonts to
 * Integer, <code>transition</code> to a {@link Painter}.
 * <p>
 * The registered rules form the style sheet; a later rule wins over an earlier one.
 */
public class Style {

    /**
     * lookup and get scan from the end, so the order of registration decides which rule wins; no
     * method here removes a rule.
     */
    private static final Vector SHEET = new Vector();

    /** Align names and the anchors that place that way (bits: 1 top, 2 left, 4 right, 8 bottom, 16 centre, 32 fill). */
    private static final String[] ALIGN_NAMES = {"top", "left", "right", "bottom", "center", "fill",
        "top-left", "top-right", "bottom-left", "bottom-right", "fill-top", "fill-left", "fill-right",
        "fill-bottom", "fill-center"};
    /**
     * Parallel to ALIGN_NAMES: parseAlign returns ALIGNS[i] for the name at index i, so both
     * arrays must keep the same length and order.
     */
    private static final Anchor[] ALIGNS = {Anchor.TOP, Anchor.LEFT, Anchor.RIGHT, Anchor.BOTTOM,
        Anchor.CENTER, Anchor.EXPAND, Anchor.TOP_LEFT, Anchor.TOP_RIGHT, Anchor.BOTTOM_LEFT,
        Anchor.BOTTOM_RIGHT, Anchor.TOP_EXPAND, Anchor.LEFT_EXPAND, Anchor.RIGHT_EXPAND,
        Anchor.BOTTOM_EXPAND, Anchor.CENTER_EXPAND};
    /**
     * Parallel to MODES: "bld(top)" finds index 1 here and returns Mode.ONE.
     */
    private static final String[] POSITIONS = {"center", "top", "right", "left", "bottom"};
    private static final Mode[] MODES = {Mode.ZERO, Mode.ONE, Mode.TWO, Mode.THREE, Mode.FOUR};

    private final String selector;
    /** Descendant chain, outermost first; each part: {tag, class, id, state}. */
    private final String[][] parts;
    /**
     * Property name to converted value; set stores only non-null conversions, so a missing key
     * means the property was unset or unreadable.
     */
    private final Hashtable values = new Hashtable();

    /** False once the rule says <code>display: none</code>. */
    public boolean displayed = true;

    public Style(String selector) {
        // Trimmed text is also what get compares, so "a  b" and "a b" count as different
        // selectors.
        this.selector = selector.trim();
        Vector chain = new Vector();
        int start = 0;
        String s = this.selector;
        while (start < s.length()) {
            int end = s.indexOf(' ', start);
            if (end == -1) {
                end = s.length();
            }
            // Consecutive spaces give end == start; skipping them keeps empty parts out of the
            // chain. A selector of only spaces yields no parts, and matches then returns false.
            if (end > start) {
                chain.addElement(parsePart(s.substring(start, end)));
            }
            start = end + 1;
        }
        parts = new String[chain.size()][];
        chain.copyInto(parts);
    }

    /**
     * A '.', '#' or ':' ends the current run and chooses the slot for the next one; the first run
     * fills the tag slot. "text.title:hover" gives {text, title, null, hover}.
     */
    private static String[] parsePart(String part) {
        String[] result = new String[4];
        int kind = 0;
        StringBuffer current = new StringBuffer();
        for (int i = 0; i <= part.length(); i++) {
            // A '.' after the last character flushes the final run into its slot.
            char c = i < part.length() ? part.charAt(i) : '.';
            if (c == '.' || c == '#' || c == ':') {
                // Empty text or "*" leaves the slot null, and matchesPart treats a null slot as
                // matching any widget.
                if (current.length() > 0 && !"*".equals(current.toString())) {
                    result[kind] = current.toString();
                }
                current.setLength(0);
                kind = c == '.' ? 1 : c == '#' ? 2 : 3;
            } else {
                current.append(c);
            }
        }
        return result;
    }

    /**
     * Registers a rule in the style sheet.
     */
    public static void add(Style style) {
        SHEET.addElement(style);
    }

    /**
     * Value of a property for a widget from the style sheet (the last matching rule that has it).
     */
    static Object lookup(Widget widget, String name) {
        // The hash lookup runs before matches, so the ancestor walk happens only for rules that
        // set the property.
        for (int i = SHEET.size() - 1; i >= 0; i--) {
            Style style = (Style) SHEET.elementAt(i);
            Object value = style.values.get(name);
            if (value != null && style.matches(widget)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Reads declarations (<code>name: value; name: value</code>) as an unregistered rule of the
     * selector: a style sheet's rule body, or an inline style with selector "*".
     */
    public static Style parseDeclarations(String selector, String declarations) {
        // The new rule is not registered; lookup sees it only after a call to add.
        Style style = new Style(selector);
        int start = 0;
        // A null declarations string yields a rule with no values.
        while (declarations != null && start < declarations.length()) {
            int end = declarations.indexOf(';', start);
            if (end == -1) {
                end = declarations.length();
            }
            String declaration = declarations.substring(start, end);
            int colon = declaration.indexOf(':');
            // Pieces without a colon are skipped; the name is lowercased, so "Color: #ff0000" is
            // stored under "color".
            if (colon != -1) {
                style.set(declaration.substring(0, colon).trim().toLowerCase(), declaration.substring(colon + 1).trim());
            }
            start = end + 1;
        }
        return style;
    }

    boolean matches(Widget widget) {
        int i = parts.length - 1;
        // The last part of the chain must match the widget itself.
        if (i < 0 || !matchesPart(parts[i], widget)) {
            return false;
        }
        Widget w = widget.parent;
        for (i--; i >= 0; i--) {
            // Each earlier part takes the nearest matching ancestor: for "screen list text", list
            // is searched upward from the text's parent, then screen above the list found.
            while (w != null && !matchesPart(parts[i], w)) {
                w = w.parent;
            }
            if (w == null) {
                return false;
            }
            // Moving above the matched ancestor keeps two parts from matching the same widget.
            w = w.parent;
        }
        return true;
    }

    private static boolean matchesPart(String[] part, Widget widget) {
        if (part[0] != null && !part[0].equals(widget.getName())) {
            return false;
        }
        if (part[1] != null) {
            String classes = widget.getStyleClass();
            // Spaces around both sides make the class match a whole word: classes "big title" give
            // " big title ", which contains " title " but not " tit ".
            if (classes == null || (" " + classes + " ").indexOf(" " + part[1] + " ") == -1) {
                return false;
            }
        }
        if (part[2] != null && !part[2].equals(widget.getId())) {
            return false;
        }
        // The state is asked of the widget; TabButton, for one, answers "selected" from its
        // checked flag.
        return part[3] == null || widget.isState(part[3]);
    }

    /**
     * The value of a property in this rule; with <code>inherited</code>, a rule registered
     * earlier for the same selector gives it when this one does not.
     */
    public Object get(String name, boolean inherited) {
        Object value = values.get(name);
        if (value == null && inherited) {
            // Walks back from this rule's place in the sheet; an unregistered rule has index -1,
            // so nothing is inherited.
            for (int i = SHEET.indexOf(this) - 1; i >= 0 && value == null; i--) {
                Style style = (Style) SHEET.elementAt(i);
                if (selector.equals(style.selector)) {
                    value = style.values.get(name);
                }
            }
        }
        return value;
    }

    /**
     * Sets a property from its CSS text. Unreadable values are ignored.
     */
    public void set(String name, String text) {
        Object value = null;
        try {
            // Any RuntimeException from conversion drops the value: "padding: " gives an empty int
            // array, v[0] throws, and an earlier value of the property stays.
            value = convert(name, text.trim());
        } catch (RuntimeException e) {
            value = null;
        }
        // Null conversions, such as an unknown align name or a colour without "#", are also not
        // stored.
        if (value != null) {
            values.put(name, value);
        }
    }

    private Object convert(String name, String text) {
        String lower = text.toLowerCase();
        // Every name ending in "color", such as "background-color", goes through parseColor.
        if (name.endsWith("color")) {
            return parseColor(lower);
        } else if ("padding".equals(name) || "margin".equals(name) || "border".equals(name)) {
            // One to three values expand as in CSS shorthand: "2 4" becomes (2, 4, 2, 4) and "1 2
            // 3" becomes (1, 2, 3, 2); values past the fourth are ignored.
            int[] v = parseInts(lower);
            if (v.length == 1) {
                return new Padding(v[0], v[0], v[0], v[0]);
            } else if (v.length == 2) {
                return new Padding(v[0], v[1], v[0], v[1]);
            } else if (v.length == 3) {
                return new Padding(v[0], v[1], v[2], v[1]);
            }
            return new Padding(v[0], v[1], v[2], v[3]);
        } else if ("gap".equals(name)) {
            int[] v = parseInts(lower);
            // One value serves both directions: "4" gives Spacing(4, 4), "4 2" gives horizontal 4,
            // vertical 2.
            return new Spacing(v[0], v.length > 1 ? v[1] : v[0]);
        } else if ("min-size".equals(name)) {
            int[] v = parseInts(lower);
            LayoutCell cell = new LayoutCell();
            // Height defaults to 0 when only a width is given.
            cell.setBounds(0, 0, v[0], v.length > 1 ? v[1] : 0);
            return cell;
        } else if ("span".equals(name)) {
            int[] v = parseInts(lower);
            // Row span defaults to 1: "2" gives Size(2, 1), which TableLayout reads as two
            // columns, one row.
            return new Size(v[0], v.length > 1 ? v[1] : 1);
        } else if ("align".equals(name)) {
            return parseAlign(lower);
        } else if ("layout".equals(name)) {
            return parseLayout(lower);
        } else if ("layout-data".equals(name)) {
            return parseLayoutData(lower);
        } else if ("font-size".equals(name)) {
            // Any size other than small or large becomes medium.
            return new Integer("small".equals(lower) ? Font.SIZE_SMALL : "large".equals(lower) ? Font.SIZE_LARGE
                : Font.SIZE_MEDIUM);
        } else if ("font-style".equals(name)) {
            // Words are found by substring, so "bold italic" sets both bits and unknown words
            // leave the plain style 0.
            int style = 0;
            style |= lower.indexOf("bold") != -1 ? Font.STYLE_BOLD : 0;
            style |= lower.indexOf("italic") != -1 ? Font.STYLE_ITALIC : 0;
            style |= lower.indexOf("underlined") != -1 ? Font.STYLE_UNDERLINED : 0;
            return new Integer(style);
        } else if ("font-face".equals(name)) {
            return new Integer("monospace".equals(lower) ? Font.FACE_MONOSPACE
                : "proportional".equals(lower) ? Font.FACE_PROPORTIONAL : Font.FACE_SYSTEM);
        } else if ("transition".equals(name)) {
            // "slide(right)" gives a SlideTransition to the right and "fade(500)" a FadeEffect of
            // 500; without arguments these default to LEFT and 300. Other text returns null and is
            // not stored.
            String[] args = arguments(lower);
            if (lower.startsWith("slide")) {
                return new SlideTransition(args.length > 0 ? parseAlign(args[0]) : Anchor.LEFT);
            } else if (lower.startsWith("fade")) {
                return new FadeEffect(args.length > 0 ? Integer.parseInt(args[0]) : 300);
            }
            return null;
        } else if ("display".equals(name)) {
            // Besides storing the lowered text, this sets the public flag, so a later "display:
            // block" on the same rule makes it true again.
            displayed = !"none".equals(lower);
            return lower;
        }
        // Unknown properties keep the trimmed text with its case preserved, unlike the lowered
        // forms above.
        return text;
    }

    private static Color parseColor(String text) {
        if (text.startsWith("#")) {
            // Only the "#" hex form is read: "#ff0000" gives 0xff0000. Eight digits above 7fffffff
            // overflow int, and set drops the exception.
            return new Color(Integer.parseInt(text.substring(1), 16));
        }
        return null;
    }

    private static Anchor parseAlign(String text) {
        for (int i = 0; i < ALIGN_NAMES.length; i++) {
            if (ALIGN_NAMES[i].equals(text)) {
                return ALIGNS[i];
            }
        }
        return null;
    }

    /**
     * <code>flowlayout(x|y[, align])</code>, <code>inlinelayout[(align)]</code>,
     * <code>gridlayout(columns, rows)</code>, <code>tablelayout</code>, <code>staticlayout</code>,
     * <code>borderlayout</code>.
     */
    private static Layout parseLayout(String text) {
        // Names are checked by prefix and arguments come from the parentheses: "flowlayout(y,
        // center)" gives a vertical flow aligned CENTER; a missing or unknown align falls back to
        // TOP_LEFT.
        String[] args = arguments(text);
        if (text.startsWith("flowlayout")) {
            boolean horizontal = args.length == 0 || !"y".equals(args[0]);
            Anchor align = args.length > 1 ? parseAlign(args[1]) : null;
            return new FlowLayout(horizontal, align != null ? align : Anchor.TOP_LEFT);
        } else if (text.startsWith("inlinelayout")) {
            Anchor align = args.length > 0 ? parseAlign(args[0]) : null;
            return new InlineLayout(align != null ? align : Anchor.TOP_LEFT);
        } else if (text.startsWith("gridlayout")) {
            // Missing grid sizes become 1; a non-numeric one throws, and set drops the property.
            int[] v = parseInts(args);
            return new GridLayout(v.length > 0 ? v[0] : 1, v.length > 1 ? v[1] : 1);
        } else if (text.startsWith("tablelayout")) {
            // Table, static and border layouts return shared instances, while flow, inline and
            // grid are created anew for each rule.
            return TableLayout.INSTANCE;
        } else if (text.startsWith("staticlayout")) {
            return Layouts.DEFAULT;
        } else if (text.startsWith("borderlayout")) {
            return BorderLayout.INSTANCE;
        }
        return null;
    }

    /**
     * <code>bld(center|top|right|left|bottom)</code> (border layout), or
     * <code>sld(x, y, width, height[, align])</code> (static layout; a size is pixels,
     * <code>NN%</code> or <code>auto</code>).
     */
    private static Tagged parseLayoutData(String text) {
        String[] args = arguments(text);
        if (text.startsWith("bld")) {
            for (int i = 0; i < POSITIONS.length; i++) {
                if (args.length > 0 && POSITIONS[i].equals(args[0])) {
                    return MODES[i];
                }
            }
            return null;
        } else if (text.startsWith("sld")) {
            // Width and height go through parseSize and are -1 when absent, the align comes from
            // the fifth argument; x and y stay plain ints. "sld(0, 10, 50%, auto)" gives x 0, y
            // 10, half width, height -1.
            LayoutBounds bounds = new LayoutBounds(args.length > 4 ? parseAlign(args[4]) : null,
                args.length > 2 ? parseSize(args[2]) : -1, args.length > 3 ? parseSize(args[3]) : -1);
            bounds.x = args.length > 0 ? Integer.parseInt(args[0]) : 0;
            bounds.y = args.length > 1 ? Integer.parseInt(args[1]) : 0;
            return bounds;
        }
        return null;
    }

    private static int parseSize(String text) {
        if ("auto".equals(text)) {
            return -1;
        } else if (text.endsWith("%")) {
            // "50%" becomes fixed-point 50 divided by fixed-point 100, the fraction one half of
            // ONE.
            return FixedPoint.divide(FixedPoint.toFixed(Integer.parseInt(text.substring(0, text.length() - 1))),
                FixedPoint.toFixed(100));
        }
        // Pixels: the layouts read values above ONE as fixed-point pixels.
        return FixedPoint.toFixed(Integer.parseInt(text));
    }

    private static String[] arguments(String text) {
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        // No '(' or a ')' before it gives no arguments.
        if (open == -1 || close < open) {
            return new String[0];
        }
        Vector args = new Vector();
        String inner = text.substring(open + 1, close);
        int start = 0;
        // The extra pass at start == length reads an empty piece, which the length check drops;
        // "(a,,b)" gives {a, b}.
        while (start <= inner.length()) {
            int end = inner.indexOf(',', start);
            if (end == -1) {
                end = inner.length();
            }
            String arg = inner.substring(start, end).trim();
            if (arg.length() > 0) {
                args.addElement(arg);
            }
            start = end + 1;
        }
        String[] result = new String[args.size()];
        args.copyInto(result);
        return result;
    }

    private static int[] parseInts(String text) {
        Vector parts = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String part = text.substring(start, end).trim();
            // A "px" suffix is stripped, so "2px 4" gives {2, 4}; empty text gives an empty array,
            // on which the callers' v[0] throws.
            if (part.endsWith("px")) {
                part = part.substring(0, part.length() - 2);
            }
            if (part.length() > 0) {
                parts.addElement(part);
            }
            start = end + 1;
        }
        String[] strings = new String[parts.size()];
        parts.copyInto(strings);
        return parseInts(strings);
    }

    private static int[] parseInts(String[] strings) {
        int[] result = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            // Non-digits such as "2em" throw NumberFormatException, which reaches set and drops
            // the property.
            result[i] = Integer.parseInt(strings[i].trim());
        }
        return result;
    }
}
