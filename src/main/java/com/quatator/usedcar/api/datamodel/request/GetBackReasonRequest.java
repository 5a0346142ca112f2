/*
 * Sends one back id under backId to fetch the reason for a rejection or return.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取驳回(还车)原因接口<p>
 */
public class GetBackReasonRequest extends RequestData {

    private String backId;//驳回id

    public GetBackReasonRequest(String backId) {
        this.backId = backId;
    }

    /**
     * A null id is still put in the map.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("backId", backId);
        return param;
    }
}
