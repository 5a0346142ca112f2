package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetBKeyRequest;
import com.quatator.usedcar.api.datamodel.response.GetBKeyResponse;
import com.quatator.usedcar.api.main.base.GetHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * BKey
 */
public class GetBKeyProtocolPacket extends GetHttpProtocolPacket<GetBKeyRequest> {

    /**
     * Fetches a value with the only packet in this set built on GetHttpProtocolPacket, sending
     * GetBKeyRequest and taking GetBKeyResponse as the reply object.
     */
    public GetBKeyProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetBKeyResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path; no request field is part of it.
        return "/mobile/trans/getCodeAB";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
