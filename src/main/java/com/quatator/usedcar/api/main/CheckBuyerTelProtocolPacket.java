/*
 * Checks a buyer's phone number with a POST packet whose path ends in that number. It reuses the
 * seller-check request and response types.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckSellerTelRequest;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 校验买方手机号
 */
public class CheckBuyerTelProtocolPacket extends PostHttpProtocolPacket<CheckSellerTelRequest> {

    public CheckBuyerTelProtocolPacket(HttpCallback event) {
        super(event);
    }


    @Override
    protected String getPath() {
        // Appends getTel() as the last segment, so tel "123" gives
        // "/mobile/trans/middlemanBuyer/123", and a null tel becomes the text "null". Request data
        // must be set before the path is asked for.
        return  "/mobile/trans/middlemanBuyer/"+getRequestData().getTel();
    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckSellerTelResponse();
    }


    @Override
    protected void onEvent(AppListener sender) {

    }
}
