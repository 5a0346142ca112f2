/*
 * Defines a POST request packet typed by GetPDFPPathRequest. It returns the path
 * "mobile/trans/getPdf" and a new GetPDFPathResponse, and is the counterpart of
 * GetBuyerPDFPathProtocolPacket, which uses the same types.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetPDFPPathRequest;
import com.quatator.usedcar.api.datamodel.response.GetPDFPathResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetPDFPathProtocolPacket extends PostHttpProtocolPacket<GetPDFPPathRequest> {

    public GetPDFPathProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so the listener is ignored.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetPDFPathResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/getPdf";
    }
}
