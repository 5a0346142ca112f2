/*
 * Defines a GET request packet typed by GetMarketListRequest. Unlike the other packets in this
 * set, it builds its full URL itself from a separate market-list base address. It also supplies a
 * new GetMarketListResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.request.GetMarketListRequest;
import com.quatator.usedcar.api.datamodel.response.GetMarketListResponse;
import com.quatator.usedcar.api.main.base.GetHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetMarketListProtocolPacket extends GetHttpProtocolPacket<GetMarketListRequest> {

    public GetMarketListProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override; no AppListener event is raised.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

    /**
     * The URL is the value of AppClientSetting.getMarketListBaseUrl() immediately followed by
     * getPath(), so it ends in "/app/markets.json".
     */
    @Override
    protected String getUrl() {
        return AppClientSetting.getMarketListBaseUrl() + getPath();
    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetMarketListResponse();
    }

    @Override
    protected String getPath() {
        return "/app/markets.json";
    }
}
