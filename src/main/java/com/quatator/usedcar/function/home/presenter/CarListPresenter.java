package com.quatator.usedcar.function.home.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * Contract for the car list: paged listing, delete, plate search and the server date that status
 * "3" lists wait for. The date callbacks hand the list query back unchanged.
 */
public class CarListPresenter {
    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getCarList(String tag, String status, String time, int page, boolean isDealers);

        void getCarListSuccess(ResponseData responseData);

        void getCarListFail(ResponseData responseData);

        void deleteTradeSuccess(ResponseData responseData);

        void deleteTradeFail(ResponseData responseData);

        void searchCarInfoByPlateNumSuccess(ResponseData responseData);

        void searchCarInfoByPlateNumFail(ResponseData responseData);

        void getCurrentDateSuccess(String tag, String status, String time, int page, boolean isDealers, ResponseData responseData);

        void getCurrentDateFail(String tag, String status, String time, int page, boolean isDealers, ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getCarList(String tradeStatus, String currentStatus, String begTime, int flagFollow, boolean isSearch);

        void deleteTrade(String tradeId, String flag);

        void searchCarInfoByPlateNum(String searchNum);

        void getCurrentDate(String tradeStatus, String currentStatus, String begTime, int flagFollow, boolean isSearch);
    }
}
