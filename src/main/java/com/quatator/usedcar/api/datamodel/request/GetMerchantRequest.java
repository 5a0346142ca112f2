/*
 * Builds the parameter map for a merchant lookup by phone number. The phone given to the
 * constructor is sent unchanged under the single key "phone".
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetMerchantRequest extends RequestData {
    private String phone;

    public GetMerchantRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("phone", phone);
        return params;
    }
}
