/*
 * Verifies a card reader by posting CheckDeviceRequest to a fixed path, with CheckDeviceResponse
 * as the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckDeviceRequest;
import com.quatator.usedcar.api.datamodel.response.CheckDeviceResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 校验读卡器
 */
public class CheckDeviceProtocolPacket extends PostHttpProtocolPacket<CheckDeviceRequest> {

    public CheckDeviceProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new CheckDeviceResponse();
    }

    @Override
    protected String getPath() {
        // The path sits under /app rather than the mobile/trans prefix that most packets here use.
        return "/app/verifyCardReader";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
