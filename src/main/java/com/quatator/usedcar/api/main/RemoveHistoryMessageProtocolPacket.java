/*
 * Posts a RemoveHistoryMessageRequest to "mobile/trans/appMessage/delete" and supplies a new
 * RemoveHistoryMessageResponse for the reply. It overrides only the three methods its
 * PostHttpProtocolPacket base asks for.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.RemoveHistoryMessageRequest;
import com.quatator.usedcar.api.datamodel.response.RemoveHistoryMessageResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class RemoveHistoryMessageProtocolPacket extends PostHttpProtocolPacket<RemoveHistoryMessageRequest> {
    public RemoveHistoryMessageProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new RemoveHistoryMessageResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/appMessage/delete";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
