/*
 * Declares the contract for the payment account list: the model loads a page filtered by an
 * integer status and removes an unpaid entry by id, while the view has one success and one failure
 * callback per operation, each carrying the raw ResponseData.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.mine.bean.PayAccountPage;

public class PayAccountPresenter {
    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getPayListFailed(ResponseData responseData);

        void getPayListSuccess(ResponseData responseData);

        void removeNotPaySuccess(ResponseData responseData);

        void removeNotPayFailed(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getPayList(PayAccountPage payAccountPage, int status);

        void removeNotPay(int id);
    }
}
