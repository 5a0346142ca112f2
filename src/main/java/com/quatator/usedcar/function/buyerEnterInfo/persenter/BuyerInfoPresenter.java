/*
 * Declares the contract for saving a buyer's Weixin details and for checking three phone numbers:
 * buyer, seller and seller depositary. Each Model request takes only its input and returns
 * nothing. View declares a Success and a Fail method for each of the four requests.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.api.datamodel.response.BuyerInfoWeixinResponse;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfoWeixin;

public class BuyerInfoPresenter {

    public interface Model extends BaseModel<View> {
        void saveBuyerWeixin(BuyerInfoWeixin buyerInfoWeixin);

        void checkBuyerTel(String tel);

        void checkSellerTel(String tel);

        void checkSellerDepositaryTel(String tel);
    }

    public interface View extends BaseRequestView {

        /**
         * Weixin saves report a BuyerInfoWeixinResponse.ApiReponse, while the phone checks report
         * a generic ResponseData.
         */
        void saveBuyerWeixinSuccess(BuyerInfoWeixinResponse.ApiReponse response);

        void saveBuyerWeixinFail(BuyerInfoWeixinResponse.ApiReponse response);

        void checkBuyerTelSuccess(ResponseData responseData);

        void checkBuyerTelFail(ResponseData responseData);

        void checkSellerTelSuccess(ResponseData responseData);

        void checkSellerTelFail(ResponseData responseData);

        void checkSellerDepositaryTelSuccess(ResponseData responseData);

        void checkSellerDepositaryTelFail(ResponseData responseData);
    }
}
