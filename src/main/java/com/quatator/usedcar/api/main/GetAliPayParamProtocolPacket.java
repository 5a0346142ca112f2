package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetAliPayParamRequest;
import com.quatator.usedcar.api.datamodel.response.GetAliPayParamResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取支付宝支付参数
 */
public class GetAliPayParamProtocolPacket extends PostHttpProtocolPacket<GetAliPayParamRequest> {

    /**
     * Fetches Alipay payment parameters by posting GetAliPayParamRequest to a fixed path, with
     * GetAliPayParamResponse as the reply object.
     */
    public GetAliPayParamProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetAliPayParamResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path, separate from getAppPayOrder, which returns the app order details.
        return "/mobile/trans/alipay";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
