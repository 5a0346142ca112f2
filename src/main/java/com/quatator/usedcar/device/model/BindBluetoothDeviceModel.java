/*
 * Searches for Bluetooth devices, checks a chosen device with the server and pairs it, then saves
 * it to the stored user info. searchBluetoothDevice runs a BluetoothFinder and reports found
 * devices or failures to the view. checkDeviceValid sends the MAC to the server and, only on body
 * code "200", opens a BluetoothConnector. When that connector succeeds, connector routes to
 * connectNewDevice, which connects the ID-card reader singleton on a pool thread. Success is
 * reported and the name and MAC are written into the serialized user info in shared preferences.
 * Most view callbacks go through UIThread.run and are skipped if mView is null when they run.
 */
package com.quatator.usedcar.device.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothConnector;
import cn.almevik.androidsupport.bluetooth.BluetoothFinder;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckDeviceRequest;
import com.quatator.usedcar.api.datamodel.response.CheckDeviceResponse;
import com.quatator.usedcar.check.devicemanger.BluetoothLinkConnector;
import com.quatator.usedcar.check.devicemanger.BluetoothReadIDCardDeviceConnector;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.device.presenter.BindBluetoothDevicePresenter;
import com.quatator.usedcar.function.login.bean.UserInfo;

import java.io.IOException;

public class BindBluetoothDeviceModel extends GetBaseModel<BindBluetoothDevicePresenter.View> implements BindBluetoothDevicePresenter.Model {

    //蓝牙配对密码
    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";

