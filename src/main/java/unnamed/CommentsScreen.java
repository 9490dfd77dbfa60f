/*
 * Screen listing the comments of one article, kept as a single static instance that is built by
 * getInstance and dropped by clearInstance. loadData asks the service for the article's comments,
 * creates a PageData with a "comments" list and binds one ProfileFieldResolver per comment. The
 * "openBrowser" action opens the article's mobile comments page in the platform browser. onBack
 * removes the screen from the Kuix frame stack and closes the host.
 */
package unnamed;

import org.kalmeo.kuix.core.KuixMIDlet;

public class CommentsScreen extends ViewBase
{
	private static CommentsScreen instance;
	private final Host host;
	private SectionStyle article;

	public CommentsScreen(SectionStyle article, Host host){
		super("commentsList");
		this.article = article;
		this.host = host;
		init();
	}

	/**
	 * Once an instance exists, later arguments are ignored until clearInstance clears it.
	 */
	public static synchronized CommentsScreen getInstance(SectionStyle article, Host host)
	{
		if (instance == null)
			instance = new CommentsScreen(article, host);
		return instance;
	}

	/**
	 * Clearing the static lets the next getInstance build a screen for a different article.
	 */
	protected void clearInstance() {
		instance = null;
	}

	protected void onBack() {
		org.kalmeo.kuix.core.Kuix.getFrameStack().remove(CommentsScreen.this);
		Logger.log(host.getStatus());
		host.close();
	}

	protected boolean loadData()
	{
		LoadResult response = Api.getInstance().getService().loadComments(article.getId());
		
		if (!response.failed) {
			// The model is created before value is checked, so a null value still leaves an empty
			// model in place while returning false.
			model = new PageData("Commentaires", "", "Retour");
			model.createList("comments");

				if (response.value == null){
					org.kalmeo.kuix.core.Kuix.alert("Error receiving data");
					return false;
				}

				Article[] comments = (Article[]) response.value;
				int length = comments.length;

				for (int i = 0; i < length; i++) { 	
					Article current = comments[i];
					
					// Null slots, such as those left unfilled by a parser, are skipped rather than
					// bound.
					if (current != null) {
						Logger.log("get commetns [" + i + "; " + current.getTitle() + "]");
						model.bind("comments", new ProfileFieldResolver(current));
					}	
				}

				// An empty result binds one placeholder item whose url field carries the message,
				// the field the comment text uses.
				if (length == 0) {
					Article current = new Article();
					current.setUrl("Il n'y a aucun commentaire pour cet article.");
					model.bind("comments", new ProfileFieldResolver(current));
				}
			} 
			else {
				org.kalmeo.kuix.core.Kuix.alert("Error receiving data");return false;
			}
		return true;
	}
	
	public boolean onAction(Object action, Object[] args) {
		// If the parent class rejects the action, false is returned and no action here runs.
		if (!super.onAction(action, args)){return false;} 

		if (action.equals("openBrowser")){
			try {
				System.out.println(getClass().getName()+ " -- "+article.getUpdatedAt()+  " -- " +article.getId() +" -- "+article.getArticleUrl());
				String slug = article.getArticleUrl();
				// The URL is rebuilt by cutting the site base prefix by length and putting the
				// mobile base in front; for example siteBaseUrl + "/a/b" becomes mobileBaseUrl +
				// "/a/b/commentaires/". A shorter URL makes substring throw, and the catch only
				// prints it.
				slug = slug.substring(ApiUrls.siteBaseUrl.length());
				slug = ApiUrls.mobileBaseUrl + slug + "/commentaires/";
				System.out.println(getClass().getName()+" -- "+slug);
				KuixMIDlet.getDefault().platformRequest(slug);
			} catch (Exception e) {e.printStackTrace();}
		}
		return true;
	}

}
