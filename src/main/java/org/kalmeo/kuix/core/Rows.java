package org.kalmeo.kuix.core;

import java.util.Vector;

import unnamed.ChainNode;
import unnamed.Dictionary;
import unnamed.LinkedNodeList;
import unnamed.NodeIterator;
import unnamed.Widget;

/**
 * The rows of a widget bound to a list of a dictionary: one row, built from the template, for
 * each item of the list.
 */
public final class Rows {

    private final ScreenLoader.Element template;
    private final Vector rows = new Vector();
    private final Vector items = new Vector();

    Rows(ScreenLoader.Element template) {
        this.template = template;
    }

    /**
     * Updates the rows of the list widget: type 0 builds them for the items already bound in the
     * dictionary given as item, 1 appends a row for item, 2 and 3 (item inserted before or after
     * another) build them again in list order, 7 removes them.
     */
    public static void update(Widget list, byte type, Dictionary item) {
        Rows rows = (Rows) list.itemTemplate;
        if (rows == null) {
            return;
        }
        synchronized (lock()) {
            if (type == 1) {
                rows.add(list, item);
            } else if (type == 7) {
                rows.clear();
            } else if (type == 0) {
                rows.clear();
                LinkedNodeList values = item == null ? null : item.getBinding(list.itemsKey);
                if (values != null) {
                    for (NodeIterator it = values.iterator(null); it.hasMoreElements();) {
                        rows.add(list, (Dictionary) it.nextElement());
                    }
                }
            } else if (type == 2 || type == 3) {
                // The new item sits among the others in the list: build all rows again in order.
                rows.clear();
                ChainNode node = item;
                while (node.getPrevious() != null) {
                    node = node.getPrevious();
                }
                for (; node != null; node = node.getNext()) {
                    rows.add(list, (Dictionary) node);
                }
            }
        }
    }

    private void add(Widget list, Dictionary item) {
        Widget row = ScreenLoader.build(template, list);
        rows.addElement(row);
        items.addElement(item);
        item.addListener(row);
    }

    private void clear() {
        for (int i = 0; i < rows.size(); i++) {
            Widget row = (Widget) rows.elementAt(i);
            ((Dictionary) items.elementAt(i)).removeListener(row);
            row.remove();
        }
        rows.removeAllElements();
        items.removeAllElements();
    }

    /**
     * The desktop, so rows change between two paints; the class itself before the canvas exists.
     */
    private static Object lock() {
        return Kuix.canvas != null ? Kuix.canvas.getDesktop() : Rows.class;
    }
}
