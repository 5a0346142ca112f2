/*
 * Declares the contract for a binding screen that also reads an ID card. The model searches for
 * and checks a device, and the View receives bindSuccess with that device, then progress, success
 * or failure of the card read.
 */
package com.quatator.usedcar.device.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

public class BindJLBluetoothDevicePresenter {

    public interface View extends BaseRequestView {

        void searchBluetoothDeviceSuccess(Bluetooth mBluetooth);

        void searchBluetoothDeviceFail(String msg);

        /**
         * Carries the bound device, so the View can use it to start the card read that follows.
         */
        void bindSuccess(String msg, Bluetooth mBluetooth);

        void readIDCardFromBluetoothSuccess(CardInfo cardInfo);
        void readIDCardFromBluetoothProgress(String msg);
        void readIDCardFromBluetoothFail(String msg);

        void bindFail(String msg);

        void bindProgress(String msg);



    }
    public interface Model extends BaseModel<View> {

        void searchBluetoothDevice();

        void writeBluetoothDevice(Bluetooth mBluetooth);

        void checkDeviceValid(Bluetooth mBluetooth);
    }


}
