/*
 * Posts a LoginRequest to "/login?ajax=true" and supplies a new LoginResponse to receive the
 * reply. The class only overrides the three methods its PostHttpProtocolPacket base asks for.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.LoginRequest;
import com.quatator.usedcar.api.datamodel.response.LoginResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class LoginProtocolPacket extends PostHttpProtocolPacket<LoginRequest> {

    public LoginProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new LoginResponse();
    }

    @Override
    protected String getPath() {
        return "/login?ajax=true";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
