/*
 * Sends the two server calls behind adding an IC card: asking for a verification code for a
 * merchant phone, and submitting the card number with that phone, a code and the merchant name.
 * Each call passes its arguments unchanged into a request object, and its callback sends the
 * response to the view's success or fail method according to isOperationSuccessful. If mView is
 * null when the reply arrives, the response is dropped, so no view method is called.
 */
package com.quatator.usedcar.function.iccard.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.AddICCardRequest;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.function.iccard.presenter.AddICCardPresenter;

public class AddICCardModel extends BaseModelImpl<AddICCardPresenter.View> implements AddICCardPresenter.Model {


    @Override
    public void getVerify(String merchantPhone, String type) {
        // The type string is passed through as given by the caller, unlike VipPayModel, which
        // always sends "couponpay".
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(merchantPhone, type), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (response.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCodeSuccess(response);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCodeFail(response);
                    }
                }
            }
        });
    }

    @Override
    public void addICCard(String cardNo, String merchantPhone, String verifyCode, String merchantName) {
        ApiManager.get().addICCard(new AddICCardRequest(cardNo, merchantPhone, verifyCode, merchantName), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                // Same effect as the nesting in getVerify: the null check comes first here, so
                // neither result reaches a missing view.
                if (mView != null) {
                    if (response.isOperationSuccessful()) {
                        mView.addICCardSuccess(response);
                    } else {
                        mView.addICCardFail(response);
                    }
                }
            }
        });
    }
}
