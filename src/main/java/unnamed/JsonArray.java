/*
 * Wraps an org.json array so each item is read as a JsonObject, with org.json runtime errors
 * rethrown as WrappedException.
 */
package unnamed;

import org.json.JSONArray;

/**
 * A JSON array whose items are read as objects.
 */
public class JsonArray {
    private final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int size() {
        return array.length();
    }

    public JsonObject get(int index) throws WrappedException {
        try {
            // An index out of range or an item that is not an object fails here.
            return new JsonObject(array.getJSONObject(index));
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }
}
