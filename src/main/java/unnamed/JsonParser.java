package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses JSON text through org.json: an object gives a JsonObject, an array a JsonArray, any other
 * value is returned as org.json gives it.
 */
public class JsonParser {
    private final String text;

    public JsonParser(String text) {
        this.text = text;
    }

    public Object parse() throws WrappedException {
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) {
                return new JsonObject((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                return new JsonArray((JSONArray) value);
            }
            return value;
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }
}
