/*
 * Implements the cache contract without keeping anything. Both lookups always return null, and
 * store, clear and storeCacheData have empty bodies, so a caller never finds a cached entry or
 * version.
 */
package cn.almevik.javasupport.http.cache;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.json.JSONException;

public class UserUrlStorage implements IHttpUrlStorage{
    @Override
    public String getCachedVersionNo(String url, long ttlMills) {
        return null;
    }

    @Override
    public String getCache(String url, long ttlMills) {
        return null;
    }

    @Override
    public void store(String url, ResponseData dataModel, long ttlMills) throws JSONException {

    }

    @Override
    public void clear(String url) {

    }

    protected void storeCacheData(String url, String version, String dataContent, long ttlMills) {
        
    }
}
