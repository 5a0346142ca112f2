/*
 * Fetches the account information and sends the response to the view's success or fail method
 * according to isOperationSuccessful, dropping it when mView is null. It extends GetBaseModel
 * rather than BaseModelImpl, but sends the same GetAccountInfoRequest as MyICCardModel.
 */
package com.quatator.usedcar.function.iccard.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetAccountInfoRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.iccard.presenter.MyAccountPresenter;

public class MyAccountModel extends GetBaseModel<MyAccountPresenter.View> implements MyAccountPresenter.Model {

    @Override
    public void getMyICCardInfo() {
        // The request takes no parameters, so the server decides whose account is returned.
        ApiManager.get().getAccountInfo(new GetAccountInfoRequest(), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (mView != null) {
                    if (response.isOperationSuccessful()) {
                        mView.getMyICCardInfoSuccess(response);
                    } else {
                        mView.getMyICCardInfoFail(response);
                    }
                }
            }
        });
    }
}
