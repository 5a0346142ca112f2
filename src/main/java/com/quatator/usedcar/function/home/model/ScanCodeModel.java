/*
 * Network layer for the scan-code screen with a single call: it looks up a car by plate number and
 * forwards the response to the view's success or failure method, dropping it when no view is
 * attached.
 */
package com.quatator.usedcar.function.home.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByPlateNumRequest;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.home.presenter.ScanCodePresenter;

public class ScanCodeModel extends GetBaseModel<ScanCodePresenter.View> implements ScanCodePresenter.Model {

    @Override
    public void searchCarInfoByPlateNum(String searchNum) {
        SearchCarInfoByPlateNumRequest request = new SearchCarInfoByPlateNumRequest(searchNum);
        ApiManager.get().searchCarInfoByPlateNum(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Each response leads to exactly one view call while a view is attached, chosen by
                // isOperationSuccessful alone.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.searchCarInfoByPlateNumSuccess(responseData);
                    }
                } else {
                    if (mView != null){
                        mView.searchCarInfoByPlateNumFail(responseData);
                    }
                }
            }
        });
    }
}
