package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：查询代办人电话是否正确<p>
 */
public class CheckAgencyTelRequest extends RequestData {
    private String tel;
    private String name;

    public CheckAgencyTelRequest(String tel, String name) {
        this.tel = tel;
        this.name = name;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("tel", tel);
        param.put("name", name);
        return param;
    }
}
