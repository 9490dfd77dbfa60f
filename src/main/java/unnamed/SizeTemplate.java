/*
 * Fills the "%w" and "%h" placeholders of an image URL template with a width and height pair.
 * largeSize and smallSize are ready-made pairs for this.
 */
package unnamed;

/**
 * Fills image size templates.
 */
public class SizeTemplate {
    // small and large image sizes
    public static int[] largeSize = new int[] {225, 169};
    public static int[] smallSize = new int[] {84, 63};

    public static String fillSizeTemplate(String url, int[] size) {
        // Only two-element arrays are accepted, ordered width then height.
        if (size.length != 2) {
            throw new IllegalArgumentException("size should be two dementional");
        }
        String result = "";
        // The width is substituted first, and the height is then substituted into that result.
        result = TextDecoder.replace(url, "%w", new String[] {"" + size[0]});
        return TextDecoder.replace(result, "%h", new String[] {"" + size[1]});
    }
}
