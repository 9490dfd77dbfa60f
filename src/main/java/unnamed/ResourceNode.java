package unnamed;

import org.kalmeo.kuix.core.Kuix;

/**
 * Holds a resource value.
 */
public class ResourceNode implements ChainNode {

    /**
     * The resource key.
     */
    private final String key;

    /**
     * The resource value or null if value is specified by the uri.
     */
    private Object value;

    /**
     * Source of the resource.
     */
    private String resourceUri;

    /**
     * The next node in the chain.
     */
    private ResourceNode next;

    /**
     * The previous node in the chain.
     */
    private ResourceNode previous;

    public ResourceNode(String key, String uri) {
        // Keys are stored in lower case. A null key throws NullPointerException.
        this.key = key.toLowerCase();
        this.resourceUri = uri;
    }

    public ChainNode getPrevious() {
        return previous;
    }

    public ChainNode getNext() {
        return next;
    }

    /**
     * Any node that is not a ResourceNode throws ClassCastException.
     */
    public void setPrevious(ChainNode v) {
        previous = (ResourceNode)v;
    }

    public void setNext(ChainNode v) {
        next = (ResourceNode)v;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        // The load runs at most once. The uri is dropped after the first call, even when the
        // loaded value is null.
        if (resourceUri != null) {
            value = Kuix.getResourceLoader().load(key, resourceUri);
            resourceUri = null;
        }
        return value;
    }

    /**
     * A copy keeps an unloaded uri, so the copy and the original each load on their own first
     * access.
     */
    public ResourceNode copy() {
        ResourceNode resourceNode = new ResourceNode(key, resourceUri);
        resourceNode.value = value;
        return resourceNode;
    }

}
