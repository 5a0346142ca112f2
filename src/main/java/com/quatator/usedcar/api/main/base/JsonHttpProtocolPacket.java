/*
 * Wraps the request map in a JSON envelope that carries an API version, the Android system version
 * and the device brand and model. The envelope text goes out as one body parameter named json,
 * through the URL access object's JSON request method. ArrayHttpProtocolPacket extends this class
 * and replaces only the envelope building.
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
import com.quatator.usedcar.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @params    json = {
 * "version":"1.0",
 * "osVersion":"6.0",
 * "deviceName":"iPhone5",
 * "body":***宿迁***
 * }
 */

public abstract class JsonHttpProtocolPacket<Request extends RequestData> extends AppHttpProtocolPacket<Request> {

    public JsonHttpProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    private static final String DEVICE_NAME = "deviceName";
    private static final String OS_VERSION = "osVersion";
    private static final String API_VERSION = "version";

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> requestParams) {

        // LinkedHashMap keeps insertion order, so the envelope keys iterate as version, osVersion,
        // deviceName, body.
        Map<String, Object> json = new LinkedHashMap<>();
        json.put(API_VERSION, "1.0");
        json.put(OS_VERSION, "Android" + SystemUtil.getSystemVersion());
        // For brand X and model Y this gives "X-Y".
        json.put(DEVICE_NAME, SystemUtil.getDeviceBrand() + "-" + SystemUtil.getSystemModel());
        // The whole map goes in as body, so an empty map still sends an envelope, with body set to
        // that empty map.
        json.put("body", requestParams);

        String  jsonStr = JSONUtils.jsonToString(json);
        UserInfoManager.get().getUserInfo();

        return new RequestParameter[]{new BodyRequestParameter("json", jsonStr)};
    }

    @Override
    protected CancellableFuture request(RequestObserver observer, RequestParameter... requestParameters) {
        return DeferObjectManager.get().getUrlAccess().getDataWithJsonRequest(getUrl(), observer,requestParameters);
    }


}
