package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：删除历史消息<p>
 */
public class RemoveHistoryMessageRequest extends RequestData {
    private int id;

    public RemoveHistoryMessageRequest(int id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", id);
        return param;
    }
}
