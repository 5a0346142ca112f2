package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetAccountRecordRequest;
import com.quatator.usedcar.api.datamodel.response.GetAccountRecordResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取账户记录
 */
public class GetAccountRecordProtocolPacket extends PostHttpProtocolPacket<GetAccountRecordRequest> {

    /**
     * Fetches account records by posting GetAccountRecordRequest to a fixed path, with
     * GetAccountRecordResponse as the reply object.
     */
    public GetAccountRecordProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetAccountRecordResponse();
    }

    @Override
    protected String getPath() {
        // Fixed relative path with no leading slash; the request fields are not part of it.
        return "mobile/trans/getAccountRecord";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
