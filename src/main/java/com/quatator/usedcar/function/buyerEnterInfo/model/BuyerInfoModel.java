/*
 * Checks seller and buyer phone numbers with the server and saves the buyer's Weixin details. Each
 * call forwards its outcome to a matching success or fail method on mView, and drops it when mView
 * is null. The three phone checks differ only in endpoint and callbacks, while saving Weixin
 * decides success from the response body's code rather than the operation flag.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.BuyerInfoWeixinRequest;
import com.quatator.usedcar.api.datamodel.request.CheckSellerTelRequest;
import com.quatator.usedcar.api.datamodel.response.BuyerInfoWeixinResponse;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfoWeixin;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerInfoPresenter;

public class BuyerInfoModel extends GetBaseModel<BuyerInfoPresenter.View> implements BuyerInfoPresenter.Model {


    @Override
    public void checkSellerTel(String tel) {
        ApiManager.get().checkSellerTel(new CheckSellerTelRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkSellerTelSuccess(data);
                    } else {
                        mView.checkSellerTelFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void checkSellerDepositaryTel(String tel) {
        // Uses the same request and endpoint as checkSellerTel; only the view callbacks differ, so
        // the view can keep the depositary phone's result apart from the seller's.
        ApiManager.get().checkSellerTel(new CheckSellerTelRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkSellerDepositaryTelSuccess(data);
                    } else {
                        mView.checkSellerDepositaryTelFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void checkBuyerTel(String tel) {
        // Calls the buyer endpoint but builds the same CheckSellerTelRequest type as the seller
        // checks.
        ApiManager.get().checkBuyerTel(new CheckSellerTelRequest(tel), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkBuyerTelSuccess(data);
                    } else {
                        mView.checkBuyerTelFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void saveBuyerWeixin(BuyerInfoWeixin weixin) {
        ApiManager.get().saveBuyerWeixin(new BuyerInfoWeixinRequest(weixin), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    // isOperationSuccessful is not consulted; the body's code alone picks success.
                    // Any exception while reading the body, such as a null body making getCode
                    // throw NullPointerException or a body of another type failing the cast, falls
                    // into the catch.
                    try {
                        BuyerInfoWeixinResponse.ApiReponse reponse = (BuyerInfoWeixinResponse.ApiReponse) data.getBody();
                        // Comparing from the literal side keeps a null code on the fail path
                        // instead of throwing.
                        if ("200".equals(reponse.getCode())) {
                            mView.saveBuyerWeixinSuccess(reponse);
                        } else {
                            mView.saveBuyerWeixinFail((BuyerInfoWeixinResponse.ApiReponse) data.getBody());
                        }
                    } catch (Exception e) {
                        // Builds a failure response carrying only the message from the raw
                        // ResponseData, so the fail callback gets a non-null object even when the
                        // body could not be read.
                        BuyerInfoWeixinResponse.ApiReponse failure = new BuyerInfoWeixinResponse.ApiReponse();
                        failure.setMessage(data.getMessage());
                        mView.saveBuyerWeixinFail(failure);
                    }
                }
            }
        });
    }
}
