/*
 * Groups the View and Model contracts for phone-code login, and LoginModel implements Model. The
 * view offers getVerify and verify as entry points and receives four callbacks, one success and
 * one fail for each request.
 */
package com.quatator.usedcar.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class LoginPresenter {
    public interface View extends BaseRequestView {
        void getVerify(String phone);

        void verify(String phone, String code);

        void onGetCodeSuccess(ResponseData data);

        void onGetCodeFail(ResponseData data);

        void onVerifySuccess(ResponseData data);

        void onVerifyFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getVerify(String phone);

        void verify(String phone, String code);
    }
}
