package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetAccountInfoRequest;
import com.quatator.usedcar.api.datamodel.response.GetAccountInfoResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 获取账户信息
 */
public class GetAccountInfoProtocolPacket extends PostHttpProtocolPacket<GetAccountInfoRequest> {

    /**
     * Fetches account information by posting GetAccountInfoRequest to a fixed path, with
     * GetAccountInfoResponse as the reply object.
     */
    public GetAccountInfoProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new GetAccountInfoResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path starting with "/"; no request field appears in it.
        return "/mobile/trans/getAccountInfo";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
