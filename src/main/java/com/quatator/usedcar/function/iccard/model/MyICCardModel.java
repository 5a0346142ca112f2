/*
 * Fetches the account information for the IC card screen and sends the response to the view's
 * success or fail method according to isOperationSuccessful. The reply is dropped when mView is
 * null. It sends the same request as MyAccountModel and differs only in its base class and its
 * view type.
 */
package com.quatator.usedcar.function.iccard.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetAccountInfoRequest;
import com.quatator.usedcar.function.iccard.presenter.MyICCardPresenter;

public class MyICCardModel extends BaseModelImpl<MyICCardPresenter.View> implements MyICCardPresenter.Model {

    @Override
    public void getMyICCardInfo() {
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
