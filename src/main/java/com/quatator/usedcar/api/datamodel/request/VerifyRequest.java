/*
 * Holds a phone number and a verification code. buildRequest puts the code under "code" first and
 * the phone under "phone" second in an ordered map, with no null or empty checks.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 效验验证码
 */

public class VerifyRequest extends RequestData {
    private String phone;
    private String verifyCode;

    public VerifyRequest(String phone, String verifyCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> stringObjectMap = new LinkedHashMap<>();
        stringObjectMap.put("code", verifyCode);
        stringObjectMap.put("phone", phone);
        return stringObjectMap;
    }
}
