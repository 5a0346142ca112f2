/*
 * Declares a keyed JSON object with nested array and object lookups, key checks and iteration, put
 * and remove, and one shared NULL marker value.
 */
package cn.almevik.javasupport.json;

import java.util.Iterator;

public interface IJSONObject {

    /**
     * One shared instance, so callers can test for the marker with == as well as equals.
     */
    static final Object NULL = new NULL();

    IJSONArray getJSONArray(String json) throws JSONException;

    IJSONObject getJSONObject(String json) throws JSONException;

    String getString(String key) throws JSONException;

    boolean hasKey(String key);

    Iterator<String> keys();

    void put(String key, Object obj);

    void remove(String key);

    String toString();

    final class NULL {

        protected Object clone() {
            // Returns itself instead of a copy, so the marker stays a single object.
            return this;
        }

        @Override
        public boolean equals(Object o) {
            // Counts a Java null as equal too, so NULL.equals(null) is true.
            return o == null || o == this;
        }

        @Override
        public String toString() {
            return "null";
        }
    }
}
