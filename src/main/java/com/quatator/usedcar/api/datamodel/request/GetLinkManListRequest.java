/*
 * Fetches the contacts of one dealer, sending the constructor's id under dealersId.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取联系人列表<p>
 */
public class GetLinkManListRequest extends RequestData {

    private String id;

    public GetLinkManListRequest(String id) {
        this.id = id;
    }

    /**
     * A null id is still put in the map, under the same key.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("dealersId", id);
        return param;
    }
}
