package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取合同PDF地址<p>
 */
public class GetPDFPPathRequest extends RequestData {
    private String id;

    public GetPDFPPathRequest(String id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", id);
        return param;
    }
}
