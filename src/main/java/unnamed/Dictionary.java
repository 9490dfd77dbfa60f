package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The Dictionary class represents a tree structure of key value pairs.
 * It is used to store key/value bindings.
 */
public class Dictionary implements ChainNode {

    /**
     * The sub dictionaries.
     */
    private Vector children;

    /**
     * The parent dictionaries.
     */
    private Vector scopes;

    /**
     * The bindings.
     */
    private Hashtable bindings;

    /**
     * The bindings that are overriden in this dictionary.
     */
    private Hashtable overrides;

    /**
     * The event listeners.
     */
    private Vector listeners;

    /**
     * Links this object in the list of dictionaries.
     */
    private Dictionary previous;
    /**
     * Neighbour links for the list of dictionaries. The setters cast to Dictionary, so passing any
     * other Node type throws ClassCastException.
     */
    private Dictionary next;

    public ChainNode getNext() {
        return next;
    }

    public ChainNode getPrevious() {
        return previous;
    }

    public void setNext(ChainNode next) {
        this.next = (Dictionary) next;
    }

    public void setPrevious(ChainNode previous) {
        this.previous = (Dictionary) previous;
    }

    /**
     * Returns the value for the specified key in the hierarchy of
     * dictionnaries.
     *
     * @param key a key
     */
    public final Object lookupValue(String key) {

        // Get binding in this level.
        Object value = getLocalValue(key);
        // A value from getLocalValue takes precedence. The bound values are evaluated only when it
        // returns null, with overrides applied.
        if (value == null) {
            // Evaluate the associated expression.
            value = evaluate(key, true);
        }

        // Scopes are searched from the last one added back to the first, so later scopes win. Each
        // scope also recurses into its own scopes.
        if (value == null && scopes != null) {
            // Lookup in the conextual scopes.
            for (int i = scopes.size() - 1; i >= 0; i--) {
                Dictionary scope = (Dictionary) scopes.elementAt(i);
                value = scope.lookupValue(key);
                if (value != null) {
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Returns the value of the binding, without trying to evaluate it.
     * Can be overriden by subclasses that have fast access to the underlying
     * values, such as attributes.
     *
     * @param key        a key
     */
    protected Object getLocalValue(String key) {
        // With this default, lookupValue always falls through to the bindings and scopes.
        return null;
    }

    /**
     * Look up for the provided key and returns its value.
     *
     * @param key a non-null key
     * @return the value found for the provided key
     */
    public String getStringValue(String key) {
        // A value that is not a String fails the cast. That, or any other exception from the
        // lookup, yields null.
        try {
            return (String) lookupValue(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the binding for the given key or null if there is no
     * binding in this dictionary for the given key.
     */
    public LinkedNodeList getBinding(String key) {
        // Null is returned when there are no bindings, when the stored entry is not a
        // LinkedNodeList, and when the Hashtable rejects a null key.
        try {
            if (bindings == null) {
                return null;
            }
            return (LinkedNodeList) bindings.get(key);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the binding for the given key or create an empty one.
     */
    private LinkedNodeList getOrCreateBinding(String key) {
        if (bindings == null) {
            bindings = new Hashtable();
        }
        LinkedNodeList ll = getBinding(key);
        // Hashtable cannot hold null values, so containsKey being true here means the entry is not
        // a list. It is left in place and null is returned.
        if (ll == null && !bindings.containsKey(key)) {
            ll = new LinkedNodeList();
            bindings.put(key, ll);
        }
        return ll;
    }

    /**
     * Evaluates the values associated to the key.
     *
     * @param key the key to be evaluatd.
     * @param override <code>true</code> if the bindings that are overriden in
     *            this dictionary should be considered.
     * @return an iterator on the values, or null if key is not bound.
     */
    public NodeIterator evaluate(String key, boolean override) {
        // A null override is passed straight to the iterator when there is none or override is
        // false.
        LinkedNodeList ll = getBinding(key);
        if (ll != null) {
            IndexLookup n = null;
            if (override && overrides != null) {
                n = (IndexLookup) overrides.get(key);
            }
            return ll.iterator(n);
        }
        return null;
    }

    /**
     * Binds the provided value to given key.
     *
     * @param key a non-null key.
     * @param value a non-null value.
     * @return the number of values in the binding.
     */
    public int bind(String key, Dictionary value) {
        return bindWith(key, value, null, false);
    }

    /**
     * Binds the provided value to given key.
     *
     * @param key a non-null key.
     * @param value a non-null value.
     * @param ref defines the place of insertion
     * @param after <code>true</code> if the value should be inserted after,
     *        at the place of the reference, <code>false</code> if the value
     *        should be inserted before.
     * @return the number of values in the binding.
     */
    public int bindWith(String key, Dictionary value, Dictionary ref,
        boolean after) {
        // -1 means nothing was bound: either the value is null or the key holds an entry that is
        // not a list.
        if (value != null) {
            LinkedNodeList ll = getOrCreateBinding(key);
            if (ll != null) {
                // Without a reference, or into an empty list, the value is appended (event 1).
                // Otherwise it goes after the reference (event 3) or before it (event 2).
                if (ll.isEmpty() || ref == null) {
                    ll.add(value);
                    dispatchEvent((byte) 1, key, value, null);
                } else {
                    try {
                        ll.insertRelative(value, ref, after);
                        dispatchEvent(
                            after ? (byte) 3 :
                                (byte) 2, key, value, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The size is returned even when the relative insertion threw, in which case it
                // does not count the new value.
                return ll.getSize();
            }
        }
        return -1;
    }

    /**
     * Removes all the values bound to the specified key.
     *
     * @param key a non-null key.
     */
    public void removeBinding(String key) {
        // Event 7 fires even if the key was never bound, as long as any binding exists. It does
        // not fire when the table was never created.
        if (bindings != null) {
            bindings.remove(key);
            dispatchEvent((byte) 7, key, null, null);
        }
    }

    /**
     * Starts an empty list of values under the specified key, dropping the values bound to it.
     *
     * @param key a non-null key.
     */
    public void createList(String key) {
        removeBinding(key);
        getOrCreateBinding(key);
    }

    /**
     * Adds a listener to this dictionary.
     */
    public void addListener(Widget iel) {
        // A listener already present is neither added twice nor attached again.
        if (listeners == null) {
            listeners = new Vector();
        } else if (listeners.contains(iel)) {
            return;
        }
        listeners.addElement(iel);
        iel.setDictionary(this);
        iel.onAttach();
    }

    /**
     * Removes the listener from this dictionary.
     */
    public void removeListener(Widget el) {
        // The widget is detached even if it was not registered here.
        if (listeners != null) {
            el.setDictionary(null);
            listeners.removeElement(el);
        }
    }

    /**
     * Updates styles that uses the specified key.
     */
    protected void propagateUpdate(String key) {
        // Iterating from the end keeps the loop valid if a callback removes its own listener.
        // Children are then updated recursively.
        if (listeners != null) {
            // Update listeners
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((Widget) listeners.elementAt(i)).onValueChanged(key);
            }
        }
        if (children != null) {
            for (int i = children.size() - 1; i >= 0; i--) {
                ((Dictionary) children.elementAt(i)).propagateUpdate(key);
            }
        }

    }

    /**
     * Notifies the listeners.
     */
    protected void dispatchEvent(byte type, String key, Dictionary value,
        NodeIterator v) {
        // Local listeners are notified before the child dictionaries, each list in reverse order.
        if (listeners != null) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ((Widget)listeners.elementAt(i))
                		.dispatchEvent(type, key, value, v);
            }
        }
        if (children != null) {
            for (int i = children.size() - 1; i >= 0; i--) {
                ((Dictionary)children.elementAt(i))
                		.dispatchEvent(type, key, value, v);
            }
        }
    }
}
