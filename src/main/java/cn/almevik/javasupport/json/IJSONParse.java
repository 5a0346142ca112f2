/*
 * Builds JSON arrays and objects from text, writes any object as JSON text, and binds JSON text to
 * an instance of a given class.
 */
package cn.almevik.javasupport.json;

public interface IJSONParse {

    IJSONArray createJSONArray(String json) throws JSONException;

    IJSONObject createJSONObject(String json) throws JSONException;

    String ObjectToJsonString(Object obj);

    <T> T jsonParseObject(String json, Class<T> clazz);
}
