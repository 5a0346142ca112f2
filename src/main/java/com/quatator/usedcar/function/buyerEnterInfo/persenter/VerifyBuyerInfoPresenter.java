/*
 * Declares the contract for checking and submitting buyer info. Model offers checkAndZip and a
 * submitBuyerInfo that takes a bKey string. View receives only the submit outcome, as a Success
 * and Fail pair of ResponseData.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;

public class VerifyBuyerInfoPresenter {
    public interface Model extends BaseModel<VerifyBuyerInfoPresenter.View> {

        void checkAndZip(SubmitBuyerInfo submitBuyerInfo);

        void submitBuyerInfo(SubmitBuyerInfo submitBuyerInfo, String bKey);

    }

    public interface View extends BaseRequestView {

        void submitBuyerInfoFail(ResponseData responseData);

        void submitBuyerInfoSuccess(ResponseData responseData);

    }
}
