/*
 * Checks an agent's phone number with a PostHttpProtocolPacket that carries CheckAgencyTelRequest,
 * and takes CheckAgencyTelResponse as the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckAgencyTelRequest;
import com.quatator.usedcar.api.datamodel.response.CheckAgencyTelResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 校验代理手机号
 */
public class CheckAgencyTelProtocolPacket extends PostHttpProtocolPacket<CheckAgencyTelRequest> {

    public CheckAgencyTelProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckAgencyTelResponse();
    }

    @Override
    protected String getPath() {
        // The path is fixed and holds no phone number. The buyer and seller phone checks differ
        // here: they append the number to their paths.
        return  "mobile/trans/carDealer";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
