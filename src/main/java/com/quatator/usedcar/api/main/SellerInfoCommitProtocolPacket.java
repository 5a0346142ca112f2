/*
 * Sends a SellerInfoCommitRequest through the JsonObjectHttpProtocolPacket base to
 * "app/business/trade". It supplies a new SellerInfoCommitResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SellerInfoCommitRequest;
import com.quatator.usedcar.api.datamodel.response.SellerInfoCommitResponse;
import com.quatator.usedcar.api.main.base.JsonObjectHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SellerInfoCommitProtocolPacket extends JsonObjectHttpProtocolPacket<SellerInfoCommitRequest> {


    public SellerInfoCommitProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SellerInfoCommitResponse();
    }

    @Override
    protected String getPath() {
        // SearchCarInfoByArchiveNoProtocolPacket uses this path plus "/detail".
        return "app/business/trade";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
