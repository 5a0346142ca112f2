/*
 * Downloads a PDF through DownloadHttpProtocolPacket. getUrl gives the whole address from the
 * request data, getPath returns null, and buildRequest sends one header instead of request fields.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.androidsupport.http.datamodel.request.HeadRequestParameter;
import cn.almevik.javasupport.http.datamodel.request.RequestParameter;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.DownPDFRequest;
import com.quatator.usedcar.api.main.base.DownloadHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

import java.util.Map;

/**
 * 下载PDF
 */
public class DownPDFProtocolPacket extends DownloadHttpProtocolPacket<DownPDFRequest> {

    public DownPDFProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected String getUrl() {
        // The stored URL is used exactly as given, with no base address added.
        return getRequestData().getUrl();
    }

    @Override
    protected RequestParameter[] buildRequest(Map<String, Object> mergePathAndRequestObjectFieldValuePair) {
        return new RequestParameter[]{
                new HeadRequestParameter("Accept-Encoding","gzip, deflate")
        };
    }


    @Override
    protected String getPath() {
        return null;
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
