/*
 * Sends an ORCRegisterRequest through the UploadHttpProtocolPacket base to "app/companyInfo". It
 * supplies a new ORCRegisterResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.ORCRegisterRequest;
import com.quatator.usedcar.api.datamodel.response.ORCRegisterResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 营业执照识别
 */
public class ORCRegisterProtocolPacket extends UploadHttpProtocolPacket<ORCRegisterRequest> {

    public ORCRegisterProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new ORCRegisterResponse();
    }

    @Override
    protected String getPath() {
        // ORCCompanyProtocolPacket returns this same path. The two classes differ only in their
        // request and response types.
        return "app/companyInfo";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
