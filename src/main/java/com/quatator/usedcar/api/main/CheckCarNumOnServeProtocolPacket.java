/*
 * Looks up a vehicle on the server by plate number with a POST packet. The plate is carried in the
 * path, and CheckCarNumOnServeResponse is the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckCarNumOnServeRequest;
import com.quatator.usedcar.api.datamodel.response.CheckCarNumOnServeResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 按车牌号查询服务端的车辆
 */
public class CheckCarNumOnServeProtocolPacket extends PostHttpProtocolPacket<CheckCarNumOnServeRequest> {

    public CheckCarNumOnServeProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected String getPath() {
        // The plate comes from getCardNo() and is appended as it is, so "A1" gives
        // "mobile/trans/findByPlateNumber/A1", and a null value becomes "null". Request data has
        // to be set before this runs.
        return "mobile/trans/findByPlateNumber/" + getRequestData().getCardNo();
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckCarNumOnServeResponse();
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
