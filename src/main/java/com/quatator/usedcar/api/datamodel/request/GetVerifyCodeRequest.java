package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取验证码，tag决定接口：login、seller、iccard、sign、couponpay<p>
 */
public class GetVerifyCodeRequest extends RequestData {
    private String phone;
    private String tag;

    public GetVerifyCodeRequest(String phone, String tag) {
        this.phone = phone;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("phone", phone);
        return param;
    }
}
