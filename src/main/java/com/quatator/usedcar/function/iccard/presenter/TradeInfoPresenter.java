/*
 * Contract for fetching one order's details by a String order ID, with the ResponseData returned
 * to the View through getOrderDetailsSuccess or getOrderDetailsFail.
 */
package com.quatator.usedcar.function.iccard.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class TradeInfoPresenter {
    public interface Model extends BaseModel<View> {
        void getOrderDetails(String orderID);
    }

    public interface View extends BaseRequestView {
        void getOrderDetailsSuccess(ResponseData responseData);//获取订单详情 操作成功

        void getOrderDetailsFail(ResponseData responseData);//失败
    }
}
