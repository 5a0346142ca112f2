/*
 * Base for download calls: it keeps the URL, listener and error handling of AppHttpProtocolPacket
 * and changes only the transport, handing the built parameters to the URL access object's download
 * method.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;

public abstract class DownloadHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {


    public DownloadHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected CancellableFuture request(RequestObserver observer, RequestParameter... requestParameters) {
        // Uses the URL from getUrl, so the target is the subclass path as converted by
        // AppClientSetting.
        return DeferObjectManager.get().getUrlAccess().download(getUrl(),observer, requestParameters);
    }

}
