/*
 * Defines a POST request packet typed by ReSignInfoListRequest. It returns the paged path
 * "/mobile/trans/noSign/page" and a new ReSignInfoListResponse, the same types
 * GetBuyerReSignInfoListProtocolPacket uses with its own path.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.ReSignInfoListRequest;
import com.quatator.usedcar.api.datamodel.response.ReSignInfoListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetReSignInfoListProtocolPacket extends PostHttpProtocolPacket<ReSignInfoListRequest> {

    public GetReSignInfoListProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty; this packet raises no listener event.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new ReSignInfoListResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/noSign/page";
    }
}
