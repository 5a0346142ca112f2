/*
 * Defines a request packet on the JSON-based packet base, typed by GetCarInfoByPlateNumberRequest.
 * It supplies the path "app/business/trade/selfdetail" and a new GetCarInfoByPlateNumberResponse
 * to hold the reply, and its constructor only forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetCarInfoByPlateNumberRequest;
import com.quatator.usedcar.api.datamodel.response.GetCarInfoByPlateNumberResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetCarInfoByPlateNumberProtocolPacket extends JsonHttpProtocolPacket<GetCarInfoByPlateNumberRequest> {

    public GetCarInfoByPlateNumberProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override: the listener argument is ignored and no AppListener event is raised here.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCarInfoByPlateNumberResponse();
    }

    @Override
    protected String getPath() {
        return "app/business/trade/selfdetail";
    }
}
