/*
 * Defines a POST request packet typed by GetCurrentDateRequest for the server-date endpoint
 * "/mobile/trans/getServerDate". It gives the base class a new GetCurrentDateResponse through its
 * override.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetCurrentDateRequest;
import com.quatator.usedcar.api.datamodel.response.GetCurrentDateResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetCurrentDateProtocolPacket extends PostHttpProtocolPacket<GetCurrentDateRequest> {

    public GetCurrentDateProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override; no AppListener is notified.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    /**
     * A new GetCurrentDateResponse is created on every call, so each reply gets its own object.
     */
    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCurrentDateResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/getServerDate";
    }
}
