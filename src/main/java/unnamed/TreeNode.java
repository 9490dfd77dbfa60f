/*
 * Node in a linked chain of widget nodes, holding one widget and a list of ResourceNode children.
 * The chain links are set through the ChainNode interface but stored as TreeNode, so neighbours
 * must be TreeNodes or the cast fails. Children are found by key through findByName.
 */
package unnamed;

public class TreeNode implements ChainNode {
    private final Widget element;
    private final LinkedNodeList children;
    private TreeNode next;
    private TreeNode previous;

    public TreeNode(final Widget theWidget) {
        this.element = theWidget;
        this.children = new LinkedNodeList();
    }

    public ChainNode getPrevious() {
        return this.previous;
    }

    public ChainNode getNext() {
        return this.next;
    }

    public void setPrevious(final ChainNode thePrevious) {
        // The cast throws ClassCastException when a neighbour of another ChainNode type is given.
        this.previous = (TreeNode) thePrevious;
    }

    public void setNext(final ChainNode theNext) {
        this.next = (TreeNode) theNext;
    }

    public Widget getElement() {
        return this.element;
    }

    public LinkedNodeList getChildren() {
        return this.children;
    }

    public ResourceNode findByName(final String theName) {
        if (this.children.getHead() != null) {
            // The search starts at the head of the list and follows getPrevious links. Each child
            // is cast to ResourceNode, and the first one whose key equals the name is returned.
            for (ResourceNode n = (ResourceNode) this.children.getHead(); n != null; n = (ResourceNode) n.getPrevious()) {
                if (n.getKey().equals(theName)) {
                    return n;
                }
            }
            return null;
        }
        // An empty child list gives null, as a name with no match does.
        return null;
    }

    public void addChild(final ResourceNode theChild) {
        this.children.add(theChild);
    }
}
