/*
 * Declares the contract for the record manager screen: the model requests one page filtered by a
 * mobile number, and the view learns the result through a success or failure callback with the raw
 * ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class RecordManagerPresenter {

    /**
     * 定义视图接口
     *
     */
    public interface View extends BaseRequestView {
        void onGetRecordManagerSuccess(ResponseData responseData);

        void onGetRecordManagerFailed(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     *
     */
    public interface Model extends BaseModel<View> {
        void getRecordManager(int page, String mobile);
    }
}
