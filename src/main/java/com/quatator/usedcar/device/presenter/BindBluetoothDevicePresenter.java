/*
 * Declares what a Bluetooth reader binding screen and its model expect of each other: the model
 * searches for, checks and writes a device, and reports back through the View's search and bind
 * callbacks.
 */
package com.quatator.usedcar.device.presenter;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

public class BindBluetoothDevicePresenter {

    public interface View extends BaseRequestView {

        void searchBluetoothDeviceSuccess(Bluetooth mBluetooth);
        void searchBluetoothDeviceFail(String msg);

        void bindSuccess(String msg);
        void bindFail(String msg);
        void bindProgress(String msg);



    }
    public interface Model extends BaseModel<View> {

        void searchBluetoothDevice();

        void writeBluetoothDevice(Bluetooth mBluetooth);

        /**
         * The check is the step that leads to the View's bindProgress, bindSuccess or bindFail
         * callbacks.
         */
        void checkDeviceValid(Bluetooth mBluetooth);
    }


}
