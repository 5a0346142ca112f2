/*
 * A request with no parameters: buildRequest returns null instead of a map.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.Map;

/**
 * 更新Token
 */

public class UpdateTokenRequest extends RequestData {
    public UpdateTokenRequest() {

    }

    @Override
    public Map<String, Object> buildRequest() {
        return null;
    }
}
