/*
 * Turns JSON feed text into model arrays: sections, article list entries, a single article,
 * article summaries, photo details and comments. Each list method walks an ItemEnumerator over the
 * data, builds one model object per JsonObject, stores it at the enumerator's index and counts
 * successes. A caught exception is logged and ends the loop, and all but parseArticles then shrink
 * the array to the count. The article methods take the Section array built by parseCategories and
 * copy a section colour onto each article by id or title. parsePhoto reads a nested photo object
 * for the single-article and list paths.
 */
package unnamed;

public class ArticleParser {
	
		public Section[] parseCategories(String data){
			JsonObject  json = null;
			ItemEnumerator sections = new ItemEnumerator(data);
			// The array is sized from the item count, and the catch ends the loop; it is then
			// trimmed to the items parsed before any failure.
			Section[] categories = new Section[sections.size()];
			int count = 0;
			Section current;
			
			try {
				for (; sections.hasMoreElements(); ) {
					
					json = sections.nextItem();
					current = new Section();
					
					// The id is optional, so a section without one keeps Section's default number;
					// title and slug are read unconditionally, so an item missing either one
					// throws and ends the loop.
					if (json.has("id")) {
						current.setNumber(json.getInt("id"));
					}
					
					current.setTitle(json.getString("title"));
					
					if (json.has("color"))
						current.setColor(json.getString("color"));
					
					current.setSlug(json.getString("slug"));
					// A missing tag means not a subsection, so only an explicit true marks one.
					current.setSubsection(json.has("tag") && json.getBoolean("tag"));
					
					categories[sections.getIndex()] = current;
					count++;
				}

			} catch (Exception e) {Logger.logError(e);e.printStackTrace();}
			
			// Example: five items where the third throws gives count 2, so a two-slot array
			// holding the first two sections is returned.
			if (count < categories.length) {
				Section[] subcategories = new Section[count];
				System.arraycopy(categories, 0, subcategories, 0, count);
				return subcategories;
			}
			return categories;
		}
		
		public SectionStyle[] parseArticles(String data, boolean isManaged, Section[] categories) {
			JsonObject  json = null;
			ItemEnumerator sections = new ItemEnumerator(data);
			SectionStyle[] articles = new SectionStyle[sections.size()];
			SectionStyle current;

			try {
				for (; sections.hasMoreElements(); ) {
					String photoParam = "photo"; 
					String section = "";
					// -1 stands for "no id" here, so an article without rubrique_id can only match
					// a category by title, unless a section is numbered -1.
					int sectionId = -1;
					
					json    = sections.nextItem();
					current = new SectionStyle();

					current.setTitle(TextDecoder.decode(json.getString("title")));
					current.setUpdatedAt(json.getString("updated_at")); 
					current.setId(json.getInt("id"));
					
					if (json.has("rubrique_id")) {
						sectionId = json.getInt("rubrique_id");
					}
					
					if (json.has("rubrique")) {
						section = json.getString("rubrique");
					}
					
					// When both keys exist, rubrique_name overrides rubrique.
					if (json.has("rubrique_name")) {
						section = json.getString("rubrique_name");
					}
					
					current.setParent(section);
					// Every category is checked without breaking, so when several match by id or
					// title, the last one in the array sets the colour.
					for (int i = 0; i < categories.length; i++) {
						Section category = categories[i];
						
						if (category.getNumber() == sectionId) {
							current.setColor(category.getColor());
						}

						if (category.getTitle().equalsIgnoreCase(section)) {
							current.setColor(category.getColor());
						}
					}
					
					// "photos" is preferred over "photo" when both exist. It is keyed by image size, as
					// in the other list parsers.
					if (json.has("photos")) {
						photoParam = "photos";
					} else if (json.has("photo")) {
							photoParam = "photo";
					}
					
					// The photos path reads only its 235x162 entry, while the photo path goes
					// through parsePhoto and keeps only the url.
					if (photoParam.equals("photos")) {
						current.setPhotoUrl(json.getJsonObject(photoParam).getString("235x162"));
					} else if (json.has(photoParam)) {
						FeedSource photoInfo = this.parsePhoto(json.getJsonObject(photoParam));
						current.setPhotoUrl(photoInfo.getUrl());
					}

					articles[sections.getIndex()] = current;
				}

			} catch (Exception e) { Logger.logError(e);e.printStackTrace();}
			
			// This array is not trimmed, so slots for items that were not reached after an
			// exception stay null.
			return articles;
		}
  
