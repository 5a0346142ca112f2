/*
 * Sends an ORCIdCardRequest through the UploadHttpProtocolPacket base to "/app/idCardInfo". It
 * supplies a new ORCIdCarResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.ORCIdCardRequest;
import com.quatator.usedcar.api.datamodel.response.ORCIdCarResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 身份证识别
 */
public class ORCIdCardProtocolPacket extends UploadHttpProtocolPacket<ORCIdCardRequest> {



    public ORCIdCardProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // The response type is ORCIdCarResponse, as imported, not a type named after IdCard.
        return new ORCIdCarResponse();
    }

    @Override
    protected String getPath() {
        return "/app/idCardInfo";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
