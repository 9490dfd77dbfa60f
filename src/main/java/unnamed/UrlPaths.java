/*
 * Relative API paths as mutable static strings. Paths ending in a slash take a value appended, and
 * the "%s" markers in sportTagPath and pagingQueryFormat are filled in order, so a limit of 30 and
 * page 2 give "?limit=30&page=2".
 */
package unnamed;

public class UrlPaths {
    public static String filterIphonePath = "sections/filter/iphone";
    public static String diaporamasSpecialPath = "sections/special/diaporamas";
    public static String tvSpecialPath = "sections/special/tv";
    public static String articleSectionPath = "articles/section/";
    public static String sportTagPath = "articles/tag/%s/section/sport";
    public static String mostReadPath = "articles/filter/most_read";
    public static String unePath = "articles/filter/une";
    public static String pagingQueryFormat = "?limit=%s&page=%s";
    public static String articleShowPath = "article/show/";
    public static String diaporamasPath = "photos/diaporamas";
    public static String diaporamasSectionPath = "photos/diaporamas/section/";
    public static String diaporamaShowPath = "photos/diaporama/show/";
    public static String videosPath = "videos";
    public static String videosSectionPath = "videos/";
    public static String videoShowPath = "video/show/";
    public static String articleCommentsPath = "article/comments/";
}
