package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Walks the nodes of a {@link LinkedNodeList}: in list order, or, with a lookup, in the order
 * given by {@link LinkedNodeList#getSortedNodes(IndexLookup)}.
 */
public class NodeIterator implements Enumeration {

    /** The nodes in lookup order, or null to follow the list links. */
    private final Vector sorted;
    private int index;
    private ChainNode current;

    /**
     * @param start the node to start from, or null to start at the first one
     */
    public NodeIterator(LinkedNodeList list, IndexLookup lookup, ChainNode start) {
        if (lookup != null) {
            sorted = list.getSortedNodes(lookup);
            index = start == null ? 0 : Math.max(0, sorted.indexOf(start));
        } else {
            sorted = null;
            current = start == null ? list.getHead() : start;
        }
    }

    public boolean hasMoreElements() {
        return sorted != null ? index < sorted.size() : current != null;
    }

    public Object nextElement() {
        if (sorted != null) {
            return sorted.elementAt(index++);
        }
        ChainNode node = current;
        current = node.getNext();
        return node;
    }
}
