/*
 * Maps an object to an int position through its single indexOf method.
 */
package unnamed;

public abstract interface IndexLookup {
   public abstract int indexOf(Object obj);
}
