/*
 * A node of a doubly linked chain that holds an Entry, a boolean flag and the list it belongs to,
 * which is fixed at construction. The ChainNode methods give the links, and the package-level
 * static methods expose the value, the flag and the links. A new node starts unflagged with null
 * links.
 */
package unnamed;

class ListNode implements ChainNode {
   private Entry value;
   private ListNode next;
   private ListNode previous;
   private boolean flagged;
   final LinkedNodeList owner;

   public ListNode(LinkedNodeList owner, Entry value) {
      this.owner = owner;
      this.flagged = false;
      this.value = value;
   }

   public ChainNode getNext() {
      return this.next;
   }

   public ChainNode getPrevious() {
      return this.previous;
   }

   /**
    * The cast means that passing a ChainNode that is not a ListNode throws ClassCastException.
    * Passing null just clears the link.
    */
   public void setNext(ChainNode node) {
      this.next = (ListNode)node;
   }

   public void setPrevious(ChainNode node) {
      this.previous = (ListNode)node;
   }

   /**
    * These static accessors give other package classes access to the private fields without
    * instance getters.
    */
   static Entry valueOf(ListNode node) {
      return node.value;
   }

   static boolean isFlagged(ListNode node) {
      return node.flagged;
   }

   static ListNode nextOf(ListNode node) {
      return node.next;
   }

   static ListNode previousOf(ListNode node) {
      return node.previous;
   }

   static void setFlagged(ListNode node, boolean flag) {
      node.flagged = flag;
   }
}
