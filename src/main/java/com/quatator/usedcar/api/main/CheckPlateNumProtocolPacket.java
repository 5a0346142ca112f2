/*
 * Checks a plate number through JsonHttpProtocolPacket, sending CheckPlateNumRequest and taking
 * CheckPlateNumResponse as the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckPlateNumRequest;
import com.quatator.usedcar.api.datamodel.response.CheckPlateNumResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 校验车牌号
 */
public class CheckPlateNumProtocolPacket extends JsonHttpProtocolPacket<CheckPlateNumRequest> {

    public CheckPlateNumProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckPlateNumResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path under app/business/trade, so the plate is not part of the URL, unlike the
        // findByPlateNumber lookup.
        return  "app/business/trade/check";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
