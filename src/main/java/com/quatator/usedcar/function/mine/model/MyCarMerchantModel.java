package com.quatator.usedcar.function.mine.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.MyCarMerchantListRequest;
import com.quatator.usedcar.function.mine.bean.MyCarMerchantPage;
import com.quatator.usedcar.function.mine.presenter.MyCarMerchantPresenter;

/**
 * Loads one page of the car merchant list and reports the outcome to the view.
 */
public class MyCarMerchantModel extends BaseModelImpl<MyCarMerchantPresenter.View> implements MyCarMerchantPresenter.Model {
    /**
     * Counts the requests sent, so that only the answer to the latest one reaches the view.
     */
    private int requestCount;

    @Override
    public void getMyCarMerchantList(MyCarMerchantPage page) {
        final int request = ++requestCount;
        ApiManager.get().getMyCarMerchantList(new MyCarMerchantListRequest(page), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // If no view is attached when the response arrives, or a newer request was sent
                // since, as when the filter changed, the result is dropped.
                if (mView != null && request == requestCount) {
                    if (data.isOperationSuccessful()) {
                        mView.getMyCarMerchantListSuccess(data);
                    } else {
                        mView.getMyCarMerchantListFailed(data);
                    }
                }
            }
        });
    }

}
