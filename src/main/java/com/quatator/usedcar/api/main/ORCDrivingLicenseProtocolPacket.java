/*
 * Sends an ORCDrivingLicenseRequest through the UploadHttpProtocolPacket base to "app/carInfo". It
 * supplies a new ORCDrivingLicenseResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.ORCDrivingLicenseRequest;
import com.quatator.usedcar.api.datamodel.response.ORCDrivingLicenseResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 行驶证识别
 */
public class ORCDrivingLicenseProtocolPacket extends UploadHttpProtocolPacket<ORCDrivingLicenseRequest> {

    public ORCDrivingLicenseProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new ORCDrivingLicenseResponse();
    }

    @Override
    protected String getPath() {
        return "app/carInfo";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
