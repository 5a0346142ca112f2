/*
 * Sends the buyer's re-sign list request and the trade deletion request through ApiManager and
 * reports each response to the attached presenter view. Each callback checks the response's
 * operation-success flag and calls the matching success or failure method. If mView, which is
 * inherited from BaseModelImpl, is null when the response arrives, the result is dropped.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DeleteTradeRequest;
import com.quatator.usedcar.api.datamodel.request.ReSignInfoListRequest;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;
import com.quatator.usedcar.function.mine.presenter.BuyerReSignListPresenter;

public class BuyerReSignListModel extends BaseModelImpl<BuyerReSignListPresenter.View> implements BuyerReSignListPresenter.Model {

    @Override
    public void getBuyerReSignInfoList(ReSignListPage page) {
        ApiManager.get().getBuyerReSignInfoList(new ReSignInfoListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // The view is checked when the response arrives, not when the request is sent, so
                // a view detached in between gets no call.
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getBuyerReSignInfoListSuccess(data);
                    } else {
                        mView.getBuyerReSignInfoListFailed(data);
                    }
                }
            }
        });
    }

    @Override
    public void deleteTrade(String id, String matchType) {
        ApiManager.get().deleteTrade(new DeleteTradeRequest(id, matchType), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // Success is tested before the view here; the result is the same as in the list
                // callback, because neither branch calls a null view.
                if (data.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.deleteTradeSuccess(data);
                    }
                } else {
                    if (mView != null) {
                        mView.deleteTradeFail(data);
                    }
                }
            }
        });
    }
}
