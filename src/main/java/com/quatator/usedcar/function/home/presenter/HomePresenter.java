/*
 * Pairs a View and a Model for the home screen. The View starts work such as getHomeData,
 * searchCarInfoByPlateNum and gotoSellerInfoActivity. It receives each result through a matching
 * success or failure callback. The Model, typed to this View through BaseModel, carries out the
 * requests.
 */
package com.quatator.usedcar.function.home.presenter;

import android.content.Context;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.home.bean.UpdateInfo;
import com.quatator.usedcar.function.mine.bean.PayAccountPage;
import com.quatator.usedcar.function.mine.bean.ReSignListPage;

/**
 * Contract for the home screen: counts, plate search, market refresh, unpaid and unsigned orders,
 * and the version check.
 */
public class HomePresenter {
    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getHomeData();

        void getHomeDataSuccess(ResponseData<?> responseData);

        void getHomeDataFail(ResponseData<?> responseData);

        void searchCarInfoByPlateNum(String plateNum);

        void searchCarInfoByPlateNumSuccess(ResponseData<?> responseData);

        void searchCarInfoByPlateNumFail(ResponseData<?> responseData);

        void getMarketListSuccess(ResponseData<?> responseData);

        void getMarketListFail(ResponseData<?> responseData);

        void getNotPayListSuccess(ResponseData<?> responseData);

        void getNotPayListFail(ResponseData<?> responseData);

        /**
         * This pair and the ones after it name the failure callback with "Failed", not "Fail" as
         * in the earlier pairs.
         */
        void getReSignInfoListSuccess(ResponseData<?> responseData);

        void getReSignInfoListFailed(ResponseData<?> responseData);

        /**
         * The version check hands over a parsed UpdateInfo on success but only a plain string on
         * failure, unlike the callbacks that take a ResponseData.
         */
        void getUpdateJsonSuccess(UpdateInfo updateInfo);

        void getUpdateJsonFailed(String responseData);

        void getBuyerReSignInfoListSuccess(ResponseData<?> responseData);

        void getBuyerReSignInfoListFailed(ResponseData<?> responseData);

        void gotoSellerInfoActivity(String data);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getHomeData();

        void searchCarInfoByPlateNum(String searchNum);

        void getMarketList();

        void getNotPayList(PayAccountPage page, int flag);

        void getReSignInfoList(ReSignListPage page);

        /**
         * Only request here that needs a Context; its outcome arrives through getUpdateJsonSuccess
         * or getUpdateJsonFailed.
         */
        void getUpdateJson(Context context);

        /**
         * Buyer counterpart of getReSignInfoList: same page type, answered through its own
         * getBuyerReSignInfoList callbacks.
         */
        void getBuyerReSignInfoList(ReSignListPage page);
    }
}
