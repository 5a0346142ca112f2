/*
 * Sends an ORCCompanyRequest through the UploadHttpProtocolPacket base to "app/companyInfo". It
 * supplies a new ORCCompanyResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.ORCCompanyRequest;
import com.quatator.usedcar.api.datamodel.response.ORCCompanyResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 公司证件识别
 */

public class ORCCompanyProtocolPacket extends UploadHttpProtocolPacket<ORCCompanyRequest> {


    public ORCCompanyProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new ORCCompanyResponse();
    }

    @Override
    protected String getPath() {
        // ORCRegisterProtocolPacket returns this same path. The two classes differ only in their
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
