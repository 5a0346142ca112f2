/*
 * Defines a POST request packet typed by GetLinkManListRequest. It returns the path
 * "/mobile/trans/contactList" and a new GetLinkManListResponse for the reply, and its constructor
 * only forwards the HttpCallback to the base class.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetLinkManListRequest;
import com.quatator.usedcar.api.datamodel.response.GetLinkManListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 常用联系人
 */
public class GetLinkManProtocolPacket extends PostHttpProtocolPacket<GetLinkManListRequest> {

    public GetLinkManProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty; no AppListener is notified by this packet.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetLinkManListResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/contactList";
    }
}
