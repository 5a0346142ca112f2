/*
 * Defines a POST request packet typed by GetRecordManagerRequest. It returns the path
 * "archives/mobile/page", which lies outside the "mobile/trans" prefix most sibling POST packets
 * use. It also supplies a fresh GetRecordManagerResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetRecordManagerRequest;
import com.quatator.usedcar.api.datamodel.response.GetRecordManagerResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 备案管理
 */
public class GetRecordManagerProtocolPacket extends PostHttpProtocolPacket<GetRecordManagerRequest> {

    public GetRecordManagerProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so no AppListener is called.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetRecordManagerResponse();
    }

    @Override
    protected String getPath() {
        return "archives/mobile/page";
    }
}
