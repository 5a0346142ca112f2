/*
 * Holds the View and Model contracts for choosing a merchant and signing in. Each of the four
 * Model requests pairs with a success and a fail method on View, so View has eight callbacks, all
 * taking the raw ResponseData. SelectMerchantModel implements Model.
 */
package com.quatator.usedcar.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.api.datamodel.response.GetMerchantResponse;

public class SelectMerchantPresenter {
    public interface View extends BaseRequestView {

        void getMerchantSuccess(ResponseData data);

        void getMerchantFail(ResponseData data);

        void loginSuccess(ResponseData data);

        void loginFail(ResponseData data);

        void logoutSuccess(ResponseData data);

        void logoutFail(ResponseData data);

        void getUserInfoSuccess(ResponseData data);

        void getUserInfoFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {

        void getMerchantList(String marketId);

        void login(GetMerchantResponse.Merchant merchant);

        void logout();

        void getUserInfo(String userId);
    }
}
