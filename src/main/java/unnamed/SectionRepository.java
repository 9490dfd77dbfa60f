/*
 * Loads news data from the web API and returns each result in a LoadResult. Each loader builds a
 * URL from ApiUrls.apiBaseUrl plus a UrlPaths constant and fetches the JSON text through
 * ResourceStore. It then hands that text to a new ArticleParser; a null response sets failed
 * instead of value. Loaders for article lists, single articles and galleries first call
 * loadHomeSections so the parser gets the section list, and section pages find their slug through
 * findSection. No exceptions are caught here.
 */
package unnamed;

/**
 * Section repository. Required to retrieve sections from the API.
 */
public class SectionRepository implements SectionSource {

    /**
     * The list of home sections.
     */
    private Section[] homeSections = null;

    /**
     * The list of gallery categories.
     */
    private Section[] galleryCategories = null;

    private Section[] extraSections = null;

    /**
     * Fetches the section list that most loaders pass to ArticleParser; when the load fails, value
     * is not assigned.
     */
    public LoadResult loadHomeSections() {
        return loadSections(homeSections, UrlPaths.filterIphonePath);
    }

    /**
     * The gallery categories are fetched from diaporamasSpecialPath.
     */
    public LoadResult loadGalleryCategories() {
        return loadSections(galleryCategories, UrlPaths.diaporamasSpecialPath);
    }

    /**
     * When sections is non-null, it is returned with no request. Otherwise the categories are
     * fetched from apiBaseUrl + urlPart; on a null response failed is set and value is not
     * assigned.
     */
    public LoadResult loadSections(Section[] sections, String urlPart) {
        LoadResult result = new LoadResult();
        String jsonText;
        if (sections == null) {
            // Load sections from the web service
            String url = ApiUrls.apiBaseUrl + urlPart;
            jsonText = ResourceStore.getInstance().get(url);
            if (jsonText != null) {
                ArticleParser parser = new ArticleParser();
                result.value = sections = parser.parseCategories(jsonText);
            } else {
                result.failed = true;
            }
        } else {
            result.value = sections;
        }
        return result;
    }

    public LoadResult loadSectionPage(String section, int pageSize, int page) {
        LoadResult result = new LoadResult();
        String jsonText;
        // If the home sections failed to load, this value is null, and it is still passed to the
        // parser.
        Section[] sortedSections = (Section[]) loadHomeSections().value;
        // Build section url

        String sectionUrl = this.buildSectionUrl(section, pageSize, page);
        Logger.log("Url: " + sectionUrl + "; ");

        // buildSectionUrl returns an empty string for an unknown section name, so that case is
        // reported as failed without any request.
        if (sectionUrl != null && sectionUrl.length() != 0) {

            jsonText = ResourceStore.getInstance().get(sectionUrl);

            if (jsonText != null) {
                ArticleParser parser = new ArticleParser();
                result.value = parser.parseArticles(jsonText, false,
                                                    sortedSections);
            } else {
                result.failed = true;
            }

        } else {
            result.failed = true;
        }

        return result;

    }

    /**
     * The article id is appended as decimal digits directly after articleShowPath.
     */
    public LoadResult loadArticle(int articleId) {

        LoadResult result = new LoadResult();
        String jsonText;

        // Build section url
        String url = ApiUrls.apiBaseUrl +
                     UrlPaths.articleShowPath +
                     articleId;

        // The section list is loaded before the article request, which adds one more ResourceStore
        // call to each article load.
        Section[] sortedSections = (Section[]) loadHomeSections().value;

        jsonText = ResourceStore.getInstance().get(url);

        if (jsonText != null) {
            ArticleParser parser = new ArticleParser();

            result.value = parser.parseArticle(jsonText, sortedSections);
        } else {
            result.failed = true;
        }

        return result;

    }

    /**
     * Comments need no section list, so unlike the article loaders this skips loadHomeSections.
     */
    public LoadResult loadComments(int articleId) {
        LoadResult result = new LoadResult();
        String jsonText;

        // Build section url
        String url = ApiUrls.apiBaseUrl +
                     UrlPaths.articleCommentsPath +
                     articleId;

        jsonText = ResourceStore.getInstance().get(url);

        if (jsonText != null) {
            ArticleParser parser = new ArticleParser();
            result.value = parser.parseComments(jsonText);
        } else {
            result.failed = true;
        }
        return result;

    }

    public LoadResult loadGalleries(Section section) {
        LoadResult result = new LoadResult();
        String url = null;
        String base = ApiUrls.apiBaseUrl;

        // Build url section
        if (section == null) {
            // Home section url
            url = base + UrlPaths.diaporamasPath;
        } else {
            // A section selects its own gallery list: for slug "sport" the URL is apiBaseUrl +
            // diaporamasSectionPath + "sport". A null section uses diaporamasPath instead.
            url = base + UrlPaths.diaporamasSectionPath +
                  section.getSlug();
        }

        Section[] sortedSections = (Section[]) loadHomeSections().value;

        // Load section articles from the store
        String jsonText = ResourceStore.getInstance().get(url);

        if (jsonText != null) {
            // Valid response
            ArticleParser parser = new ArticleParser();
            result.value = parser.parseArticleSummaries(jsonText, sortedSections);
        } else {
            result.failed = true;
        }

        return result;

    }

