/*
 * Has every method of IJSONParse plus jsonParseArray, which binds a JSON array string to a List of
 * the given element class.
 */
package cn.almevik.javasupport.json;

import java.util.List;

public interface IJSONParseDefer {

    IJSONArray createJSONArray(String json) throws JSONException;

    IJSONObject createJSONObject(String json) throws JSONException;

    String ObjectToJsonString(Object obj);

    <T> List<T> jsonParseArray(String json, Class<T> clazz);

    <T> T jsonParseObject(String json, Class<T> clazz);
}
