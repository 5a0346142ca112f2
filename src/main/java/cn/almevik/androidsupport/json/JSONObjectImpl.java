/*
 * Adapts an Android org.json object to the library's IJSONObject interface by holding one org.json
 * JSONObject and passing each call to it. Nested objects and arrays are read back as wrappers that
 * share the nested node, and wrappers passed to put are unwrapped first, so the tree holds only
 * org.json types. Checked org.json exceptions become the library's JSONException, except in put,
 * which declares no checked exception and throws RuntimeException.
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import java.util.Iterator;

import org.json.JSONObject;

public class JSONObjectImpl implements IJSONObject {
    /**
     * Every method reads and writes this object directly; getJSONObject() returns it without
     * copying.
     */
    private JSONObject jsonObject;

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public IJSONObject getJSONObject(String key) throws JSONException {
        try {
            // Wraps the nested object itself, so edits through the result change this object.
            return new JSONObjectImpl(jsonObject.getJSONObject(key));
        } catch (org.json.JSONException e) {
            
            // Only the message is kept; the original exception is not attached as the cause.
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public IJSONArray getJSONArray(String key) throws JSONException {
        try {
            // Shares the nested array, as getJSONObject does; a missing key or a value that is not
            // an array throws.
            return new JSONArrayImpl(jsonObject.getJSONArray(key));
        } catch (org.json.JSONException e) {
            
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public String getString(String key) throws JSONException {
        // A missing key returns this empty string instead of throwing. For a present key, org.json
        // coerces non-string values, so {"n":5} gives "5".
        String result = "";
        try {
            if (hasKey(key)) {
                result = jsonObject.getString(key);
            }
            return result;
        } catch (org.json.JSONException e) {
            
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public boolean hasKey(String key) {
        return jsonObject.has(key);
    }

    @Override
    public void put(String key, Object object) {
        try {
            // Unwraps this package's wrappers so the object stores the raw org.json node rather
            // than the wrapper.
            if (object instanceof JSONObjectImpl) {
                jsonObject.put(key, ((JSONObjectImpl) object).getJSONObject());
            } else if (object instanceof JSONArrayImpl) {
                jsonObject.put(key, ((JSONArrayImpl) object).getJSONArray());
            } else {
                // In org.json, putting a null value removes the key instead of storing null.
                jsonObject.put(key, object);
            }
        } catch (org.json.JSONException e) {
            // Non-finite numbers are among the values org.json rejects here.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void remove(String key) {
        jsonObject.remove(key);
    }

    @Override
    public Iterator<String> keys() {
        return jsonObject.keys();
    }

    public JSONObjectImpl(String json) throws JSONException {
        try {
            jsonObject = new JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONObjectImpl(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObjectImpl() {
        jsonObject = new JSONObject();
    }

    @Override
    public String toString() {
        // Returns compact JSON text from org.json, with no indentation.
        return jsonObject.toString();
    }
}
