/*
 * Sends the whole SendCarInfo as a single "obj" entry and leaves its conversion to whatever
 * consumes the map. The object is read at build time, so edits made before sending are included.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class SellerInfoCommitRequest extends RequestData {
    private SendCarInfo sendCarInfo;

    public SellerInfoCommitRequest(SendCarInfo sendCarInfo) {
        this.sendCarInfo = sendCarInfo;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("obj", sendCarInfo);
        return params;
    }
}
