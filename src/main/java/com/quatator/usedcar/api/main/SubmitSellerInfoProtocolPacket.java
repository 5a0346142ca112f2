/*
 * Sends a SubmitSellerInfoRequest through the UploadHttpProtocolPacket base to
 * "/mobile/trans/save". It supplies a new SubmitSellerInfoResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SubmitSellerInfoRequest;
import com.quatator.usedcar.api.datamodel.response.SubmitSellerInfoResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SubmitSellerInfoProtocolPacket extends UploadHttpProtocolPacket<SubmitSellerInfoRequest> {

    public SubmitSellerInfoProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SubmitSellerInfoResponse();
    }

    @Override
    protected String getPath() {
        // SubmitBuyerInfoProtocolPacket returns this same path. Only the request and response
        // types differ.
        return "/mobile/trans/save";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
