/*
 * Posts a MyCarMerchantListRequest to "/mobile/trans/findMiddleManPage" and supplies a new
 * MyCarMerchantListResponse for the reply. The listener override does nothing.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.MyCarMerchantListRequest;
import com.quatator.usedcar.api.datamodel.response.MyCarMerchantListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class MyCarMerchantListProtocolPacket extends PostHttpProtocolPacket<MyCarMerchantListRequest> {
    public MyCarMerchantListProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // A new instance is returned on each call, so replies to separate requests never land in
        // the same object.
        return new MyCarMerchantListResponse();
    }

    @Override
    protected String getPath() {
        return "/mobile/trans/findMiddleManPage";
    }

    /**
     * Left empty, so this class passes nothing to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }
}
