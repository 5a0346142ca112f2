/*
 * Builds a user-info query. The tel given to the constructor is sent under the key "phone", not
 * "tel".
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetUserInfoRequest extends RequestData {
    private String tel;

    public GetUserInfoRequest(String tel) {
        this.tel = tel;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", tel);
        return params;
    }
}
