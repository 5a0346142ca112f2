/*
 * Contract for binding an IC card: Model methods start the requests, and View callbacks receive
 * each request's ResponseData as a success or failure pair.
 */
package com.quatator.usedcar.function.iccard.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class AddICCardPresenter {
    public interface Model extends BaseModel<View> {
        /**
         * Requests a verification code for the phone along with a version string; the answer
         * arrives through onGetCodeSuccess or onGetCodeFail.
         */
        void getVerify(String phone, String version);

        void addICCard(String phone, String verify, String card, String cardPassword);//绑定 IC 卡
    }

    public interface View extends BaseRequestView {
        void onGetCodeSuccess(ResponseData responseData);//获取验证码接口成功

        void onGetCodeFail(ResponseData responseData);//失败

        void addICCardSuccess(ResponseData responseData);//绑定 IC 卡接口成功

        void addICCardFail(ResponseData responseData);//失败
    }
}
