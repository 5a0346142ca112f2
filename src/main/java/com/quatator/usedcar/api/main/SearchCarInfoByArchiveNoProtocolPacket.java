/*
 * Sends a SearchCarInfoByArchiveNoRequest through the JsonHttpProtocolPacket base to
 * "app/business/trade/detail". It supplies a new SearchCarInfoByArchiveNoResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByArchiveNoRequest;
import com.quatator.usedcar.api.datamodel.response.SearchCarInfoByArchiveNoResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class SearchCarInfoByArchiveNoProtocolPacket extends JsonHttpProtocolPacket<SearchCarInfoByArchiveNoRequest> {

    public SearchCarInfoByArchiveNoProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new SearchCarInfoByArchiveNoResponse();
    }

    @Override
    protected String getPath() {
        // This path extends "app/business/trade", which SellerInfoCommitProtocolPacket uses, with
        // a "/detail" segment.
        return "app/business/trade/detail";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
