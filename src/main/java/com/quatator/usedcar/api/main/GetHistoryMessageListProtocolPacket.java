/*
 * Defines a POST request packet typed by GetHistoryMessageListRequest. It returns the paged
 * message path "/mobile/trans/appMessage/page" and a new GetHistoryMessageListResponse for the
 * base class to use, and the constructor only forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetHistoryMessageListRequest;
import com.quatator.usedcar.api.datamodel.response.GetHistoryMessageListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetHistoryMessageListProtocolPacket extends PostHttpProtocolPacket<GetHistoryMessageListRequest> {

    public GetHistoryMessageListProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * The listener parameter is unused; this override does nothing.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetHistoryMessageListResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/appMessage/page";
    }
}
