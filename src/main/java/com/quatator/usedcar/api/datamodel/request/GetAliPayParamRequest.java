package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取支付宝支付参数<p>
 */
public class GetAliPayParamRequest extends RequestData {
    private int id;

    public GetAliPayParamRequest(int id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", id);
        return param;
    }
}
