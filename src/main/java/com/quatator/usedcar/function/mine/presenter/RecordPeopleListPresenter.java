/*
 * Declares the contract that RecordPeopleListModel implements: the model queries by keyword, page,
 * size and sort, then calls the view's success or failed method with the raw ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class RecordPeopleListPresenter {

    /**
     * 定义视图接口
     *
     */
    public interface View extends BaseRequestView {
        void onGetRecordPeopleListSuccess(ResponseData responseData);

        void onGetRecordPeopleListFailed(ResponseData responseData);

        /**
         * Takes a single int id, unlike the model's query method, which takes four arguments.
         */
        void getRecordPeopleList(int id);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     *
     */
    public interface Model extends BaseModel<View> {
        void getRecordPeopleList(String keyword, int page, int size, String sort);
    }
}
