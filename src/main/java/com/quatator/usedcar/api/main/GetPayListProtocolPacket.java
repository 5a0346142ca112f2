/*
 * Defines a POST request packet typed by GetPayListRequest whose endpoint is picked by the type
 * passed to the constructor. Either endpoint uses a new GetNotPayListResponse for the reply.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetPayListRequest;
import com.quatator.usedcar.api.datamodel.response.GetNotPayListResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetPayListProtocolPacket extends PostHttpProtocolPacket<GetPayListRequest> {

    /**
     * Set once in the constructor and read only by getPath.
     */
    private int isNotOrYes;

    //  type = 0  代表未支付  type = 1 代表 已支付
    public GetPayListProtocolPacket(int type, HttpCallback eventListener) {
        super(eventListener);
        isNotOrYes = type;
    }

    @Override
    protected void onEvent(AppListener listener) {

    }


    @Override
    protected ResponseData newInstanceResponse() {
        return new GetNotPayListResponse();
    }

    @Override
    protected String getPath() {
        // Type 0 gives "/mobile/trans/noPay/page" and type 1 gives "/appPayOrder/page". Any other
        // value, such as 2 or -1, falls back to the type-0 path.
        if (isNotOrYes == 0){
            return "/mobile/trans/noPay/page";
        }else if (isNotOrYes == 1){
            return "/appPayOrder/page";
        }else {
            return "/mobile/trans/noPay/page";
        }
    }
}
