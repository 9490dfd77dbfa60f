package unnamed;

import java.util.Vector;

/**
* A doubly linked list of ChainNode elements.
*/
  
public class LinkedNodeList  {

    /** The first element in the list */
    private ChainNode head;
    
    /** The last element in the list */
    private ChainNode tail;
    
    /** The size of the list */
    private int size;

    /**
     * <p>Returns the first ChainNode element in the linked list</p>
     */
    public ChainNode getHead() {
        return head;
    }

    /**
     * <p>Returns the last ChainNode element in the linked list</p>
     */
    public ChainNode getTail() {
        return tail;
    }

    /**
     * <p>Returns the number of ChainNodes contained in this list</p>
     */
    public int getSize() {
        return size;
    }

    /**
     * <p>Tests whether the list is empty</p> 
     *
     */
    public boolean isEmpty() {
        // Emptiness is judged by head, not by size.
        if (head == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * <p>Returns the nodes contained within this list in descending index order. Calls the
     * indexOf method of the lookup for each node to determine its index; nodes with
     * index 0 are left out.</p>
     *
     */
    public Vector getSortedNodes(IndexLookup lookup) {
        // Keys run parallel to the result so both vectors keep the same order.
        Vector sortedKeys = new Vector();
        Vector sortedList = new Vector();
        //perform insertion sort on the items
        ChainNode nextNode = head;
        while (nextNode != null) {
            int index = lookup.indexOf(nextNode);
            //NULL range
            if (index != 0) {
                Integer indexInteger = new Integer(index);
                boolean added = false;
                for (int i=0;i<sortedKeys.size();i++) {
                    // Using >= puts a node before earlier nodes of equal index, so ties come out
                    // in reverse list order: indexes 2, 5, 2 give 5, then the second 2, then the
                    // first.
                    if (index >= ((Integer)sortedKeys.elementAt(i)).intValue()) {
                        sortedKeys.insertElementAt(indexInteger,i);
                        sortedList.insertElementAt(nextNode,i);
                        added = true;
                        break;
                    }
                }
                // Smaller than every key so far, so it goes last; negative indexes end up after
                // positive ones.
                if (!added) {
                    sortedKeys.addElement(indexInteger);
                    sortedList.addElement(nextNode);
                }
            }
            nextNode = nextNode.getNext();
        }
        return sortedList;
    }

    /**
     * <p>Add node to the end of the linked list</p>
     *
     * @param node the node to add to the linked list
     */
    public void add(ChainNode node) {
        // Null is ignored. The node must not already be in this or another list, since its links
        // are overwritten.
        if (node != null) {
            if (head == null) {
                tail = node;
                head = node;
                node.setPrevious(null);
                size = 1;
            } else {
                node.setPrevious(tail);
                tail.setNext(node);
                tail = node; 
                size++;
            }
            //ensure that node.next == null
            node.setNext(null);
        }

    }
    
    /**
     * <p>Insert a new node after or before the given target node
     *
     * @param node The node to insert relative to the reference item
     * @param nodeRef The reference node within the list 
     * @param isAfter flag indicating whether to insert the found item before or after the node
     */
    public void insertRelative(ChainNode node, ChainNode nodeRef, boolean isAfter) {
        // With no reference node, or an empty list, the node is appended instead.
        if (isEmpty() || nodeRef == null) {
            add(node);
            return;
        }
        
        //check that node is a part of this linked list
        boolean found = false;
        // Membership is proved by walking back from nodeRef to head, so the cost grows with its
        // position.
        ChainNode curNode = nodeRef;
        while (curNode != null) {
            if (curNode == head) {
                found = true;
                break;
            } else {
                curNode = curNode.getPrevious();
            }
        }
        
        if (found) {        
            if (isAfter) {
                ChainNode next = nodeRef.getNext();
                nodeRef.setNext(node);
                node.setPrevious(nodeRef);
                node.setNext(next);
                
                //is nodeRef was tail, update to tail with node
                if (next != null) {
                    next.setPrevious(node);
                } else {
                    tail = node;
                }

            } else {
                ChainNode prev = nodeRef.getPrevious();
                nodeRef.setPrevious(node);
                node.setPrevious(prev);
                node.setNext(nodeRef);

                //if nodeRef was head, update to head with node
                if (prev != null) {
                    prev.setNext(node);
                } else {
                    head = node;
                }

            }
        } else {
            // A nodeRef outside this list leaves everything unchanged.
            throw new IllegalArgumentException();
        }

        // Reached only after a successful insertion.
        size++;
        
    }

    /**
     * <p>Removes a node from the linked list</p>
     *
     * @param node the node to remove from the composite
     */
    public void remove(ChainNode node) {
        // Match is by identity; a node not in the list is a no-op and size is unchanged.
        ChainNode curNode = this.head;
        while (curNode != null) {
            //found node in loop, remove it
            if (curNode == node) {
                //update links to exclude current node
                if (curNode == head) {
                    // head and tail are moved before the links are rewired, while the node still
                    // holds its neighbours.
                    head = curNode.getNext();
                }
                if (curNode == tail) {
                    tail = curNode.getPrevious();
                }
                //set previous -> next
                if (curNode.getPrevious() != null) {
                    curNode.getPrevious().setNext(curNode.getNext());
                }
                //set next -> previous
                if (curNode.getNext() != null) {
                    curNode.getNext().setPrevious(curNode.getPrevious());
                    curNode.setNext(null);
                }
                //unhinge previous
                curNode.setPrevious(null);
        
                size--;
                break;
            } else {
                //not node, continue looping
                curNode = curNode.getNext();
            }
        }
    }

    /**
     * <p>Removes all the nodes in the linked list, ensuring that
     * the previous nodes are no longer linked and their references removed</p>
     */
    public void clear() {
        ChainNode node = head;
        // Only previous links are cleared; next links stay in place because the walk follows them.
        while (node != null) {
            //empty the previous references
            node.setPrevious(null);

            node = node.getNext();
        }
        head = null;
        tail = null;
        size = 0;
    }


    /**
     * <p>Returns an iterator containing all the nodes inside the linked list in
     * index sorted order according to the given lookup.</p>
     *
     * @param lookup the lookup used to determine relative ordering of nodes
     */
    public NodeIterator iterator(IndexLookup lookup) {
        return new NodeIterator(this, lookup, null);
    }

    /**
     * Gives other classes of the package access to the head of the list.
     */
    static ChainNode headOf(LinkedNodeList list) {
        return list.head;
    }

}
