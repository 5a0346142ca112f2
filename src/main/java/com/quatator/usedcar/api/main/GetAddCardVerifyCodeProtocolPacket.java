package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取添加IC卡验证码
 */
public class GetAddCardVerifyCodeProtocolPacket extends PostHttpProtocolPacket<GetVerifyCodeRequest> {

    /**
     * Requests a verification code for adding an IC card. It posts the general
     * GetVerifyCodeRequest and takes GetVerifyCodeResponse as the reply object, not card-specific
     * types.
     */
    public GetAddCardVerifyCodeProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetVerifyCodeResponse();
    }

    @Override
    protected String getPath() {
        // The account/getValidCode path is what ties this verification code to the card flow.
        return "/mobile/trans/account/getValidCode";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
