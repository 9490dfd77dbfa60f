/*
 * Holds one text string, which toString returns as stored.
 */
package unnamed;

public class TextValue {

    /**
     * The text.
     */
    private String text;

    public String toString() {
        return text;
    }

}
