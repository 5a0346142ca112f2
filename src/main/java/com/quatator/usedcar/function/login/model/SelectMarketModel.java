/*
 * Fetches the market list through ApiManager and reports it to the attached view through
 * getMarketListSuccess or getMarketListFail. The call is asynchronous, and a response that arrives
 * while mView is null is dropped.
 */
package com.quatator.usedcar.function.login.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.GetMarketListRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.login.presenter.SelectMarketPresenter;

public class SelectMarketModel extends GetBaseModel<SelectMarketPresenter.View> implements SelectMarketPresenter.Model {


    @Override
    public void getMarketList() {
        ApiManager.get().getMarketList(new GetMarketListRequest(), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // This one early return guards both branches with a single null check.
                if (mView == null) {
                    return;
                }
                if (data.isOperationSuccessful()) {
                    mView.getMarketListSuccess(data);
                } else {
                    mView.getMarketListFail(data);
                }
            }
        });
    }
}
