/*
 * Requests the re-sign list page by page and deletes trades by id and match type through
 * ApiManager. Each response is routed to the presenter view's success or failure method according
 * to its operation-success flag. Nothing is delivered when mView, which is inherited from
 * BaseModelImpl, is null at response time.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DeleteTradeRequest;
import com.quatator.usedcar.api.datamodel.request.ReSignInfoListRequest;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;
import com.quatator.usedcar.function.mine.presenter.ReSignListPresenter;

public class ReSignListModel extends BaseModelImpl<ReSignListPresenter.View> implements ReSignListPresenter.Model {

    @Override
    public void getReSignInfoList(ReSignListPage page) {
        ApiManager.get().getReSignInfoList(new ReSignInfoListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // The view is checked when the response arrives, since it can be detached while
                // the request is in flight.
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getReSignInfoListSuccess(data);
                    } else {
                        mView.getReSignInfoListFailed(data);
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
                // The flag is tested before the view, but both branches still guard against a null
                // view, so a detached view gets no call either way.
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
