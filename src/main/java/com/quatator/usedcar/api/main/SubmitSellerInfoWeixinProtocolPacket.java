/*
 * Sends the same SubmitSellerInfoRequest as SubmitSellerInfoProtocolPacket through the upload
 * base. It supplies a new SubmitSellerInfoResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SubmitSellerInfoRequest;
import com.quatator.usedcar.api.datamodel.response.SubmitSellerInfoResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 通过微信接口提交卖家信息
 */

public class SubmitSellerInfoWeixinProtocolPacket extends UploadHttpProtocolPacket<SubmitSellerInfoRequest> {

    public SubmitSellerInfoWeixinProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SubmitSellerInfoResponse();
    }

    @Override
    protected String getPath() {
        // This path is the only difference from SubmitSellerInfoProtocolPacket, which uses
        // "/mobile/trans/save".
        return "/wechat/save";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
