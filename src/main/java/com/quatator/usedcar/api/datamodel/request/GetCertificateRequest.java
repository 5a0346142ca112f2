package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取证件类型<p>
 */
public class GetCertificateRequest extends RequestData {
    private String market;
    private String code;

    public GetCertificateRequest(String market, String code) {
        this.market = market;
        this.code = code;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("market", market);
        param.put("code", code);
        return param;
    }
}
