/*
 * Defines HTTP requests in two styles. The Sync methods block, return the response as the
 * requested type and throw on failure. The other methods report through a callback and return a
 * Cancelable handle for aborting the call.
 */
package cn.almevik.library.xutils;

import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.http.HttpMethod;
import cn.almevik.library.xutils.http.RequestParams;

public interface HttpManager {

    <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable;

    <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback);

    <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable;

    <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback);

    /**
     * The annotation only silences unused-declaration warnings for this overload.
     */
    @SuppressWarnings("UnusedDeclaration")
    <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable;

    <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback) throws Throwable;

    <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback);

}