		public SectionStyle parseArticle(String data, Section[] categories ) {
			JsonObject  json = null;
			SectionStyle article = new SectionStyle();

			String
				parent     = "",
				photoParam = "photo"; 
			
			try {
				// The whole data is a single article object, not an item list.
				json = new JsonObject(data);
				
				article.setId(json.getInt("id"));
				article.setTitle(TextDecoder.decode(json.getString("title")));
				article.setAbstract(TextDecoder.decode(json.getString("abstract")));
				article.setBody(TextDecoder.decode(json.getString("body")));
				// Unlike the list entry, updated_at goes through decodeDate here.
				article.setUpdatedAt(TextDecoder.decodeDate(json.getString("updated_at")));  
				article.setSignature(TextDecoder.decode(json.getString("signature")));
				
				// The default is 0 rather than -1, so without rubrique_id a category numbered 0
				// matches by id.
				int sectionId = 0;
				if (json.has("rubrique_id")) {
					sectionId = json.getInt("rubrique_id");
				}
				
				if (json.has("rubrique")) {
					parent = json.getString("rubrique");
				}
				
				if (json.has("rubrique_name")) {
					parent = json.getString("rubrique_name");
				}
				article.setParent(parent);
				
				// A category whose number matches never has its title compared; across the loop,
				// the last matching category wins.
				for (int i = 0; i < categories.length; i++) {
					Section category = categories[i];
					
					if (category.getNumber() == sectionId) {
						article.setColor(category.getColor());
					} else if (category.getTitle().equalsIgnoreCase(parent)) {
						article.setColor(category.getColor());
					}
				}
				
				article.setArticleUrl(json.getString("article_url"));
				photoParam = "photo";
				// parsePhoto stores credits in the FeedSource slug and legend in its name, which
				// is why they are read back as credits and legend here.
				if (json.has(photoParam)){
					FeedSource photoInfo = this.parsePhoto(json.getJsonObject(photoParam));
					article.setPhotoUrl(photoInfo.getUrl());
					article.setCredits(TextDecoder.decode(photoInfo.getSlug()));
					article.setLegend(TextDecoder.decode(photoInfo.getName()));
				}
			} catch (Exception e) {Logger.logError(e);e.printStackTrace();}
			
			// After an exception the article still comes back, holding only the fields set before
			// the failing key.
			return article;
		}
		
