/*
 * Posts a RemoveNotPayRequest to "/mobile/trans/orginaldata/remove" and supplies a new
 * RemoveNotPayResponse for the reply. It overrides only the three methods its
 * PostHttpProtocolPacket base asks for.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.RemoveNotPayRequest;
import com.quatator.usedcar.api.datamodel.response.RemoveNotPayResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 删除暂不支付的原始数据
 */

public class RemoveNotPayProtocolPacket extends PostHttpProtocolPacket<RemoveNotPayRequest> {
    public RemoveNotPayProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new RemoveNotPayResponse();
    }

    @Override
    protected String getPath() {
        // The path is spelled "orginaldata" exactly as the code has it.
        return "/mobile/trans/orginaldata/remove";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
