/*
 * Holds the API, mobile site and web site base URLs and the app id as mutable static strings.
 */
package unnamed;

public class ApiUrls {
    public static String emptyString = "";
    public static String apiBaseUrl = "http://www.dailypaper.example/api/v2/";
    public static String mobileBaseUrl = "http://m.dailypaper.example/";
    public static String siteBaseUrl = "http://www.dailypaper.example/";
    public static String appId = "YOUR_APP_ID";
}
