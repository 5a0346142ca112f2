/*
 * Declares the contract for the car merchant list: the model loads a page described by a
 * MyCarMerchantPage, and the view receives the raw ResponseData through a success or a failure
 * callback.
 */
package com.quatator.usedcar.function.mine.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.mine.bean.MyCarMerchantPage;

public class MyCarMerchantPresenter {

    /**
     * 定义视图接口
     */
    public interface View extends BaseRequestView {
        void getMyCarMerchantListSuccess(ResponseData responseData);

        void getMyCarMerchantListFailed(ResponseData responseData);
    }

    /**
     * 定义数据接口 抽象层，封装数据 view 的指令层
     */
    public interface Model extends BaseModel<View> {
        void getMyCarMerchantList(MyCarMerchantPage myCarMerchantPage);
    }
}
