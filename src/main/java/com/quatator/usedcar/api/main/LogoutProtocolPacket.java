/*
 * Sends a LogoutRequest to "/logout" and supplies a new LogoutResponse to receive the reply.
 * Unlike most sibling packets, it extends NewPostHttpProtocolPacket rather than
 * PostHttpProtocolPacket.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.LogoutRequest;
import com.quatator.usedcar.api.datamodel.response.LogoutResponse;
import com.quatator.usedcar.api.main.base.NewPostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class LogoutProtocolPacket extends NewPostHttpProtocolPacket<LogoutRequest> {

    public LogoutProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new LogoutResponse();
    }

    @Override
    protected String getPath() {
        return "/logout";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
