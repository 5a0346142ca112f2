/*
 * Backs merchant selection: it loads the merchants of one market, logs in as a chosen merchant,
 * logs out, and loads a user's details. Each of the four methods sends one ApiManager request and
 * returns at once. Its callback then calls a matching success or fail method on the view. The
 * methods share no state besides the inherited mView, and nothing here enforces an order of calls,
 * so the caller decides the sequence. A response that arrives while mView is null is dropped.
 */
package com.quatator.usedcar.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetMerchantRequest;
import com.quatator.usedcar.api.datamodel.request.GetUserInfoRequest;
import com.quatator.usedcar.api.datamodel.request.LoginRequest;
import com.quatator.usedcar.api.datamodel.request.LogoutRequest;
import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.login.presenter.SelectMerchantPresenter;

public class SelectMerchantModel extends GetBaseModel<SelectMerchantPresenter.View> implements SelectMerchantPresenter.Model {
    @Override
    public void getMerchantList(String marketId) {
        // marketId goes into GetMerchantRequest unchecked, so a null or empty id reaches the
        // request as is.
        ApiManager.get().getMerchant(new GetMerchantRequest(marketId), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getMerchantSuccess(data);
                    } else {
                        mView.getMerchantFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void login(GetMerchantResponse.Merchant merchant) {
        // Takes the whole Merchant object, which is the same type that SelectMerchantRow passes to
        // its click callback.
        ApiManager.get().login(new LoginRequest(merchant), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.loginSuccess(data);
                    } else {
                        mView.loginFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        // LogoutRequest is built with no arguments, so no per-user value is supplied here.
        ApiManager.get().logout(new LogoutRequest(), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.logoutSuccess(data);
                    } else {
                        mView.logoutFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void getUserInfo(String userId) {
        ApiManager.get().getUserInfo(new GetUserInfoRequest(userId), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getUserInfoSuccess(data);
                    } else {
                        mView.getUserInfoFail(data);
                    }
                }
            }
        });
    }
}
