/*
 * Declares fetching certificate types for a buyer name and phone; View also declares a no-argument
 * getCertificate beside its success and failure callbacks.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class PapersSelectPresenter {

    public interface View extends BaseRequestView {
        void getCertificate();
        void onGetCertificateSuccess(ResponseData responseData);
        void onGetCertificateFail(ResponseData responseData);
    }

    public interface Model extends BaseModel<View> {
        void getCertificate(String buyer, String phone);
    }
}
