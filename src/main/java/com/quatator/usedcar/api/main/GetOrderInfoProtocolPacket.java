/*
 * Defines a POST request packet typed by GetOrderInfoRequest. Through its overrides it returns the
 * path "mobile/trans/pay" and a fresh GetOrderInfoResponse for the reply, and its constructor only
 * forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetOrderInfoRequest;
import com.quatator.usedcar.api.datamodel.response.GetOrderInfoResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 处理已支付/未支付
 */
public class GetOrderInfoProtocolPacket extends PostHttpProtocolPacket<GetOrderInfoRequest> {

    public GetOrderInfoProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty; no AppListener event is raised.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetOrderInfoResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/pay";
    }
}
