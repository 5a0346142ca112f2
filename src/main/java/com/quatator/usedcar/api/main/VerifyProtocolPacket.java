/*
 * Posts a VerifyRequest to "/getLoginName" and supplies a new VerifyResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.VerifyRequest;
import com.quatator.usedcar.api.datamodel.response.VerifyResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class VerifyProtocolPacket extends PostHttpProtocolPacket<VerifyRequest> {

    public VerifyProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new VerifyResponse();
    }

    @Override
    protected String getPath() {
        // VerifySellerProtocolPacket takes the same VerifyRequest type but posts it to a different
        // path.
        return "/getLoginName";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
