/*
 * Declares the contract for a binding screen whose model needs the hosting activity both to check
 * a device and to read an ID card. Results come back through the SR-named bind and read callbacks.
 */
package com.quatator.usedcar.device.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

public class BindSRBluetoothDevicePresenter {

    public interface View extends BaseRequestView {

        void searchBluetoothDeviceSuccess(Bluetooth mBluetooth);
        void searchBluetoothDeviceFail(String msg);

        void bindSRSuccess(String msg);
        void bindSRFail(String msg);
        void onReadSRSuccess(CardInfo cardInfo);
        void onReadSRFail(String msg);
        void onReadSRProgress(String msg);


    }
    public interface Model extends BaseModel<View> {

        void searchBluetoothDevice();

        void writeBluetoothDevice(Bluetooth mBluetooth);


        /**
         * Both calls take the hosting activity, which the other bind contracts do not ask for.
         */
        void checkSRDeviceValid(BaseActivity activity, Bluetooth mBluetooth);
        void readIdCardInfo(BaseActivity activity);
    }


}
