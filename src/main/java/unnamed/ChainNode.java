package unnamed;

/**
 * A node of a {@link LinkedNodeList}: it holds the links to its neighbours.
 */
public interface ChainNode {

    public ChainNode getNext();

    public ChainNode getPrevious();

    public void setNext(ChainNode next);

    public void setPrevious(ChainNode previous);
}
