/*
 * Asks the server for the details of a trade identified by its trade code. It sends the response
 * to the view's getOrderDetailsSuccess or getOrderDetailsFail according to isOperationSuccessful.
 * If mView is null when the reply comes back, the response is dropped and no view method runs.
 */
package com.quatator.usedcar.function.iccard.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetOrderDetailsRequest;
import com.quatator.usedcar.function.iccard.presenter.TradeInfoPresenter;

public class TradeInfoModel extends BaseModelImpl<TradeInfoPresenter.View> implements TradeInfoPresenter.Model {
    @Override
    public void getOrderDetails(String tradeCode) {
        // The trade code is forwarded as given, and an empty or unknown code is left to the
        // server.
        ApiManager.get().getOrderDetails(new GetOrderDetailsRequest(tradeCode), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if (mView != null) {
                    if (response.isOperationSuccessful()) {
                        mView.getOrderDetailsSuccess(response);
                    } else {
                        mView.getOrderDetailsFail(response);
                    }
                }
            }
        });
    }
}
