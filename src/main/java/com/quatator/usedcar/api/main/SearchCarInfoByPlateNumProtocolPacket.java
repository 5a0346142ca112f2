/*
 * Posts a SearchCarInfoByPlateNumRequest to "mobile/trans/pager" and supplies a new
 * SearchCarInfoByPlateNumResponse for the reply. It overrides only the three methods its
 * PostHttpProtocolPacket base asks for.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByPlateNumRequest;
import com.quatator.usedcar.api.datamodel.response.SearchCarInfoByPlateNumResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SearchCarInfoByPlateNumProtocolPacket extends PostHttpProtocolPacket<SearchCarInfoByPlateNumRequest> {

    public SearchCarInfoByPlateNumProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so no response state is shared between
        // requests.
        return new SearchCarInfoByPlateNumResponse();
    }

    @Override
    protected String getPath() {
        return "mobile/trans/pager";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
