package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取订单详情<p>
 */
public class GetOrderDetailsRequest extends RequestData {
    private String id;

    public GetOrderDetailsRequest(String id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", id);
        return param;
    }
}
