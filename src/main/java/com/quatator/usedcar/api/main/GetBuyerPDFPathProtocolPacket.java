/*
 * Defines a POST request packet typed by GetPDFPPathRequest. Through its overrides it gives its
 * base class the path "mobile/trans/getBuyerPdf" and a new GetPDFPathResponse for the reply.
 * GetPDFPathProtocolPacket uses the same request and response types with a different path.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetPDFPPathRequest;
import com.quatator.usedcar.api.datamodel.response.GetPDFPathResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetBuyerPDFPathProtocolPacket extends PostHttpProtocolPacket<GetPDFPPathRequest> {

    public GetBuyerPDFPathProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Left empty, so this packet passes nothing to an AppListener.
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
        return "mobile/trans/getBuyerPdf";
    }
}
