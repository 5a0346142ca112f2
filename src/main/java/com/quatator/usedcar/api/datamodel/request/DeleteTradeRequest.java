package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：删除车源，type为inStatus或outStatus<p>
 */
public class DeleteTradeRequest extends RequestData {
    private String type;
    private String id;

    public DeleteTradeRequest(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", id);
        return param;
    }
}
