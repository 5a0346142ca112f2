/*
 * Adapts an Android org.json array to the library's IJSONArray interface by holding one org.json
 * JSONArray and passing each call to it. Values that are wrappers from this package are unwrapped
 * before they are stored, so the array holds org.json nodes, and object elements are wrapped again
 * when read. Checked org.json exceptions become the library's JSONException, except in indexed
 * put, which declares no checked exception and throws RuntimeException instead.
 */
package cn.almevik.androidsupport.json;

import cn.almevik.javasupport.json.IJSONArray;
import cn.almevik.javasupport.json.IJSONObject;
import cn.almevik.javasupport.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONArrayImpl implements IJSONArray {
    /**
     * Every method works on this array directly, and getJSONArray returns it without copying, so
     * changes made on either side show on both.
     */
    private JSONArray jsonArray;

    public JSONArray getJSONArray() {
        return jsonArray;
    }

    @Override
    public IJSONObject getJSONObject(int index) throws JSONException {
        try {
            // Wraps the element itself, so edits through the result change this array. An element
            // that is not an object throws.
            return new JSONObjectImpl(jsonArray.getJSONObject(index));
        } catch (org.json.JSONException e) {
            
            // Only the message is kept; the original exception is not attached as the cause.
            throw new JSONException(e.getMessage());
        }
    }

    @Override
    public void put(Object object) {
        // Unwraps this package's wrappers so the array stores the underlying org.json node rather
        // than the wrapper object.
        if (object instanceof JSONObjectImpl) {
            jsonArray.put(((JSONObjectImpl) object).getJSONObject());
        } else if (object instanceof JSONArrayImpl) {
            jsonArray.put(((JSONArrayImpl) object).getJSONArray());
        } else {
            jsonArray.put(object);
        }
    }

    @Override
    public void put(int index, Object object) {
        // org.json pads with nulls when the index is past the end: for a length-2 array, put(4, x)
        // gives length 5 with indexes 2 and 3 null.
        try {
            if (object instanceof JSONObjectImpl) {
                jsonArray.put(index, ((JSONObjectImpl) object).getJSONObject());
            } else if (object instanceof JSONArrayImpl) {
                jsonArray.put(index, ((JSONArrayImpl) object).getJSONArray());
            } else {
                jsonArray.put(index, object);
            }
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public Object get(int index) throws JSONException {
        try {
            // Only object elements are wrapped; a nested array comes back as a raw org.json
            // JSONArray and primitives as they are.
            if (jsonArray.get(index) instanceof JSONObject) {
                return getJSONObject(index);
            } else {
                return jsonArray.get(index);
            }
        } catch (Exception e) {
            // The broad catch turns an out-of-range index or any other failure into JSONException.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Malformed text, or text that is not an array, throws.
     */
    public JSONArrayImpl(String json) throws JSONException {
        try {
            jsonArray = new JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public JSONArrayImpl(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public JSONArrayImpl() {
        jsonArray = new JSONArray();
    }

    @Override
    public int length() {
        return jsonArray.length();
    }
}
