/*
 * Posts a VerifyRequest to "/mobile/trans/verifySellerValidCode" and supplies a new
 * VerifySellerResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.VerifyRequest;
import com.quatator.usedcar.api.datamodel.response.VerifySellerResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class VerifySellerProtocolPacket extends PostHttpProtocolPacket<VerifyRequest> {

    public VerifySellerProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // The request type is shared with VerifyProtocolPacket. The response type is
        // VerifySellerResponse rather than VerifyResponse.
        return new VerifySellerResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/verifySellerValidCode";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