    public LoadResult loadGalleryPhotos(int galleryId, int pageSize,
                                    int pageIndex) {

        LoadResult result = new LoadResult();
        String jsonText;

        // Build section url
        String url = ApiUrls.apiBaseUrl + UrlPaths.diaporamaShowPath +
                     galleryId;

        // Build paging url
        url = url + "?limit=" + pageSize + "&page=" + pageIndex;

        // For galleryId 42, pageSize 10 and pageIndex 2, the request ends in diaporamaShowPath +
        // "42?limit=10&page=2".
        jsonText = ResourceStore.getInstance().get(url);

        if (jsonText != null) {
            ArticleParser parser = new ArticleParser();
            result.value = parser.parseArticleDetails(jsonText);
        } else {
            result.failed = true;
        }
        return result;

    }

    /**
     * Trace: "une", in any letter case, ignores the lookup result and gives apiBaseUrl +
     * articleSectionPath + "une" + the paging query. A found plain section uses its own slug the
     * same way, while a found subsection has its slug put into sportTagPath through
     * TextDecoder.format. The paging query fills pagingQueryFormat with pageSize and page as
     * decimal strings.
     */
    private String buildSectionUrl(String section, int pageSize, int page) {
        Section find;
        String slug;
        boolean subsection;

        find = this.findSection(section);

        // No section & not root
        if (find == null && !section.equalsIgnoreCase("une")) {
            // An empty string, not null, marks an unknown section; "une" still proceeds even when
            // findSection returned null, for example because the home sections failed to load.
            return "";
        }

        // Get section state
        if (section.equalsIgnoreCase("une")) {
            subsection = false;
            slug = "une";
        } else {
            subsection = find.isSubsection();
            slug = find.getSlug();
        }

        // Section
        String urlPath;

        if (subsection == false) {
            // Section
            urlPath = UrlPaths.articleSectionPath + slug;
        } else {
            urlPath = TextDecoder.format(UrlPaths.sportTagPath,
                                      new String[] { slug });
        }

        Logger.log("GetSectionUrl " + "url=" + urlPath);

        // Paging query, appended to the url
        String pagingQuery = TextDecoder.format(UrlPaths.pagingQueryFormat,
                                             new String[] { "" + pageSize,
                                             "" + page });

        return ApiUrls.apiBaseUrl + urlPath + pagingQuery;
    }

    /**
     * Returns null both when the home sections could not be loaded and when
     * CategoryLookup.findCategory finds no match, so callers cannot tell these cases apart.
     */
    private Section findSection(String section) {
        Section result = null;
        LoadResult loadSections = this.loadHomeSections();

        if (loadSections.failed == true) {
            return null;
        }

        Section[] sections = (Section[]) loadSections.value;

        result = CategoryLookup.findCategory(sections, section);

        return result;
    }

    /**
     * Same paging scheme as buildSectionUrl but with the fixed mostReadPath, so no section lookup
     * is needed.
     */
    private String buildMostReadUrl(int pageSize, int page) {

        // Section
        String urlPath;
        urlPath = UrlPaths.mostReadPath;

        // Paging query, appended to the url
        String pagingQuery = TextDecoder.format(UrlPaths.pagingQueryFormat,
                                             new String[] { "" + pageSize,
                                             "" + page });

        return ApiUrls.apiBaseUrl + urlPath + pagingQuery;
    }

    /**
     * Uses the fixed unePath with paging, which is a different route from loadSectionPage with
     * "une", where the URL uses articleSectionPath + "une".
     */
    private String buildUneUrl(int pageSize, int page) {

        // Section
        String urlPath;
        urlPath = UrlPaths.unePath;

        // Paging query, appended to the url
        String pagingQuery = TextDecoder.format(UrlPaths.pagingQueryFormat,
                                             new String[] { "" + pageSize,
                                             "" + page });

        return ApiUrls.apiBaseUrl + urlPath + pagingQuery;
    }

    public LoadResult loadMostRead(int pageSize, int page) {
        LoadResult result = new LoadResult();

        String jsonText;
        Section[] sortedSections = (Section[]) loadHomeSections().value;

        // Build section url
        String sectionUrl = this.buildMostReadUrl(pageSize, page);
        Logger.log("Url: " + sectionUrl + "; ");

        if (sectionUrl != null || sectionUrl != "") {

            jsonText = ResourceStore.getInstance().get(sectionUrl);

            if (jsonText != null) {
                ArticleParser parser = new ArticleParser();
                // The true flag is passed here and in loadUne, whereas loadSectionPage passes
                // false; what it selects is decided inside ArticleParser.parseArticles.
                result.value = parser.parseArticles(jsonText, true,
                                                    sortedSections);
            } else {
                result.failed = true;
            }

        } else {
            result.failed = true;
        }

        return result;
    }

    /**
     * Articles are parsed with true, the same as loadMostRead.
     */
    public LoadResult loadUne(int pageSize, int page) {
        LoadResult result = new LoadResult();

        String jsonText;
        Section[] sortedSections = (Section[]) loadHomeSections().value;

        // Build section url
        String sectionUrl = this.buildUneUrl(pageSize, page);
        Logger.log("Url: " + sectionUrl + "; ");

        if (sectionUrl != null || sectionUrl != "") {

            jsonText = ResourceStore.getInstance().get(sectionUrl);

            if (jsonText != null) {
                ArticleParser parser = new ArticleParser();
                result.value = parser.parseArticles(jsonText, true,
                                                    sortedSections);
            } else {
                result.failed = true;
            }

        } else {
            result.failed = true;
        }

        return result;
    }

}
