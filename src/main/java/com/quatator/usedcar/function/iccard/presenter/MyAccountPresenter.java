/*
 * Contract for one parameterless request, getMyICCardInfo, whose ResponseData the View receives
 * through getMyICCardInfoSuccess or getMyICCardInfoFail.
 */
package com.quatator.usedcar.function.iccard.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class MyAccountPresenter {
    public interface Model extends BaseModel<View> {
        void getMyICCardInfo();//获取我的IC卡信息
    }

    public interface View extends BaseRequestView {
        void getMyICCardInfoSuccess(ResponseData responseData); //获取我的IC卡信息接口成功

        void getMyICCardInfoFail(ResponseData responseData);//失败
    }
}
