/*
 * Holds a phone number for a seller check, but buildRequest sends no parameters and tel is exposed
 * only through getTel.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：检查销售经理是否合法<p>
 */
public class CheckSellerTelRequest extends RequestData {

    private String tel;

    public CheckSellerTelRequest(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    /**
     * Returns a new empty map on every call.
     */
    @Override
    public Map<String, Object> buildRequest() {
        return new LinkedHashMap<>();
    }
}
