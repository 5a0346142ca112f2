/*
 * Serializes the request map straight to JSON, with no version or device envelope, and sends that
 * text as one body parameter named json. It goes out through the URL access object's JSON request
 * method, so the server receives the map's own keys at the top level.
 */
package com.quatator.usedcar.api.main.base;

import cn.almevik.androidsupport.http.datamodel.request.BodyRequestParameter;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.CancellableFuture;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.RequestObserver;
import cn.almevik.javasupport.utils.JSONUtils;

import com.quatator.usedcar.cache.manager.UserInfoManager;

import java.util.Map;

/**
 * 请求参数直接序列化为json，不附加version、osVersion、deviceName
 */

public abstract class SimpleJsonHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

    public SimpleJsonHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    private static final String DEVICE_NAME = "deviceName";
    private static final String OS_VERSION = "osVersion";
    private static final String API_VERSION = "version";

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {


        // An empty map still produces a json parameter holding the serialized empty map.
        String  jsonStr = JSONUtils.jsonToString(requestParams);
        UserInfoManager.get().getUserInfo();

        return new RequestParameter[]{new BodyRequestParameter("json", jsonStr)};
    }

    @Override
    protected CancellableFuture request(RequestObserver observer, RequestParameter... requestParameters) {
        // Same transport as JsonHttpProtocolPacket; only the body shape differs.
        return DeferObjectManager.get().getUrlAccess().getDataWithJsonRequest(getUrl(), observer,requestParameters);
    }


}
