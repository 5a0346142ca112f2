/*
 * Defines a request packet on the JSON-based base, typed by GetPhotoConfigRequest. It returns the
 * path "app/business/trade/photo" and a new GetPhotoConfigResponse for the reply, and the
 * constructor only forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetPhotoConfigRequest;
import com.quatator.usedcar.api.datamodel.response.GetPhotoConfigResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetPhotoConfigProtocolPacket extends JsonHttpProtocolPacket<GetPhotoConfigRequest> {

    public GetPhotoConfigProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so no AppListener is notified.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetPhotoConfigResponse();
    }

    @Override
    protected String getPath() {
        return "app/business/trade/photo";
    }
}
