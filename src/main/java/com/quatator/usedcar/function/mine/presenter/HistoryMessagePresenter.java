/*
 * Declares the contract for the history message screen: its model fetches a page of examine
 * records described by a HistoryMessagePage and removes one message by integer id, and the view
 * has a success and a failure callback for each of these two operations, each carrying the raw
 * ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.mine.bean.HistoryMessagePage;

public class HistoryMessagePresenter {

    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getExamineRecordListSuccess(ResponseData responseData);
        void getExamineRecordListFail(ResponseData responseData);
        void removeHistoryMessageSuccess(ResponseData responseData);
        void removeHistoryMessageFail(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getExamineRecordList(HistoryMessagePage historyMessagePage);
        void removeHistoryMessage(int id);
    }
}
