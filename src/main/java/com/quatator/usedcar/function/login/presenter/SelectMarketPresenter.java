/*
 * Holds the View and Model contracts for the market list: getMarketList starts the request, and
 * the view gets one of its two callbacks.
 */
package com.quatator.usedcar.function.login.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class SelectMarketPresenter {
    public interface View extends BaseRequestView {
        void getMarketListSuccess(ResponseData data);

        void getMarketListFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void getMarketList();
    }
}
