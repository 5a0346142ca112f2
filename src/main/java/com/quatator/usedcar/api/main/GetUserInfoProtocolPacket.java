/*
 * Defines a POST request packet typed by GetUserInfoRequest. It returns the path
 * "mobile/trans/dealerList" and a fresh GetUserInfoResponse through its overrides, and the
 * constructor only passes the HttpCallback on to the base.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetUserInfoRequest;
import com.quatator.usedcar.api.datamodel.response.GetUserInfoResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetUserInfoProtocolPacket extends PostHttpProtocolPacket<GetUserInfoRequest> {

    public GetUserInfoProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so the listener is never notified.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetUserInfoResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/dealerList";
    }
}
