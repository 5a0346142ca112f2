package com.quatator.usedcar.function.home.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

/**
 * Contract for the scan screen: the scanned text is searched as a plate or serial number.
 */
public class ScanCodePresenter {
    public interface View extends BaseRequestView {
        void searchCarInfoByPlateNumSuccess(ResponseData data);

        void searchCarInfoByPlateNumFail(ResponseData data);
    }

    public interface Model extends BaseModel<View> {
        void searchCarInfoByPlateNum(String searchNum);
    }
}
