/*
 * Market list request with no parameters; buildRequest returns a fresh empty map.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取市场列表<p>
 */
public class GetMarketListRequest extends RequestData {
    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }
}
