/*
 * Builds login parameters from a merchant returned by the merchant lookup. Its login name is sent
 * as username and its getPlaintext value as password.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginRequest extends RequestData {
    private GetMerchantResponse.Merchant merchant;

    public LoginRequest(GetMerchantResponse.Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // A null merchant throws here, when the map is built, not at construction.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("username", merchant.getLoginName());
        params.put("password", merchant.getPlaintext());
        return params;
    }
}
