/*
 * Sends an UpdateTokenRequest through the JsonHttpProtocolPacket base to "app/auth/update/token".
 * It supplies a new UpdateTokenResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.UpdateTokenRequest;
import com.quatator.usedcar.api.datamodel.response.UpdateTokenResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class UpdateTokenProtocolPacket extends JsonHttpProtocolPacket<UpdateTokenRequest> {

    public UpdateTokenProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new UpdateTokenResponse();
    }

    @Override
    protected String getPath() {
        return "app/auth/update/token";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {
    }

}
