/*
 * Steps through the elements of a JSON array parsed from a string. If parsing fails, or the result
 * is not an array, the list stays null: size is then 0, hasMoreElements is false and nextItem
 * returns null. index starts at -1 and is advanced before each read, so hasMoreElements compares
 * index + 1 with size.
 */
package unnamed;

import java.util.Enumeration;

public class ItemEnumerator implements Enumeration {
   JsonArray list;
   int index = -1;

   public ItemEnumerator(String json) {
      this.list = null;
      JsonParser parse = new JsonParser(json);

      try {
         Object o = parse.parse();
         if(o instanceof JsonArray) {
            this.list = (JsonArray)o;
         }
      } catch (WrappedException ex) {
         // A parse error is logged and printed but not rethrown, so the constructor always
         // completes.
         Logger.logError(ex);
         ex.printStackTrace();
      }

   }

   public JsonObject nextItem() {
      if(this.list == null) {
         return null;
      } else {
         int size = this.list.size();
         // The index advances even past the end. After the last element, repeated calls keep
         // raising getIndex beyond size - 1.
         ++this.index;
         if(this.index >= size) {
            return null;
         } else {
            try {
               return this.list.get(this.index);
            } catch (WrappedException ex) {
               Logger.logError(ex);
               ex.printStackTrace();
               return null;
            }
         }
      }
   }

   public boolean hasMoreElements() {
      int size = this.size();
      return this.index + 1 < size;
   }

   public Object nextElement() {
      return this.nextItem();
   }

   public int size() {
      return this.list == null?0:this.list.size();
   }

   /**
    * Returns -1 before the first nextItem call, and otherwise the position of the last element
    * read.
    */
   public int getIndex() {
      return this.index;
   }
}
