/*
 * Loads pages of the front list for a NewsView: each load stamps lastUpdate and asks the API
 * service's loadUne for pageSize items of the requested page.
 */
package unnamed;

import java.util.Date;

class UneLoader extends NewsListDataSource {
   private final NewsView owner;

   public UneLoader(NewsView view, int pageSize, int cachedPages, Dictionary model, String itemsName) {
      super(view, null, pageSize, cachedPages, model, itemsName);
      this.owner = view;
   }

   protected LoadResult loadItems(int page, int pageSize) {
      this.lastUpdate = new Date();
      // lastUpdate is stamped before the call is made.
      return Api.getInstance().getService().loadUne(pageSize, page);
   }
}
