/*
 * Loads payment lists of a given type page by page and removes unpaid entries by id, both through
 * ApiManager. Each response goes to the presenter view's success or failed method according to its
 * operation-success flag, and is dropped when no view is attached at that moment.
 */
package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetPayListRequest;
import com.quatator.usedcar.api.datamodel.request.RemoveNotPayRequest;
import com.quatator.usedcar.function.mine.bean.PayAccountPage;
import com.quatator.usedcar.function.mine.presenter.PayAccountPresenter;

public class PayAccountModel extends BaseModelImpl<PayAccountPresenter.View> implements PayAccountPresenter.Model {


    @Override
    public void getPayList(PayAccountPage page, int type) {
        ApiManager.get().getPayList(type,new GetPayListRequest(page,type), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // The view is checked at response time, so a result that arrives after the view is
                // gone is discarded.
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.getPayListSuccess(data);
                    } else {
                        mView.getPayListFailed(data);
                    }
                }
            }
        });
    }

    @Override
    public void removeNotPay(int id) {
        ApiManager.get().removeNotPay(new RemoveNotPayRequest(id),new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.removeNotPaySuccess(data);
                    } else {
                        mView.removeNotPayFailed(data);
                    }
                }
            }
        });
    }
}
