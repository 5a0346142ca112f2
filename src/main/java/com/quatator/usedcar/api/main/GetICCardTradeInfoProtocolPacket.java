/*
 * Defines a request packet on the JSON-based base, typed by GetICCardTradeInfoRequest. It supplies
 * the paged path "app/pay/pager" and a new GetICCardTradeInfoResponse for the reply, and the
 * constructor only forwards the HttpCallback.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetICCardTradeInfoRequest;
import com.quatator.usedcar.api.datamodel.response.GetICCardTradeInfoResponse;
import com.quatator.usedcar.api.main.base.JsonHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetICCardTradeInfoProtocolPacket extends JsonHttpProtocolPacket<GetICCardTradeInfoRequest> {

    public GetICCardTradeInfoProtocolPacket(HttpCallback eventListener) {
        super(eventListener);
    }

    /**
     * Empty override, so the listener is never called here.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetICCardTradeInfoResponse();
    }

    @Override
    protected String getPath() {
        return "app/pay/pager";
    }
}
