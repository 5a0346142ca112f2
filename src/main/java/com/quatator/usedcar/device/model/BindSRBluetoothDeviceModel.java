/*
 * Binds a Bluetooth card reader through the shared SRBluetoothDeviceConnector, with no server
 * check. checkSRDeviceValid goes straight to connecting, and readIdCardInfo starts a card read on
 * the connector. Search follows the same finder flow as the other binding model, except that an
 * unsupported-Bluetooth error passes the exception's own message to the view. Each connector
 * operation first installs this model's listener on the connector returned by get(activity), then
 * starts the work. Connection, read and search results reach the view through UIThread.run, with
 * mView checked inside the runnable.
 */
package com.quatator.usedcar.device.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothFinder;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.check.devicemanger.IDReaderProgressListener;
import com.quatator.usedcar.check.devicemanger.SRBluetoothDeviceConnector;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.device.presenter.BindSRBluetoothDevicePresenter;
import com.quatator.usedcar.function.login.bean.UserInfo;

import java.io.IOException;

public class BindSRBluetoothDeviceModel extends GetBaseModel<BindSRBluetoothDevicePresenter.View> implements BindSRBluetoothDevicePresenter.Model {



    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";
    /**
     * Requires a non-null view, because the finder's context comes from mView. Finder progress is
     * toasted rather than sent to the view. A failed search and Bluetooth turning off are both
     * reported with fixed messages.
     */
    @Override
    public void searchBluetoothDevice() {

        try {
            BluetoothFinder finder = new BluetoothFinder(mView.getContext());
            finder.setSearchProgressListener(new BluetoothFinder.SearchProgressListener() {
                @Override
                public void onProgress(String msg) {
                    ToastUtil.showLongToast(msg);
                }

                @Override
                public void onSearchSuccess(Bluetooth bluetooth) {
                    CommonLogUtils.logD("搜索::"+bluetooth.getBluetoothName());
                    searchBluetoothDeviceSuccess(bluetooth);
                }

                @Override
                public void onSearchFail(String msg) {
                    searchBluetoothDeviceFail("查询设备失败");
                }

                @Override
                public void onBluetoothOff() {
                    searchBluetoothDeviceFail("蓝牙设备关闭");
                }

                @Override
                public void onBluetoothOn() {

                }
            });
            finder.startSearchBluetooth();
        } catch (UnsupportedBluetoothException e) {
            e.printStackTrace();
            // Unlike the fixed texts above, the view receives whatever text the library put in the
            // exception.
            searchBluetoothDeviceFail(e.getMessage());
        }
    }

    /**
     * Deferred through UIThread.run, with mView checked when the runnable executes, so a view
     * detached in the meantime is skipped. The other private wrappers below follow the same
     * pattern.
     */
    private void searchBluetoothDeviceFail(final String msg) {

        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.searchBluetoothDeviceFail(msg);

                }
            }
        });
    }

    private void searchBluetoothDeviceSuccess(final Bluetooth bluetooth) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.searchBluetoothDeviceSuccess(bluetooth);
                }
            }
        });
    }

    /**
     * Performs no validation of its own: it connects directly, and the connector's success or
     * failure message becomes the bind result.
     */
    @Override
    public void checkSRDeviceValid(BaseActivity activity, Bluetooth bluetooth) {

        connectSRDevice(activity,bluetooth);
    }

    /**
     * Replaces the connector's read listener with one that forwards progress, card data and
     * failure to the view, then starts the read. The listener is set first so that the results of
     * this read reach this model.
     */
    @Override
    public void readIdCardInfo(BaseActivity activity) {
        SRBluetoothDeviceConnector.get(activity).setIdReaderProgressListener(new IDReaderProgressListener() {
            @Override
            public void onProgress(String msg) {
                readSRProgress(msg);
            }

            @Override
            public void onReadSuccess(CardInfo info) {
                readSRSuccess(info);
            }

            @Override
            public void onReadFail(String msg) {
                readSRFail(msg);
            }
        });

        SRBluetoothDeviceConnector.get(activity).readIdCard();
    }


    /**
     * Uses the same order as reading: install the connection listener, then connect. The
     * connector's messages are forwarded unchanged, with no fixed replacement text.
     */
    private void connectSRDevice(BaseActivity activity, Bluetooth bluetooth) {
        SRBluetoothDeviceConnector.get(activity).setDeviceConnectorProgressListener(new SRBluetoothDeviceConnector.DeviceConnectorProgressListener() {
            @Override
            public void onConnectSuccess(String msg) {
                bindSRSuccess(msg);
            }

            @Override
            public void onConnectFail(String msg) {
                bindSRFail(msg);
            }
        });
        SRBluetoothDeviceConnector.get(activity).connect(bluetooth);
    }

    private void bindSRFail(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.bindSRFail(msg);
                }
            }
        });
    }

    private void bindSRSuccess(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.bindSRSuccess(msg);
                }
            }
        });
    }

    private void readSRSuccess(final CardInfo cardInfo) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.onReadSRSuccess(cardInfo);
                }
            }
        });
    }

    private void readSRFail(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.onReadSRFail(msg);
                }
            }
        });
    }

    private void readSRProgress(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.onReadSRProgress(msg);
                }
            }
        });
    }

    /**
     * Stores the device's name and MAC on the user loaded from preferences and reserializes that
     * user under SPKeyPool.Howie.USER_INFO. Nothing is written when no user is stored, and an
     * IOException is only printed.
     */
    @Override
    public void writeBluetoothDevice(Bluetooth bluetooth) {
        try {
            BluetoothInfo bluetoothInfo = new BluetoothInfo(bluetooth.getBluetoothName(),bluetooth.getBluetoothMac());
            UserInfo user = getUserInfoFormSp();
            if(user != null){
                user.setBluetoothInfo(bluetoothInfo);
                SPUtils.putSerialize(SPKeyPool.Howie.class,SPKeyPool.Howie.USER_INFO,user);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
