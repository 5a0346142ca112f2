/*
 * Asks whether a user may log in again, posting CheckUserValidRequest to a fixed path and taking
 * CheckUserValidResponse as the reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckUserValidRequest;
import com.quatator.usedcar.api.datamodel.response.CheckUserValidResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 查询用户能否重新登录
 */
public class CheckUserValidProtocolPacket extends PostHttpProtocolPacket<CheckUserValidRequest> {

    public CheckUserValidProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new CheckUserValidResponse();
    }

    @Override
    protected String getPath() {
        // Root-level path; no request field is part of it.
        return "/canReLogin";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
