/*
 * Defines a request packet on the JSON-based base, typed by GetRecordPeopleListRequest. It returns
 * the path "app/merchant/filing" and a new GetRecordPeopleListResponse for the reply, and its
 * constructor only forwards the HttpCallback to the base.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetRecordPeopleListRequest;
import com.quatator.usedcar.api.datamodel.response.GetRecordPeopleListResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 备案人列表
 */
public class GetRecordPeopleListProtocolPacket extends JsonHttpProtocolPacket<GetRecordPeopleListRequest> {

    public GetRecordPeopleListProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty; no AppListener event comes from here.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetRecordPeopleListResponse();
    }

    @Override
    protected String getPath() {
        return "app/merchant/filing";
    }
}
