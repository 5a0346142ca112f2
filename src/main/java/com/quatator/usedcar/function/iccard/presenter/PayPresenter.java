/*
 * Contract for the payment flow: Model methods start the order, Alipay and VIP phone requests, and
 * each outcome reaches the View as ResponseData in a success or failure callback.
 */
package com.quatator.usedcar.function.iccard.presenter;

import android.app.Activity;
import android.os.Handler;
import android.widget.EditText;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class PayPresenter {
    public interface Model extends BaseModel<View> {
        void getOrderInfo(int couponID);

        void getAliPayParam(int orderID);

        /**
         * Needs an Activity and a Handler from the caller in addition to the order ID and order
         * number. Its outcome comes back through openAliPaySuccess or openAliPayFail.
         */
        void openAliPay(Activity activity, Handler handler, int orderID, String orderNo);

        void checkVipPhone(String phoneNumber, EditText phone);
    }

    public interface View extends BaseRequestView {
        void getOrderInfoSuccess(ResponseData responseData); //获取订单详情接口 操作成功

        void getOrderInfoFail(ResponseData responseData);//失败

        void getAliPayParamSuccess(ResponseData responseData); //获取支付宝参数接口 操作成功

        void getAliPayParamFail(ResponseData responseData);//失败

        void openAliPaySuccess(ResponseData responseData);//开启支付宝接口 操作成功

        /**
         * Only this callback takes an EditText alongside the response, as checkVipPhone does;
         * onCheckVipPhoneFail gets the response alone.
         */
        void onCheckVipPhoneSuccess(ResponseData responseData,EditText phone);//会员电话号码验证接口 操作成功

        void onCheckVipPhoneFail(ResponseData responseData);//失败

        void openAliPayFail(ResponseData responseData);//失败
    }
}
