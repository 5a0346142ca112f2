/*
 * Coupon payment request built from the order id, the login phone, the target phone and a
 * verification code.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：券支付，提交验证码和需要支付的卡号
 */
public class CouponPayRequest extends RequestData {

    private int orderId;
    private String loginPhone;//登录手机号
    private String phone;
    private String verifyCode;

    public CouponPayRequest(int orderId, String loginPhone, String phone, String verifyCode) {
        this.phone = phone;
        this.orderId = orderId;
        this.loginPhone = loginPhone;
        this.verifyCode = verifyCode;
    }

    /**
     * The order id is sent under id and the verification code under code; orderId is an int, so it
     * is boxed to Integer in the map.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("id", orderId);
        param.put("loginPhone", loginPhone);
        param.put("phone", phone);
        param.put("code", verifyCode);
        return param;
    }
}
