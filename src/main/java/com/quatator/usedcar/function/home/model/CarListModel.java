/*
 * Network layer for the car list screen. Each method builds a request object, sends it through the
 * ApiManager singleton, and, when the callback fires, routes the response to the view's success or
 * failure method according to isOperationSuccessful. The view reference mView comes from
 * BaseModelImpl and is checked on every callback, so a response that arrives with no view attached
 * is dropped silently.
 */
package com.quatator.usedcar.function.home.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.uilib.mvpbase.BaseModelImpl;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.DeleteTradeRequest;
import com.quatator.usedcar.api.datamodel.request.GetCarListRequest;
import com.quatator.usedcar.api.datamodel.request.GetCurrentDateRequest;
import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByPlateNumRequest;
import com.quatator.usedcar.function.home.presenter.CarListPresenter;

public class CarListModel extends BaseModelImpl<CarListPresenter.View> implements CarListPresenter.Model {
    @Override
    public void getCarList(String tradeStatus, String currentStatus,String begTime,int flagFollow,boolean isSearch) {
        GetCarListRequest request = new GetCarListRequest(tradeStatus,currentStatus,begTime,flagFollow,isSearch);
        ApiManager.get().getCarList(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // Only isOperationSuccessful decides the branch; a response that fails it still
                // reaches the view through getCarListFail.
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getCarListSuccess(responseData);
                    }
                } else {
                    if (mView != null){
                        mView.getCarListFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void deleteTrade(String tradeId, String flag) {
        // Both arguments go straight into the request. The view callbacks receive only the
        // response, not the tradeId, so the view cannot tell from the callback which trade it
        // refers to.
        DeleteTradeRequest request = new DeleteTradeRequest(tradeId,flag);
        ApiManager.get().deleteTrade(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.deleteTradeSuccess(responseData);
                    }
                } else {
                    if (mView != null){
                        mView.deleteTradeFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void searchCarInfoByPlateNum(String searchNum) {
        SearchCarInfoByPlateNumRequest request = new SearchCarInfoByPlateNumRequest(searchNum);
        ApiManager.get().searchCarInfoByPlateNum(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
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

    @Override
    public void getCurrentDate(final String tradeStatus, final String currentStatus, final String begTime, final int flagFollow, final boolean isSearch) {
        GetCurrentDateRequest request = new GetCurrentDateRequest();
        ApiManager.get().getCurrentDate(request, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (responseData.isOperationSuccessful()) {
                    if (mView != null) {
                        mView.getCurrentDateSuccess(tradeStatus,currentStatus,begTime,flagFollow,isSearch,responseData);
                    }
                } else {
                    if (mView != null){
                        mView.getCurrentDateFail(tradeStatus,currentStatus,begTime,flagFollow,isSearch, responseData);
                    }
                }
            }
        });
    }
}
