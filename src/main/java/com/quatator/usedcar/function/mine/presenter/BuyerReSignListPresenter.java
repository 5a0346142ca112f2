/*
 * Declares the contract between the buyer re-sign list screen and its model: the model takes a
 * list request described by a ReSignListPage and a delete request given outStatus and id strings,
 * and the view gets a success and a failure callback for each, carrying the raw ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.mine.bean.ReSignListPage;

public class BuyerReSignListPresenter {

    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getBuyerReSignInfoListFailed(ResponseData responseData);

        void getBuyerReSignInfoListSuccess(ResponseData responseData);

        void deleteTradeSuccess(ResponseData responseData);

        void deleteTradeFail(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getBuyerReSignInfoList(ReSignListPage reSignListPage);

        void deleteTrade(String outStatus, String id);
    }
}
