/*
 * Defines a POST request packet typed by GetCarListRequest. Its overrides return the path
 * "mobile/trans/pager" and a fresh GetCarListResponse to the base class, and the constructor only
 * forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetCarListRequest;
import com.quatator.usedcar.api.datamodel.response.GetCarListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 主页车辆列表
 */
public class GetCarListProtocolPacket extends PostHttpProtocolPacket<GetCarListRequest> {

    public GetCarListProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty, so this packet raises no AppListener event.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarListResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/pager";
    }
}
