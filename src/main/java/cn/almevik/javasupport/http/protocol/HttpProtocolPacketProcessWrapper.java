/*
 * Adds a pre-send step: a subclass may intercept the request, or else turns the given map into
 * RequestParameters that sendHttpRequest sends.
 */
package cn.almevik.javasupport.http.protocol;

import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;

import java.util.Map;

abstract class HttpProtocolPacketProcessWrapper<T> extends
        HttpProtocolPacketProcess<T> {

    public HttpProtocolPacketProcessWrapper(HttpCallback httpCallback) {
        super(httpCallback);
    }

    protected CancellableFuture sendRequest(Map<String, Object> predefineParameters) {
        // An intercepted request returns the current handle without sending anything and without
        // firing a result here.
        if (onSendRequestIntercept(predefineParameters)) {
            return cancellableFuture;
        }
        RequestParameter[] requestParameters = buildRequest(predefineParameters);
        return sendHttpRequest(requestParameters);
    }

    protected abstract boolean onSendRequestIntercept(Map<String, Object> predefineParameters);

    protected abstract RequestParameter[]  buildRequest(
            Map<String, Object> predefineParameters);

}
