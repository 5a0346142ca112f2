/*
 * Defines a POST request packet typed by GetOrderDetailsRequest for a single order's details. It
 * returns the path "mobile/trans/getOrderDetails" and a new GetOrderDetailsResponse, and the
 * constructor only forwards the HttpCallback to the base.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetOrderDetailsRequest;
import com.quatator.usedcar.api.datamodel.response.GetOrderDetailsResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取单个订单详情
 */
public class GetOrderDetailsProtocolPacket extends PostHttpProtocolPacket<GetOrderDetailsRequest> {

    public GetOrderDetailsProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so no AppListener is called from here.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetOrderDetailsResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/getOrderDetails";
    }
}
