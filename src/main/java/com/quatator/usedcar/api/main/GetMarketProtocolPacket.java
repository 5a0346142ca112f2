/*
 * Defines a request packet on the JSON-based base, typed by GetMarketRequest. It returns the path
 * "app/auth/markets" and a new GetMarketResponse, and unlike GetMarketListProtocolPacket it does
 * not override getUrl.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetMarketRequest;
import com.quatator.usedcar.api.datamodel.response.GetMarketResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 市场列表
 */
public class GetMarketProtocolPacket extends JsonHttpProtocolPacket<GetMarketRequest> {

    public GetMarketProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so no AppListener is notified.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetMarketResponse();
    }

    @Override
    protected String getPath() {
        return "app/auth/markets";
    }
}
