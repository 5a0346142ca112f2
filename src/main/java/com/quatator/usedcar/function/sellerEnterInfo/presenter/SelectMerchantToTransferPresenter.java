/*
 * Declares fetching a merchant list for a key string, with the ResponseData passed to the success
 * or failure callback of View.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class SelectMerchantToTransferPresenter {

    public interface View extends BaseRequestView {
        void getMerchantListSuccess(ResponseData res);
        void getMerchantListFail(ResponseData res);
    }

    public interface Model extends BaseModel<View> {
        void getMerchantList(String key);
    }
}
