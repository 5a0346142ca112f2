/*
 * Entry point for sending: in DEV or BETA builds a named mock asset can stand in for the reply,
 * otherwise the request goes to cache or network. The cache is keyed by URL plus the request
 * parameters.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.client.JavaSupportSettings;
import cn.almevik.javasupport.datamodel.enumerate.APILevel;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;

import java.util.Map;

public abstract class HttpProtocolPacketWithMock<T> extends
        HttpProtocolPacketWithCache<T> {

    public HttpProtocolPacketWithMock(HttpCallback httpCallback) {
        super(httpCallback);
    }

    /**
     * The parameters of the request being sent, part of its cache key.
     */
    private Map<String, Object> requestParams;

    protected CancellableFuture sendRequestOrMock(RequestData requestData , Map<String, Object> extraParams) {
        // Stored first so getCachedKey sees these parameters during this send; before any send the
        // key ends in the text null.
        requestParams = extraParams;
        // A null request means no mock and no cache read.
        if (requestData == null) requestData = new RequestData();
        if (StringUtils.notNullOrEmpty(requestData.getMockFilename())){
            APILevel apiLevel = JavaSupportSettings.getApiLevel();
            if ((apiLevel == APILevel.DEV || apiLevel == APILevel.BETA)){
                String mockString = DeferObjectManager.get().getConfig().getAssets(requestData.getMockFilename());
                if (StringUtils.notNullOrEmpty(mockString)){
                    // Mock text goes through the cached-reply path, so it is flagged as cached and
                    // never stored.
                    sendEmulatedRequest(mockString);
                    return cancellableFuture;
                }
            }
        }

        // Reached when no mock name is set, the build is not DEV or BETA, or the asset text is
        // null or empty.
        return sendRequestOrCache(requestData, extraParams);
    }

    @Override
    protected String getCachedKey() {
        // The URL with the parameters is the key, so requests to one URL with different
        // parameters keep their own entries.
        return getUrl() + requestParams;
    }

    @Override
    protected long getExpiredTime() {
        return 0;
    }
}
