/*
 * Declares a JSON array with indexed reads that may throw JSONException, a length, positional or
 * appended puts, and text output.
 */
package cn.almevik.javasupport.json;

public interface IJSONArray {

    Object get(int index) throws JSONException;

    IJSONObject getJSONObject(int index) throws JSONException;

    int length();

    void put(int idx, Object obj);

    void put(Object obj);

    String toString();
}
