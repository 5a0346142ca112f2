/*
 * Backs the payment screen with three server calls and one Alipay SDK call. getOrderInfo looks up
 * an order by record id, getAliPayParam asks the server for a payment string for an amount, and
 * checkVipPhone checks a phone number. openAliPay hands the payment string to the SDK on a
 * background thread and posts the raw result back through the caller's Handler. The server
 * callbacks route responses to the view's success or fail method according to
 * isOperationSuccessful and skip the view when mView is null.
 */
package com.quatator.usedcar.function.iccard.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.alipay.sdk.app.PayTask;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckVipPhoneRequest;
import com.quatator.usedcar.api.datamodel.request.GetAliPayInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetAliPayParamRequest;
import com.quatator.usedcar.function.iccard.bean.PayResult;
import com.quatator.usedcar.function.iccard.presenter.PayPresenter;

import java.util.Map;

public class PayModel extends BaseModelImpl<PayPresenter.View> implements PayPresenter.Model {
    @Override
    public void getOrderInfo(int recordsId) {
        ApiManager.get().getAliPayInfo(new GetAliPayInfoRequest(recordsId), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (mView != null) {
                    if (response.isOperationSuccessful()) {
                        mView.getOrderInfoSuccess(response);
                    } else {
                        mView.getOrderInfoFail(response);
                    }
                }
            }
        });
    }

    @Override
    public void getAliPayParam(int amount) {
        ApiManager.get().getAliPayParam(new GetAliPayParamRequest(amount), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (mView != null) {
                    if (response.isOperationSuccessful()) {
                        mView.getAliPayParamSuccess(response);
                    } else {
                        mView.getAliPayParamFail(response);
                    }
                }
            }
        });
    }

    /*客户端调用支付宝支付代码*/
    @Override
    public void openAliPay(Activity activity, Handler mHandler, int sdk_pay_flag, String aliPayParam) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow ends, which is why it runs inside this
                // Runnable rather than on the calling thread.
                Map<String, String> result = alipay.payV2(aliPayParam, true);

                PayResult payResult = new PayResult(result);

                Message msg = new Message();
                msg.what = sdk_pay_flag;
                // The handler receives the SDK's raw result map, not a PayResult, so it must build
                // its own PayResult to read the status.
                msg.obj = result;
                // The message is delivered on the Handler's own looper thread, so the handler code
                // does not run on this pay thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        // Every call starts a new thread, so two calls open two separate payment flows.
        payThread.start();
    }

    @Override
    public void checkVipPhone(String phone, EditText et) {
        // The EditText is not used for the request; it is only carried through to
        // onCheckVipPhoneSuccess so the view knows which field was checked.
        ApiManager.get().checkVipPhone(new CheckVipPhoneRequest(phone), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onCheckVipPhoneSuccess(response, et);
                    }
                } else {
                    if (mView != null) {
                        mView.onCheckVipPhoneFail(response);
                    }
                }
            }
        });
    }
}
