/*
 * Posts a VerifyIdCardRequest to "app/verifyIdCard" and supplies a new VerifyIdCardResponse for
 * the reply. It overrides only the three methods its PostHttpProtocolPacket base asks for.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.VerifyIdCardRequest;
import com.quatator.usedcar.api.datamodel.response.VerifyIdCardResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class VerifyIdCardProtocolPacket extends PostHttpProtocolPacket<VerifyIdCardRequest> {

    public VerifyIdCardProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new VerifyIdCardResponse();
    }

    @Override
    protected String getPath() {
        return "app/verifyIdCard";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
