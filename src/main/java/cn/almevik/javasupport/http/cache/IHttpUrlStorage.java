/*
 * Contract for a URL-keyed response cache with a time-to-live in milliseconds, covering content
 * and version lookups, storing and clearing.
 */
package cn.almevik.javasupport.http.cache;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.json.JSONException;

public interface IHttpUrlStorage {
    String getCachedVersionNo(String url, long ttlMills);

    String getCache(String url, long ttlMills);

    void store(String url, ResponseData dataModel, long ttlMills) throws JSONException;

    void clear(String url);
}
