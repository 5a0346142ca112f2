package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetBackReasonRequest;
import com.quatator.usedcar.api.datamodel.response.GetBackReasonResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取退件原因
 */
public class GetBackReasonProtocolPacket extends JsonHttpProtocolPacket<GetBackReasonRequest> {

    /**
     * Fetches the reasons a submission was sent back, through JsonHttpProtocolPacket, with
     * GetBackReasonResponse as the reply object.
     */
    public GetBackReasonProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetBackReasonResponse();
    }

    @Override
    protected String getPath() {
        // Shares the app/business/trade prefix with the plate-number check and differs only in the
        // final segment.
        return  "app/business/trade/back";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
