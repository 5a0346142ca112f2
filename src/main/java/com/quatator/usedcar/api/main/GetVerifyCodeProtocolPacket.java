/*
 * Builds the verification-code request. It chooses one of several server paths from the request's
 * tag and supplies a new GetVerifyCodeResponse to receive the reply. The listener hook does
 * nothing here.
 */
package com.quatator.usedcar.api.main;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.response.GetVerifyCodeResponse;
import com.quatator.usedcar.api.main.base.PostHttpProtocolPacket;
import com.quatator.usedcar.event.AppListener;

public class GetVerifyCodeProtocolPacket extends PostHttpProtocolPacket<GetVerifyCodeRequest> {

    public GetVerifyCodeProtocolPacket(HttpCallback callback) {
        super(callback);
    }

    @Override
    protected ResponseData newInstanceResponse() {
        return new GetVerifyCodeResponse();
    }

    @Override
    protected String getPath() {
        // The tag must already be set and must not be null, because equals is called on it. For
        // example, the tag "seller" gives "/mobile/trans/getSellerValidCode", and "couponpay"
        // gives "mobile/trans/getCouponValidCode". A tag that matches none of the five gives an
        // empty path.
        if (getRequestData().getTag().equals("login")) {
            return "/getValidCode";
        } else if (getRequestData().getTag().equals("seller")) {
            return "/mobile/trans/getSellerValidCode";
        }else if (getRequestData().getTag().equals("iccard")) {
            return  "mobile/trans/account/getValidCode";
        }else if (getRequestData().getTag().equals("sign")) {         //获取验证码sign
            return "mobile/trans/getSignValidCode";
        }else if (getRequestData().getTag().equals("couponpay")) {//优惠券判断
            return "mobile/trans/getCouponValidCode";
        }else {
            return "";
        }
    }

    /**
     * This override does nothing, so this class sends no event to the listener.
     */
    @Override
    protected void onEvent(AppListener listener) {

    }

}
