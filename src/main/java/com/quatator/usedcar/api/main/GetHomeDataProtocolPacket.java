/*
 * Defines a POST request packet typed by GetHomeDataRequest. It returns the path
 * "mobile/trans/count" and a fresh GetHomeDataResponse through its overrides, and the HttpCallback
 * given to the constructor goes straight to the base.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetHomeDataRequest;
import com.quatator.usedcar.api.datamodel.response.GetHomeDataResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 首页数据
 */
public class GetHomeDataProtocolPacket extends PostHttpProtocolPacket<GetHomeDataRequest> {

    public GetHomeDataProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty, so no AppListener event comes from this packet.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetHomeDataResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/count";
    }
}
