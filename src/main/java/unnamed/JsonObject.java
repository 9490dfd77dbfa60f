/*
 * Reads a JSON object through org.json, either parsed from text or wrapping an already parsed
 * object; each getter turns org.json runtime failures into WrappedException, and has lets a caller
 * test for a key without throwing.
 */
package unnamed;

import org.json.JSONObject;

/**
 * A JSON object read through org.json. A missing key or a value of another type throws
 * WrappedException.
 */
public class JsonObject {
    private final JSONObject object;

    public JsonObject(String text) throws WrappedException {
        try {
            // Malformed text fails here, so no JsonObject is built.
            this.object = new JSONObject(text);
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }

    JsonObject(JSONObject object) {
        this.object = object;
    }

    public boolean has(String key) {
        return object.has(key);
    }

    public String getString(String key) throws WrappedException {
        try {
            return object.getString(key);
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }

    public int getInt(String key) throws WrappedException {
        try {
            // org.json truncates a fractional number toward zero here, so 3.9 gives 3.
            return object.getInt(key);
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }

    public boolean getBoolean(String key) throws WrappedException {
        try {
            // org.json also accepts the strings "true" and "false" in any letter case.
            return object.getBoolean(key);
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }

    public JsonObject getJsonObject(String key) throws WrappedException {
        try {
            return new JsonObject(object.getJSONObject(key));
        } catch (RuntimeException e) {
            throw new WrappedException(e);
        }
    }
}
