/*
 * Sends the device's current time in epoch milliseconds under time; the value is taken when
 * buildRequest runs, not when the object is constructed.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取当前日期<p>
 */
public class GetCurrentDateRequest extends RequestData {
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("time", System.currentTimeMillis());
        return param;
    }
}
