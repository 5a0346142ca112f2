/*
 * Defines a POST request packet typed by GetMerchantRequest. It hands its base class the short
 * path "/userList" and a fresh GetMerchantResponse for the reply, and its constructor only
 * forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetMerchantRequest;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetMerchantProtocolPacket extends PostHttpProtocolPacket<GetMerchantRequest> {

    public GetMerchantProtocolPacket(HttpCallback eventListener) {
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
        return new GetMerchantResponse();
    }

    @Override
    protected String getPath() {
        return "/userList";
    }
}
