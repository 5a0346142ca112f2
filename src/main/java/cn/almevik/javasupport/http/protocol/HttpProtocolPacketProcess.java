/*
 * Sends one HTTP request and turns its outcome into a ResponseData that is delivered to listeners
 * and callbacks. sendHttpRequest passes an anonymous observer to request(); the observer relays
 * progress through UIThread, sends success to onTextResponseThenFire and failure to
 * onErrorThenFire. Each outcome replaces responseData with a new object, fills it, then fires
 * unless isCancelled is set. Subclasses supply the URL, response type, decryption, caching and
 * extra fields through the protected hooks.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.datamodel.response.ResponseEntity;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.EmptyCancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.OKHttpRequestObserver;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.http.event.UploadHttpCallback;
import cn.almevik.javasupport.json.JSONException;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FatalLogUtils;
import cn.almevik.javasupport.utils.HttpLogUtils;

import java.io.InputStream;

abstract class HttpProtocolPacketProcess<T> extends
        ProtocolPacketWithCallback<T> {
    /**
     * Starts as a no-op so the send methods have a handle to return when request() throws before a
     * real one is assigned.
     */
    protected CancellableFuture cancellableFuture = new EmptyCancellableFuture();

    /**
     * Result of the latest outcome; every success or error path replaces it with a new object.
     */
    protected ResponseData responseData;

    /**
     * Checked only just before firing; a cancelled packet still parses its reply and may still
     * write to the cache.
     */
    boolean isCancelled;

    public HttpProtocolPacketProcess(HttpCallback httpCallback) {
        super(httpCallback);
    }

    // 维护当前请求的Parameters
    protected RequestParameter[] currentRequestParameters;

    protected CancellableFuture sendHttpRequest(RequestParameter... requestParameters) {

        try {

            currentRequestParameters = requestParameters;

            cancellableFuture = request(
                    new OKHttpRequestObserver<ResponseEntity>() {

                        @Override
                        public void onDownloadProgress(long progress,
                                                       final long contentLength, boolean completed) {

                            // Progress reaches only callbacks that also implement
                            // DownloadHttpCallback; a plain HttpCallback gets none.
                            final HttpCallback httpCallback = getHttpCallback();
                            if (null != httpCallback
                                    && httpCallback instanceof DownloadHttpCallback) {
                                // Final copies so the Runnable, run later through UIThread, can
                                // capture them.
                                final boolean isCompleted = completed;
                                final long p = progress;
                                final long c = contentLength;
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An exception from the callback is printed and logged
                                        // instead of reaching the transport.
                                        try {
                                            ((DownloadHttpCallback) httpCallback)
                                                    .onDownloadProgress(p, c, isCompleted);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FatalLogUtils.log(e);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onDownloadResponse(final InputStream inputStream) {
                            final HttpCallback httpCallback = getHttpCallback();
                            if (null != httpCallback
                                    && httpCallback instanceof DownloadHttpCallback) {
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((DownloadHttpCallback) httpCallback)
                                                    .onDownload(inputStream);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FatalLogUtils.log(e);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onUploadProgress(long p, long c, boolean completed) {
                            final HttpCallback httpCallback = getHttpCallback();
                            // Upload progress goes only to callbacks implementing
                            // UploadHttpCallback.
                            if (null != httpCallback
                                    && httpCallback instanceof UploadHttpCallback) {
                                final boolean isCompleted = completed;
                                final long progress = p;
                                final long contentLength = c;
                                UIThread.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ((UploadHttpCallback) httpCallback).onUpload(
                                                    progress, contentLength, isCompleted);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FatalLogUtils.log(e);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(ResponseEntity entity) {
                            onTextResponseThenFire(entity);
                        }

                        @Override
                        public void onFail(int nErrorCode, String strMsg) {
                            onErrorThenFire(nErrorCode, strMsg);
                        }

                        @Override
                        public boolean isNeedDecrypt() {

                            // Subclasses answer through responseNeedDecrypt; the base answer is
                            // false.
                            return responseNeedDecrypt();
                        }
                    }, requestParameters);
        } catch (Exception e) {
            // A failure while starting the request becomes a SEND_REQUEST_ERROR result, delivered
            // through the normal fire path.
            e.printStackTrace();
            onErrorThenFire(ResponseData.SEND_REQUEST_ERROR,
                    e.getMessage());
        }
        // After such a failure this is still the earlier handle, a no-op on the first send.
        return cancellableFuture;
    }

    protected CancellableFuture request(RequestObserver requestObserver, RequestParameter... requestParameters) {
        return DeferObjectManager.get().getUrlAccess().getData(getUrl(), requestObserver, requestParameters);
    }

    protected void onTextResponseThenFire(ResponseEntity entity) {
        try {
            parseTextResponse(entity);
        } catch (Exception e) {
            // Any exception from parseTextResponse, including from storeInfoIntoCache or
            // putAdditionalInfoInResponseData, becomes a RESPONSE_DATA_FORMAT_ERROR result that
            // replaces the partly filled responseData before firing.
            onError(ResponseData.RESPONSE_DATA_FORMAT_ERROR, e
                    .getMessage());
        }
        if (!isCancelled) {
            fireListenerAndCallback();
        }
    }

    protected void parseTextResponse(ResponseEntity entity)
            throws JSONException {

        // A new object per result, so a callback posted for an earlier result keeps its own data.
        createResponseData();
        responseData.setContent(entity.getContent());
        responseData.setCancellableFuture(cancellableFuture);
        // Set before the check below so replies that came from cache or mock are not written back.
        responseData.setIsCachedResponse(entity.isCachedData());
        // The error code comes only from parsing; entity.getHttpStatusCode() is not read, so only
        // a parse that sets code 200 counts as success.
        parseJSONString(entity.getContent());

        // Example: a network reply parsed to code 200 is stored; the same text later read from
        // cache carries isCachedResponse true and is not stored again.
        if (responseData.isOperationSuccessful()
                && !responseData.isCachedResponse()) {
            storeInfoIntoCache(responseData);
        }
        putAdditionalInfoInResponseData();
    }

    protected void parseJSONString(String text) throws JSONException {
        getResponseData().parseJson(text);
    }


    protected void packErrorResponse(int nErrorCode, String strMsg) {
        HttpLogUtils.logD("[packErrorResponse] nErrorCode = " + nErrorCode
                + " strMsg = " + strMsg);
        // Error results carry no content; callers set the cached flag and decide whether to fire.
        createResponseData();
        responseData.setCancellableFuture(cancellableFuture);
        responseData.setErrorCode(nErrorCode);
        responseData.setOriginErrorDesc(strMsg);
        // For NOT_LOGIN the given message is shown as is; any other code shows a fixed Chinese
        // notice that the network is unstable and data cannot be fetched, while the raw text stays
        // in originErrorDesc.
        if (ResponseData.NOT_LOGIN == nErrorCode) {
            responseData.setErrorDesc(strMsg);
            responseData.setMessage(strMsg);
        } else {
            responseData.setErrorDesc("当前网络不稳定，无法获取数据");
            responseData.setMessage("当前网络不稳定，无法获取数据");
        }
        putAdditionalInfoInResponseData();
    }




    private void onError(int nErrorCode, String strMsg) {
        packErrorResponse(nErrorCode, strMsg);
        // Marks the failure as live, not cached; the cache path uses onCacheError, which sets it
        // true.
        responseData.setIsCachedResponse(false);
    }

    protected void onErrorThenFire(int nErrorCode, String strMsg) {
        onError(nErrorCode, strMsg);
        if (!isCancelled) {
            fireListenerAndCallback();
        }
    }

    private void createResponseData() {
        responseData = newInstanceResponse();
    }

    /**
     * Override with the ResponseData subclass whose parsing hooks fit this endpoint; a plain
     * ResponseData keeps its error code at 0, so its results never count as success.
     */
    protected ResponseData newInstanceResponse() {
        return new ResponseData<>();
    }

    /**
     * Empty by default; subclasses override it with the endpoint, which also starts the cache key
     * in HttpProtocolPacketWithMock.
     */
    protected String getUrl() {
        return "";
    }

    @Override
    protected ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Runs last whenever a success or error result is built, before it is fired.
     */
    protected void putAdditionalInfoInResponseData() {

    }

    protected boolean responseNeedDecrypt() {
        return false;
    }

    /**
     * No-op here; called only for successful results that did not come from cache.
     */
    protected void storeInfoIntoCache(ResponseData data) throws JSONException {

    }

    /**
     * Suppresses delivery of later results only; stopping the transport needs the
     * CancellableFuture.
     */
    protected void setCancelled(boolean isCancelled) {
        this.isCancelled = isCancelled;
    }

}
