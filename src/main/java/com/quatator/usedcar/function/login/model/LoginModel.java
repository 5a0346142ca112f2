/*
 * Handles phone-code login: it asks for a verification code, then checks the code the user
 * entered, and reports each outcome to the attached view. Both methods send a request through
 * ApiManager and return at once. The HttpCallback later calls the view's matching success or fail
 * method. A response that arrives while mView is null is dropped without effect.
 */
package com.quatator.usedcar.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyRequest;
import com.quatator.usedcar.api.datamodel.response.VerifyResponse;
import com.quatator.usedcar.function.login.presenter.LoginPresenter;

public class LoginModel extends BaseModelImpl<LoginPresenter.View> implements LoginPresenter.Model {

    @Override
    public void getVerify(String phone) {
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(phone, "login"), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (data.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.onGetCodeSuccess(data);
                    }
                } else {
                    if (mView != null) {
                        mView.onGetCodeFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void verify(String phone, String code) {
        ApiManager.get().verify(new VerifyRequest(phone, code), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // A successful request is not enough on its own, because the body is checked next
                // and can still lead to onVerifyFail.
                if (data.isOperationSuccessful()) {
                    if (mView != null) {
                        // The body is cast to VerifyResponse.Result, so this endpoint's response
                        // must carry that type.
                        VerifyResponse.Result result = (VerifyResponse.Result) data.getBody();
                        // A non-empty status code in the body means verification was rejected
                        if (StringUtils.isEmpty(result.getStatusCode())) {
                            mView.onVerifySuccess(data);
                        } else {
                            // Builds a fresh ResponseData that carries only the body's message, so
                            // onVerifyFail gets the rejection text as the message of a
                            // ResponseData, the same shape as in the failed-request branch.
                            ResponseData d = new ResponseData();
                            d.setMessage(result.getMessage());
                            mView.onVerifyFail(d);
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.onVerifyFail(data);
                    }
                }
            }
        });
    }
}
