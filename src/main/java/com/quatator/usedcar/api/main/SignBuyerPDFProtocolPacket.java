/*
 * Posts a SignPDFRequest to "mobile/trans/signBuyerPdf" and supplies a new SignPDFResponse for the
 * reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SignPDFRequest;
import com.quatator.usedcar.api.datamodel.response.SignPDFResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 签名
 */
public class SignBuyerPDFProtocolPacket extends PostHttpProtocolPacket<SignPDFRequest> {
    public SignBuyerPDFProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignPDFResponse();
    }

    @Override
    protected String getPath() {
        // SignPDFProtocolPacket uses the same request and response types. Only this path tells the
        // two classes apart.
        return "mobile/trans/signBuyerPdf";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
