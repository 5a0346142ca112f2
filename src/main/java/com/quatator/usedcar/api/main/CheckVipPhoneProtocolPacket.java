/*
 * Checks a VIP phone number by posting CheckVipPhoneRequest to a fixed path, with
 * CheckVipPhoneResponse as the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckVipPhoneRequest;
import com.quatator.usedcar.api.datamodel.response.CheckVipPhoneResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 验证VIP手机号
 */
public class CheckVipPhoneProtocolPacket extends PostHttpProtocolPacket<CheckVipPhoneRequest> {

    public CheckVipPhoneProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new CheckVipPhoneResponse();
    }

    @Override
    protected String getPath() {
        // The path sits under app/account, and the phone number is not part of it.
        return "app/account/check";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
