package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetAliPayInfoRequest;
import com.quatator.usedcar.api.datamodel.response.GetAliPayInfoResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取支付宝APP支付信息
 */
public class GetAliPayInfoProtocolPacket extends PostHttpProtocolPacket<GetAliPayInfoRequest> {

    /**
     * Fetches payment order details for the Alipay app by posting GetAliPayInfoRequest, with
     * GetAliPayInfoResponse as the reply object.
     */
    public GetAliPayInfoProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetAliPayInfoResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path, separate from the /mobile/trans/alipay path used for payment parameters.
        return "/mobile/trans/getAppPayOrder";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
