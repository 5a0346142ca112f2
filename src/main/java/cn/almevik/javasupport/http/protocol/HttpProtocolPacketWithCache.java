/*
 * Adds a local cache to the request flow. sendRequestOrCache either answers from storage or sends
 * normally, and sendEmulatedRequest turns a stored or supplied string into a result through the
 * same parseTextResponse path as a network reply, flagged as cached. Successful network results
 * are written back through storeInfoIntoCache. Storage may be null, in which case every cache read
 * misses and writes are skipped.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.cache.IHttpUrlStorage;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Map;

abstract class HttpProtocolPacketWithCache<T> extends
        HttpProtocolPacketProcessWrapper<T> {

    private IHttpUrlStorage storage;

    public HttpProtocolPacketWithCache(HttpCallback httpCallback) {
        super(httpCallback);
        // Called from the constructor, before subclass field initializers run, so newUrlStorage
        // cannot rely on subclass fields.
        storage = newUrlStorage();
    }

    final CancellableFuture sendRequestOrCache(RequestData requestData,  Map<String, Object> predefineParameters) {
        if (requestData.isFromCache()) {
            String cache = null;
            try {
                // A read failure is swallowed and treated like a miss.
                cache = getCacheData();
            } catch (Exception e) {
            }
            // Answers from cache only; no network request follows, even on a miss.
            sendEmulatedRequest(cache);
            return cancellableFuture;
        }
        return sendRequest(predefineParameters);
     }

    final CancellableFuture sendEmulatedRequest(String cacheData) {
        // Null or empty text becomes a NOT_FOUND_IN_CACHE result; anything else is parsed as a 200
        // reply with isCachedData true, so it is never stored back.
        if (StringUtils.notNullOrEmpty(cacheData)) {
            onCachedResponseThenFire(cacheData);
        } else {
            onCacheErrorThenFire(ResponseData.NOT_FOUND_IN_CACHE,
                    "LOCAL_NOT_FOUND_IN_CACHE");
        }
        return cancellableFuture;
    }

    private void onCacheError(int nErrorCode, String strMsg) {
        packErrorResponse(nErrorCode, strMsg);
        // Unlike onError, marks the failure as cached so callers can tell it came from the cache
        // path.
        responseData.setIsCachedResponse(true);
    }

    private void onCacheErrorThenFire(int nErrorCode, String strMsg) {
        onCacheError(nErrorCode, strMsg);
        // Delivers only if not cancelled.
        if (!isCancelled) {
            fireListenerAndCallback();
        }
    }


    private void onCachedResponseThenFire(String cacheData) {
        ResponseEntity entity = new ResponseEntity(ResponseData.SUCCESS_STATUS_CODE,cacheData,true);
        try {
            parseTextResponse(entity);
        } catch (Exception e) {
            // A parse failure on cached text becomes RESPONSE_DATA_FORMAT_ERROR, still flagged as
            // cached.
            onCacheError(ResponseData.RESPONSE_DATA_FORMAT_ERROR, e.getMessage());
        }
        if (!isCancelled) {
            fireListenerAndCallback();
        }
    }

    @Override
    protected void storeInfoIntoCache(ResponseData data) throws JSONException {
        if (storage != null) {
            storage.store(getCachedKey(), data, getExpiredTime());
        }
    }

    private String getCacheData() {
        return  storage != null ? storage.getCache(getCachedKey(),
                getExpiredTime()) : null;
    }

    public void clearCache() {
        if (storage != null) {
            storage.clear(getCachedKey());
        }
    }

    public String getCachedVersionNo() {

        if (storage != null) {
            return storage.getCachedVersionNo(getCachedKey(), getExpiredTime());
        }
        return null;
    }

    /**
     * Counts any non-null stored value.
     */
    public boolean hasCache() {
        String cachedValue = getCacheData();
        return cachedValue != null;
    }

    protected abstract String getCachedKey();

    protected abstract IHttpUrlStorage newUrlStorage();

    protected abstract long getExpiredTime();
}