    @Override
    public void searchBluetoothDevice() {

        // If Bluetooth is unsupported, the view is told through the search failure.
        try {

            // The view's context is required here. The constructor throws
            // UnsupportedBluetoothException when the phone has no Bluetooth, which the catch below
            // turns into a search failure.
            BluetoothFinder finder = new BluetoothFinder(mView.getContext());

            finder.setSearchProgressListener(new BluetoothFinder.SearchProgressListener() {
                @Override
                public void onProgress(String info) {
                    // Progress text goes straight to a toast, not to the view.
                    ToastUtil.showLongToast(info);
                }

                @Override
                public void onSearchSuccess(Bluetooth bluetooth) {

                    CommonLogUtils.logD("搜索::" + bluetooth.getBluetoothName());

                    searchBluetoothDeviceSuccess(bluetooth);
                }

                @Override
                public void onSearchFail(String reason) {

                    // The finder's reason is dropped and a fixed message is shown instead.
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
            searchBluetoothDeviceFail(e.getMessage());
        }
    }

    //搜索蓝牙失败
    private void searchBluetoothDeviceFail(final String reason) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {

                    mView.searchBluetoothDeviceFail(reason);
                }
            }
        });
    }


    //搜索蓝牙设备成功
    private void searchBluetoothDeviceSuccess(final Bluetooth bluetooth) {

        UIThread.run(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {

                    mView.searchBluetoothDeviceSuccess(bluetooth);
                }
            }
        });
    }

    @Override
    public void checkDeviceValid(Bluetooth bluetooth) {

        // Only the device MAC is sent for validation.
        CheckDeviceRequest checkDeviceRequest = new CheckDeviceRequest(bluetooth.getBluetoothMac());

        ApiManager.get().checkDevice(checkDeviceRequest, new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {

                // There are two checks. The response itself must succeed, and its body code must
                // equal "200". Any other body code shows the body's message, and a failed response
                // shows the response's own message.
                if (responseData.isOperationSuccessful()) {

                    // Casts the body, relying on checkDevice to return this type.
                    CheckDeviceResponse.CheckDeviceResponseData checkDeviceResponseData = (CheckDeviceResponse.CheckDeviceResponseData) responseData.getBody();

                    if (checkDeviceResponseData.getCode().equals("200")) {

                        connectorBluetooth(bluetooth);

                    } else {
                        if (mView != null) {
                            mView.bindFail(checkDeviceResponseData.getMessage());
                        }
                    }

                } else {
                    if (mView != null) {
                        mView.bindFail(responseData.getMessage());
                    }
                }

            }
        });

    }

    //连接新设备
    private void connectorBluetooth(final Bluetooth bluetooth) {
        try {
            // Without a view there is no context for the connector, so it returns silently and the
            // view gets no result.
            if (mView == null) {
                return;
            }

            BluetoothConnector connector = new BluetoothConnector(mView.getContext(), bluetooth, null);

            connector.setConnectorProgressListener(new BluetoothConnector.ConnectorProgressListener() {
                @Override
                public void onProgress(String info) {
                    bindProgress(info);
                }

                @Override
                public void onBluetoothConnectorFail(String reason) {
                    // The connector's reason is replaced by a fixed connection-failure message.
                    bindFail("蓝牙连接失败");
                }

                @Override
                public void onBluetoothConnectorSuccess(Bluetooth bluetooth) {
                    CommonLogUtils.logD("onBluetoothConnectorSuccess");
                    connector(bluetooth);
                }
            });

            connector.startConnector();

        } catch (UnsupportedBluetoothException e) {

            e.printStackTrace();

            bindFail("手机设备不支持蓝牙");
        }
    }

    /**
     * Only routes to connectNewDevice, so every successful Bluetooth connection ends with the
     * ID-card reader connection.
     */
    private void connector(Bluetooth bluetooth) {

        connectNewDevice(bluetooth);

    }

    //连接老设备
    private void connectOldDevice(final Bluetooth bluetooth) {

        // On a pool thread, this registers a listener on the BluetoothLinkConnector singleton
        // before calling connect, so no callback is missed. Both outcomes disconnect first and
        // then report, and success also saves the device.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {

                BluetoothLinkConnector.get().setIdConnectorConnectorProgressListener(new BluetoothLinkConnector.IDConnectorConnectorProgressListener() {
                    @Override
                    public void onConnectorSuccess(String info) {

                        BluetoothLinkConnector.get().disconnect();

                        bindSuccess(info);

                        //写入sp
                        writeBluetoothDevice(bluetooth);

                    }

                    @Override
                    public void onConnectorFail(String reason) {

                        BluetoothLinkConnector.get().disconnect();

                        bindFail(reason);
                    }
                });

                BluetoothLinkConnector.get().connect(bluetooth);
            }
        });
    }

    //连接证件识别设备
    private void connectNewDevice(final Bluetooth bluetooth) {

        // The listener is set on the BluetoothReadIDCardDeviceConnector singleton before connect,
        // so a fast result still reaches it. Because the singleton holds one listener, a later
        // call replaces the earlier one.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {

                BluetoothReadIDCardDeviceConnector.get().setIdConnectorProgressListener(new BluetoothReadIDCardDeviceConnector.IDConnectorProgressListener() {
                    @Override
                    public void onConnectSuccess(String info) {

                        // Success leaves the reader connected. It reports first, then saves the
                        // device on the callback thread.
                        bindSuccess(info);

                        //写入sp
                        writeBluetoothDevice(bluetooth);
                    }

                    @Override
                    public void onConnectFail(String reason) {

                        // Failure calls disconnect on BluetoothLinkConnector and then reports the
                        // reason.
                        BluetoothLinkConnector.get().disconnect();

                        bindFail(reason);
                    }
                });

                BluetoothReadIDCardDeviceConnector.get().connect(bluetooth);
            }
        });
    }

    //连接进度
    private void bindProgress(final String info) {
        // Connector progress is forwarded to the view on the UI thread, with the same null check
        // as the other reporters.
        UIThread.run(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {
                    mView.bindProgress(info);
                }

            }
        });
    }

    //绑定失败
    private void bindFail(final String reason) {

        UIThread.run(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {
                    mView.bindFail(reason);
                }

            }
        });
    }

    //绑定成功
    private void bindSuccess(final String info) {

        UIThread.run(new Runnable() {
            @Override
            public void run() {

                if (mView != null) {
                    mView.bindSuccess(info);
                }
            }
        });
    }

    @Override
    public void writeBluetoothDevice(Bluetooth bluetooth) {

        try {

            // Only the name and MAC are kept, which is enough to find the device again.
            BluetoothInfo bluetoothInfo = new BluetoothInfo(bluetooth.getBluetoothName(), bluetooth.getBluetoothMac());

            // When no user info is stored, nothing is saved and nothing is reported.
            UserInfo userInfo = getUserInfoFormSp();

            if (userInfo != null) {
                userInfo.setBluetoothInfo(bluetoothInfo);
                // Writes the whole user object back under USER_INFO, replacing any device saved
                // before. A save that throws IOException is only printed, so the view still shows
                // success.
                SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_INFO, userInfo);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
