/*
 * Contract for paying with a membership card: the Model requests a verification code for a phone
 * and submits the coupon payment, and the View receives each ResponseData in success or failure
 * callbacks.
 */
package com.quatator.usedcar.function.iccard.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class VipPayPresenter {
    public interface Model extends BaseModel<View> {
        void getVerifyCode(String phone);//获取会员卡验证码
        /**
         * Takes the voucher ID together with the phone, the verification code and the icCard
         * value. The result reaches onCouponPaySuccess or onCouponPayFail.
         */
        void couponPay(int voucherId, String phone, String verifyCode, String icCard);
    }

    public interface View extends BaseRequestView {
        void onGetVerifyCodeSuccess(ResponseData responseData);
        void onGetVerifyCodeFail(ResponseData responseData); // 获取验证码失败

        void onCouponPaySuccess(ResponseData responseData); //会员卡支付接口 成功

        void onCouponPayFail(ResponseData responseData);//失败
    }
}
