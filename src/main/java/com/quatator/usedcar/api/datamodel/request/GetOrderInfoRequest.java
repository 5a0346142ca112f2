/*
 * Supplies an empty parameter map, so this request carries no parameters of its own; each call
 * returns a new map.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetOrderInfoRequest extends RequestData {
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        return params;
    }
}
