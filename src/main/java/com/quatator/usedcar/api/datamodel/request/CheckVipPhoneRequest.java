/*
 * Sends one phone number under the key phone to check whether it belongs to a member.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：检查手机号是否会员<p>
 */
public class CheckVipPhoneRequest extends RequestData {

    private String phone;

    public CheckVipPhoneRequest(String phone) {
        this.phone = phone;
    }

    /**
     * A null phone still yields the key, with a null value.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("phone", phone);
        return param;
    }
}
