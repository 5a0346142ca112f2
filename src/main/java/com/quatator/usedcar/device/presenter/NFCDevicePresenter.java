/*
 * Empty View and Model contracts for an NFC device screen; neither adds a method.
 */
package com.quatator.usedcar.device.presenter;

import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class NFCDevicePresenter {


    public interface View extends BaseRequestView {

    }
    public interface Model extends BaseModel<View> {

    }


}
