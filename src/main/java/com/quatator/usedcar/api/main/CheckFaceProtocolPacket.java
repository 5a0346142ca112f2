/*
 * Compares an ID card with a face image. Unlike the POST packets, it builds on
 * UploadHttpProtocolPacket, sending CheckFaceRequest and taking CheckFaceResponse as the reply
 * object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 身份证与人脸图片比对
 */
public class CheckFaceProtocolPacket extends UploadHttpProtocolPacket<CheckFaceRequest> {

    public CheckFaceProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new CheckFaceResponse();
    }

    @Override
    protected String getPath() {
        // Root-level path with no module prefix; no request field is part of it.
        return "/idCardCompareToFace";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
