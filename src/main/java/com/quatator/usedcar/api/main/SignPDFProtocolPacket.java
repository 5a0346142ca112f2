/*
 * Posts a SignPDFRequest to "mobile/trans/signPdf/complete" and supplies a new SignPDFResponse for
 * the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SignPDFRequest;
import com.quatator.usedcar.api.datamodel.response.SignPDFResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 合同签署完成的接口地址
 */

public class SignPDFProtocolPacket extends PostHttpProtocolPacket<SignPDFRequest> {
    public SignPDFProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SignPDFResponse();
    }

    @Override
    protected String getPath() {
        // SignBuyerPDFProtocolPacket uses the same request and response types. Only this path
        // tells the two classes apart.
        return "mobile/trans/signPdf/complete";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
