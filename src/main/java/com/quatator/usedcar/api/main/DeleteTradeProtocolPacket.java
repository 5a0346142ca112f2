/*
 * Deletes a used-car trade with a POST packet. Its endpoint depends on the type in the request
 * data, and DeleteTradeResponse is the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.DeleteTradeRequest;
import com.quatator.usedcar.api.datamodel.response.DeleteTradeResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 删除二手车交易
 */
public class DeleteTradeProtocolPacket extends PostHttpProtocolPacket<DeleteTradeRequest> {

    public DeleteTradeProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected String getPath() {
        // Type "inStatus" selects the remove path; any other value, null included, falls through
        // to drop. Because equals is called on the literal, a null type does not throw, but the
        // request data itself must be set.
        if ("inStatus".equals(getRequestData().getType()))
            return "trans/orginaldata/remove";
        return "trans/orginaldata/drop";
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new DeleteTradeResponse();
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
