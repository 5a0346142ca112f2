/*
 * Sends a SubmitBuyerInfoRequest through the UploadHttpProtocolPacket base to
 * "/mobile/trans/save". It supplies a new SubmitBuyerInfoResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SubmitBuyerInfoRequest;
import com.quatator.usedcar.api.datamodel.response.SubmitBuyerInfoResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SubmitBuyerInfoProtocolPacket extends UploadHttpProtocolPacket<SubmitBuyerInfoRequest> {

    public SubmitBuyerInfoProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SubmitBuyerInfoResponse();
    }

    @Override
    protected String getPath() {
        // SubmitSellerInfoProtocolPacket returns this same path. Only the request and response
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
