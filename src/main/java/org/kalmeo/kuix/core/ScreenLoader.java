package org.kalmeo.kuix.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.Button;
import unnamed.ChoiceScreen;
import unnamed.Dictionary;
import unnamed.DndContainer;
import unnamed.Gauge;
import unnamed.ImageElement;
import unnamed.MenuView;
import unnamed.Popup;
import unnamed.RadioButton;
import unnamed.RadioGroup;
import unnamed.Screen;
import unnamed.ScrollBar;
import unnamed.StyledTextArea;
import unnamed.TabGroup;
import unnamed.TabItem;
import unnamed.TextElement;
import unnamed.TextInput;
import unnamed.Widget;

/**
 * Builds widgets from the XML screens: one widget an element, created by tag name. Attributes are
 * set on the widget, values holding @{...} are bound, attributes named on... are kept as actions,
 * and a <code>template</code> child holds the row repeated for each item of the list named by the
 * <code>items</code> attribute.
 */
final class ScreenLoader {

    /** The tags of the widgets the loader creates; any other tag is first asked of its parent. */
    private static final String[] TAGS = {"screen", "container", "text", "textarea", "button",
        "picture", "scrollpane", "scrollbar", "gauge", "radiogroup", "radiobutton", "choice",
        "tabfolder", "tabitem", "menuitem", "dndcontainer", "textfield"};

    private ScreenLoader() {
    }

    /**
     * An element of an XML file: its tag, attributes, text and child elements.
     */
    static final class Element {
        final String tag;
        final Vector names = new Vector();
        final Vector values = new Vector();
        final Vector children = new Vector();
        String text;

        Element(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Builds the screen of the XML resource at path and binds it to the dictionary (may be null).
     */
    static Screen load(String path, Dictionary dictionary) {
        InputStream in = ScreenLoader.class.getResourceAsStream(path);
        if (in == null) {
            throw new IllegalArgumentException(path);
        }
        Element root;
        try {
            KXmlParser parser = new KXmlParser();
            parser.setInput(in, "UTF-8");
            parser.nextTag();
            root = read(parser);
        } catch (XmlPullParserException ex) {
            throw new IllegalArgumentException(path + ": " + ex.getMessage());
        } catch (IOException ex) {
            throw new IllegalArgumentException(path + ": " + ex.getMessage());
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
            }
        }
        Screen screen = (Screen) build(root, null);
        if (dictionary != null) {
            dictionary.addListener(screen);
        }
        return screen;
    }

    private static Element read(KXmlParser parser) throws XmlPullParserException, IOException {
        Element element = new Element(parser.getName());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.names.addElement(parser.getAttributeName(i));
            element.values.addElement(parser.getAttributeValue(i));
        }
        StringBuffer text = new StringBuffer();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type == XmlPullParser.START_TAG) {
                element.children.addElement(read(parser));
            } else if (type == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String trimmed = text.toString().trim();
        element.text = trimmed.length() == 0 ? null : trimmed;
        return element;
    }

    /**
     * Builds the widget of an element with its children and adds it to parent. An element whose
     * tag is a part of parent (e.g. a screen's soft-key menu) fills that part instead.
     */
    static Widget build(Element element, Widget parent) {
        Widget widget = null;
        boolean part = false;
        if (parent != null && !isWidgetTag(element.tag)) {
            widget = parent.findChild(element.tag);
            if (widget == null) {
                widget = parent.findComponent(element.tag);
            }
            part = widget != null;
        }
        if (widget == null) {
            widget = create(element.tag);
        }
        String itemsKey = null;
        for (int i = 0; i < element.names.size(); i++) {
            String name = (String) element.names.elementAt(i);
            String value = (String) element.values.elementAt(i);
            if ("items".equals(name)) {
                itemsKey = value;
            } else {
                set(widget, name, value);
            }
        }
        if (element.text != null) {
            set(widget, "text", element.text);
        }
        if (parent != null && !part) {
            parent.addChild(widget);
        }
        for (int i = 0; i < element.children.size(); i++) {
            Element child = (Element) element.children.elementAt(i);
            if ("template".equals(child.tag)) {
                if (child.children.size() > 0) {
                    widget.itemTemplate = new Rows((Element) child.children.elementAt(0));
                }
            } else {
                build(child, widget);
            }
        }
        if (itemsKey != null) {
            widget.itemsKey = itemsKey;
        }
        return widget;
    }

    private static void set(Widget widget, String name, String value) {
        if (name.startsWith("on")) {
            widget.setAttribute(name, value);
            return;
        }
        value = Kuix.replaceMessageKeys(value);
        if (value.indexOf("@{") != -1) {
            widget.bindAttribute(name, value);
        } else {
            widget.setAttribute(name, value);
        }
    }

    private static boolean isWidgetTag(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return true;
            }
        }
        return false;
    }

    private static Widget create(String tag) {
        if ("screen".equals(tag)) {
            return new Screen();
        } else if ("text".equals(tag)) {
            return new TextElement();
        } else if ("textarea".equals(tag)) {
            return new StyledTextArea();
        } else if ("button".equals(tag)) {
            return new Button();
        } else if ("picture".equals(tag)) {
            return new ImageElement();
        } else if ("scrollpane".equals(tag)) {
            return new Popup();
        } else if ("scrollbar".equals(tag)) {
            return new ScrollBar();
        } else if ("gauge".equals(tag)) {
            return new Gauge();
        } else if ("radiogroup".equals(tag)) {
            return new RadioGroup();
        } else if ("radiobutton".equals(tag)) {
            return new RadioButton();
        } else if ("choice".equals(tag)) {
            return new ChoiceScreen();
        } else if ("tabfolder".equals(tag)) {
            return new TabGroup();
        } else if ("tabitem".equals(tag)) {
            return new TabItem();
        } else if ("menuitem".equals(tag)) {
            return new MenuView("menuitem");
        } else if ("dndcontainer".equals(tag)) {
            return new DndContainer();
        } else if ("textfield".equals(tag)) {
            return new TextInput();
        }
        // container, break and any other tag: a plain widget of that name
        return new Widget(tag);
    }
}
