/*
 * Binds an IC card through a request built on PostHttpProtocolPacket. AddICCardRequest is the
 * outgoing data, newInstanceResponse gives AddICCardResponse as the reply object, and getPath
 * names a fixed endpoint.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.AddICCardRequest;
import com.quatator.usedcar.api.datamodel.response.AddICCardResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 添加IC卡
 */
public class AddICCardProtocolPacket extends PostHttpProtocolPacket<AddICCardRequest> {

    public AddICCardProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty response object.
        return new AddICCardResponse();
    }

    @Override
    protected String getPath() {
        // Fixed relative path with no leading slash; no request field is part of it.
        return "mobile/trans/bindIcCard";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
