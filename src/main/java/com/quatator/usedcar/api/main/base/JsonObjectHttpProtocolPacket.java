/*
 * Sends a JSON envelope like JsonHttpProtocolPacket does, but its body is the single value held in
 * the request map, not the map itself, so the map key never reaches the server. Maps with more
 * than one entry are rejected before any request is built. The text goes out as the json body
 * parameter through the JSON request method of the URL access object.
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

import com.quatator.usedcar.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @params    json = {
 * "version":"1.0",
 * "osVersion":"6.0",
 * "deviceName":"iPhone5",
 * "body":***宿迁***    *Object.
 * }
 */

public abstract class JsonObjectHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

    public JsonObjectHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    private static final String DEVICE_NAME = "deviceName";
    private static final String OS_VERSION = "osVersion";
    private static final String API_VERSION = "version";

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {
        Object value;
        // Example: {"car": obj} gives body obj, while {"a": 1, "b": 2} throws a RuntimeException
        // here, which propagates out of the build step.
        if (requestParams.size() > 1){
            //对参数有要求，requestParams中只能是一个对象
            throw new RuntimeException("[JsonObjectHttpProtocolPacket buildRequest] 参数body必须只能put一个对象");
        }else {
            value = null;
            // With at most one entry this loop runs once or not at all, leaving value as that
            // entry's value or null.
            for (String key : requestParams.keySet()) {
                value = requestParams.get(key);
            }
            // An empty map or a null entry value falls back to a plain new Object(), so body is
            // never null.
            if (value == null) {
                value = new Object();
            }
        }

        Map<String, Object> json = new LinkedHashMap<>();
        json.put(API_VERSION, "1.0");
        json.put(OS_VERSION, "Android" + SystemUtil.getSystemVersion());
        json.put(DEVICE_NAME, SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel());
        json.put("body", value);

        String jsonStr = JSONUtils.jsonToString(json);
        return new RequestParameter[]{new BodyRequestParameter("json", jsonStr)};
    }

    @Override
    protected CancellableFuture request(RequestObserver observer, RequestParameter... requestParameters) {
        return DeferObjectManager.get().getUrlAccess().getDataWithJsonRequest(getUrl(), observer,requestParameters);
    }


}