		/**
		 * Missing keys leave FeedSource defaults. A WrappedException is logged and the partial info
		 * is returned.
		 */
		private FeedSource parsePhoto(JsonObject json) {
			FeedSource info = new FeedSource();
			try{
				if (json.has("url")) {
					info.setUrl(json.getString("url"));
				}
				if (json.has("credits")) {
					info.setSlug(json.getString("credits"));
				}
				if (json.has("legend")) {
					info.setName(json.getString("legend"));
				}
			}catch(WrappedException e){Logger.logError(e);}
			return info;
		}
		
		
		public ArticleSummary[] parseArticleSummaries(
			String   data, 
			Section[] categories
		) 
		{
			JsonObject jsonObject = null;
			ItemEnumerator ienum = new ItemEnumerator(data);
			int numberOfTokens = ienum.size();
			ArticleSummary[] summaries = new ArticleSummary[numberOfTokens];
			int count = 0;
			ArticleSummary current = null;
			try {
				for (; ienum.hasMoreElements(); ) {
					jsonObject = ienum.nextItem();
					current = new ArticleSummary();
					
					current.setTitle(jsonObject.getString("title"));
					current.setIndex(jsonObject.getInt("id"));
					current.setUpdatedAt(TextDecoder.decodeDate(jsonObject.getString("updated_at")));  

					String rubriqueName = "";
					// Here rubrique takes priority over rubrique_name, the reverse of
					// parseArticles and parseArticle.
					if (jsonObject.has("rubrique")) {
						rubriqueName = jsonObject.getString("rubrique");
					} else if (jsonObject.has("rubrique_name")) {
						rubriqueName = jsonObject.getString("rubrique_name");
					}
					current.setCategory(rubriqueName);
					
					// Only titles are compared, case-insensitively; the last matching category
					// sets the colour.
					for (int i = 0; i < categories.length; i++) {
						Section category = categories[i];
						if (category.getTitle().equalsIgnoreCase(rubriqueName)) {
							current.setRubricColor(category.getColor());
						}
					}
					
					// The item's photos object replaces jsonObject; an item without photos or its
					// 235x162 entry throws here, is not stored and is not counted.
					jsonObject = jsonObject.getJsonObject("photos");
					current.setImageUrl(jsonObject.getString("235x162"));
					summaries[ienum.getIndex()] = current;
					count++;
				}
				
			} catch (Exception e) {
				Logger.logError(e);
				e.printStackTrace();
			}
			
			if (count < numberOfTokens) {
				ArticleSummary[] subsummaries = new ArticleSummary[count];
				System.arraycopy(summaries, 0, subsummaries, 0, count);
				
				return subsummaries;
			}
			
			return summaries;
		}

		public FeedSource[] parseArticleDetails(String data) {
			ItemEnumerator ienum = new ItemEnumerator(data);
			int numberOfTokens = ienum.size();
			FeedSource[] sources = new FeedSource[numberOfTokens];
			int count = 0;
			FeedSource current = null;
			try {
				for (; ienum.hasMoreElements(); ) {
					current = new FeedSource();
					JsonObject jsonObject = ienum.nextItem();

					// The FeedSource fields are reused: id becomes order, body (decoded) the name,
					// credits the slug and the 590x430 photo the url.
					current.setOrder(jsonObject.getInt("id"));
					current.setName(TextDecoder.decode(jsonObject.getString("body")));
					current.setSlug(jsonObject.getString("credits"));
					current.setUrl(jsonObject.getJsonObject("photos").getString("590x430"));
					sources[ienum.getIndex()] = current;
					count++;
				}
			} catch (WrappedException e) {
				Logger.logError(e);
				e.printStackTrace();
			}
			
			if (count < numberOfTokens) {
				FeedSource[] subsources = new FeedSource[count];
				System.arraycopy(sources, 0, subsources, 0, count);
				
				return subsources;
			}
			return sources;
		}
		
		Article[] parseComments(String data)
		{
			ItemEnumerator ienum = new ItemEnumerator(data);
			int numberOfTokens = ienum.size();
			Article[] comments = new Article[numberOfTokens];
			int count = 0;
			Article current = null;
			
			try {
				for (; ienum.hasMoreElements(); ) {
					current = new Article();
					JsonObject jsonObject = ienum.nextItem();

					// The Article fields are reused for comments: pseudo goes to title, decoded
					// texte to url and vote to position; CommentsScreen's placeholder also puts
					// its message in url.
					current.setId(jsonObject.getInt("id"));
					current.setDate(jsonObject.getString("avatar"));
					current.setImageUrl(jsonObject.getString("created_at"));
					current.setTitle(jsonObject.getString("pseudo"));
					current.setUrl(TextDecoder.decode(jsonObject.getString("texte")));
					current.setPosition(jsonObject.getInt("vote"));

					comments[ienum.getIndex()] = current;
					count++;
				}
			} catch (WrappedException e) {
				Logger.logError(e);
				e.printStackTrace();
			}
			
			if (count < numberOfTokens) {
				Article[] subComments = new Article[count];
				System.arraycopy(comments, 0, subComments, 0, count);
				return subComments;
			}
			return comments;
		}
}
