/*
 * Pays with a coupon by posting CouponPayRequest to a fixed path, with CouponPayResponse as the
 * reply object.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.CouponPayRequest;
import com.quatator.usedcar.api.datamodel.response.CouponPayResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

/**
 * 优惠券支付
 */
public class CouponPayProtocolPacket extends PostHttpProtocolPacket<CouponPayRequest> {

    public CouponPayProtocolPacket(HttpCallback event) {
        super(event);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        // Each call returns a new, empty reply object.
        return new CouponPayResponse();
    }

    @Override
    protected String getPath() {
        // Fixed path under mobile/trans; no request field appears in the URL.
        return "mobile/trans/couponPay";
    }

    @Override
    protected void onEvent(AppListener sender) {

    }
}
