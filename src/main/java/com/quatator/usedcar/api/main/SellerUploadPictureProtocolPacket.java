/*
 * Sends a SellerUploadPictureRequest through the UploadHttpProtocolPacket base to
 * "app/files/file". It supplies a new SellerUploadPictureResponse to receive the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SellerUploadPictureRequest;
import com.quatator.usedcar.api.datamodel.response.SellerUploadPictureResponse;
import com.quatator.usedcar.api.main.base.UploadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SellerUploadPictureProtocolPacket extends UploadHttpProtocolPacket<SellerUploadPictureRequest> {


    public SellerUploadPictureProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new SellerUploadPictureResponse();
    }
    @Override
    protected String getPath() {
        return "app/files/file";

    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
