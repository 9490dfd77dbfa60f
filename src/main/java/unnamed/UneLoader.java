package unnamed;

import java.util.Date;

class UneLoader extends NewsListDataSource {
   private final NewsView owner;

   public UneLoader(NewsView catalog, int page, int appId, Dictionary filter, String extra) {
      super(catalog, null, page, appId, filter, extra);
      this.owner = catalog;
   }

   protected LoadResult loadItems(int start, int end) {
      this.lastUpdate = new Date();
      // loadPage receives end before start. lastUpdate is stamped before the call is made.
      return Api.getInstance().getService().loadUne(end, start);
   }
}
