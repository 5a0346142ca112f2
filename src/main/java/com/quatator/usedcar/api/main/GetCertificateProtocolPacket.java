/*
 * Defines a request packet on the JSON-based base, typed by GetCertificateRequest. It returns the
 * path "app/market/certificate" and a new GetCertificateResponse for the reply, and its
 * constructor only forwards the HttpCallback to the base.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetCertificateRequest;
import com.quatator.usedcar.api.datamodel.response.GetCertificateResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetCertificateProtocolPacket extends JsonHttpProtocolPacket<GetCertificateRequest> {

    public GetCertificateProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty, so no AppListener call is made from here.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetCertificateResponse();
    }

    @Override
    protected String getPath() {
        return "app/market/certificate";
    }
}
