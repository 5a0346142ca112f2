/*
 * Saves a buyer's personal details through the wechat/buyer endpoint. Unlike the plain POST
 * packets, it builds on SimpleJsonHttpProtocolPacket, pairing BuyerInfoWeixinRequest with a
 * BuyerInfoWeixinResponse.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.BuyerInfoWeixinRequest;
import com.quatator.usedcar.api.datamodel.response.BuyerInfoWeixinResponse;
import com.quatator.usedcar.api.main.base.SimpleJsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 买家个人信息（微信）
 */
public class BuyerInfoWeixinProtocolPacket extends SimpleJsonHttpProtocolPacket<BuyerInfoWeixinRequest> {

    public BuyerInfoWeixinProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new BuyerInfoWeixinResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path, so no value from the request data appears in the URL.
        return "wechat/buyer/personal/save";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
