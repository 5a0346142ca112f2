/*
 * Declares the contract for an account record screen: the model fetches one page of records
 * filtered by start date, money flag and keyword text, and the view gets a success or failure
 * callback carrying the raw ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class ICCardTradeInfoPresenter {

    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getAccountRecordSuccess(ResponseData responseData);

        void getAccountRecordFailed(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getAccountRecord(int page, String startDate, String moneyFlag, String keyworks);
    }
}
