/*
 * Backs paying with a coupon, in two server calls. getVerifyCode asks for a code for a phone,
 * always with the request type "couponpay", and couponPay submits the coupon id, phone, password
 * and code together. Each callback chooses the view's success or fail method by
 * isOperationSuccessful and skips it when mView is null. Nothing here checks that a code was
 * requested before couponPay is called.
 */
package com.quatator.usedcar.function.iccard.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CouponPayRequest;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.function.iccard.presenter.VipPayPresenter;

public class VipPayModel extends BaseModelImpl<VipPayPresenter.View> implements VipPayPresenter.Model {

    @Override
    public void getVerifyCode(String phone) {
        // The type is fixed here, so every code from this model is requested as a coupon-payment
        // code, unlike AddICCardModel, where the caller chooses the type.
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(phone, "couponpay"), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetVerifyCodeSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetVerifyCodeFail(response);
                    }
                }
            }
        });
    }

    @Override
    public void couponPay(int couponId, String phone, String pwd, String verifyCode) {
        // All four values go into the request unchanged, and this model does not check them.
        ApiManager.get().couponPay(new CouponPayRequest(couponId, phone, pwd, verifyCode), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onCouponPaySuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onCouponPayFail(response);
                    }
                }
            }
        });
    }
}
