/*
 * Loads the merchants for a transfer by requesting the user info for a user id. The raw response
 * goes to the view's merchant-list success or failure method, so the view reads the list from the
 * response body itself.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetUserInfoRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SelectMerchantToTransferPresenter;

public class SelectMerchantToTransferModel extends GetBaseModel<SelectMerchantToTransferPresenter.View> implements SelectMerchantToTransferPresenter.Model {

    @Override
    public void getMerchantList(String userId) {
        ApiManager.get().getUserInfo(new GetUserInfoRequest(userId), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                // Skips delivery if the view has gone away before the reply arrives.
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.getMerchantListSuccess(httpData);
                    } else {
                        mView.getMerchantListFail(httpData);
                    }
                }
            }
        });
    }
}
