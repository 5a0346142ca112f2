/*
 * Binds a Bluetooth card reader to the current user. A search reports a found device to the view.
 * checkDeviceValid then asks the server to approve that device's MAC, and only on approval is a
 * Bluetooth connection opened. A successful connection is saved into the stored user info before
 * the view hears of it. Separately, connectDeviceReadIDCard installs this model as the listener of
 * the shared IDCardReadTask and starts a card read by MAC. Every view call is guarded by a null
 * check on mView, because the view may detach while Bluetooth or network work is still pending.
 */
package com.quatator.usedcar.device.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothConnector;
import cn.almevik.androidsupport.bluetooth.BluetoothFinder;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckDeviceRequest;
import com.quatator.usedcar.api.datamodel.response.CheckDeviceResponse;
import com.quatator.usedcar.check.devicemanger.IDReaderProgressListener;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.check.devicemanger.jldevice.IDCardReadTask;
import com.quatator.usedcar.check.devicemanger.jldevice.JLReaderTaskListener;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.device.presenter.BindJLBluetoothDevicePresenter;
import com.quatator.usedcar.function.login.bean.UserInfo;

import java.io.IOException;

public class BindJLBluetoothDeviceModel extends GetBaseModel<BindJLBluetoothDevicePresenter.View> implements BindJLBluetoothDevicePresenter.Model,IDReaderProgressListener {



    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";
    /**
     * Needs a live view, because the finder's context is taken from mView without a null check.
     * Finder progress text is shown as a toast rather than passed to the view. The library's
     * failure text is replaced by a fixed message, and Bluetooth turning on triggers nothing here.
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
            // When the phone has no Bluetooth support, the search fails through the same view
            // callback, with a fixed message.
            searchBluetoothDeviceFail("手机设备不支持蓝牙");
        }
    }

    /**
     * Defers the view call through UIThread.run and checks mView inside the runnable. A view that
     * detaches before the runnable executes is skipped rather than dereferenced; the other private
     * wrappers in this class follow the same pattern.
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
     * Asks the server to approve the device by its MAC. A connection is attempted only when the
     * request succeeds and the body's code is exactly the string "200". Otherwise the view gets a
     * message: the body's message for a code such as "403", or the response's message when the
     * request itself failed. These failure paths call the view directly, not through UIThread.run.
     */
    @Override
    public void checkDeviceValid(final Bluetooth bluetooth) {
        ApiManager.get().checkDevice(new CheckDeviceRequest(bluetooth.getBluetoothMac()), new HttpCallback() {
            @Override
            public void execute(ResponseData response) {
                if(response.isOperationSuccessful()){
                    CheckDeviceResponse.CheckDeviceResponseData data = ((CheckDeviceResponse.CheckDeviceResponseData)response.getBody());
                    // The code is compared as a string, and equals is invoked on data.getCode(),
                    // so the body must carry a non-null code.
                    if(data.getCode().equals("200")){
                        connectorBluetooth(bluetooth);
                    }else{
                        if(mView != null){
                            mView.bindFail(data.getMessage());
                        }
                    }
                }else {
                    if(mView != null){
                        mView.bindFail(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Opens a Bluetooth connection to the device the server approved. Connector progress and
     * failure go to the view's bind callbacks, and the library's failure text is replaced by a
     * fixed "Bluetooth connection failed" message.
     */
    private void connectorBluetooth(Bluetooth bluetooth) {
        try {
            // This takes its context from mView, so nothing is connected if the view has
            // detached by the time the server check returns.
            if(mView == null){
                return;
            }
            BluetoothConnector connector = new BluetoothConnector(mView.getContext(), bluetooth, null);
            connector.setConnectorProgressListener(new BluetoothConnector.ConnectorProgressListener() {
                @Override
                public void onProgress(String msg) {
                    bindProgress(msg);
                }

                @Override
                public void onBluetoothConnectorFail(String msg) {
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
            // Lack of Bluetooth support ends the bind with bindFail, not with a search failure.
            bindFail("手机设备不支持蓝牙");
        }

    }

    /**
     * Persists the connected device before reporting success ("device selected successfully"), so
     * the write is attempted before the view reacts. A write that fails, or that finds no stored
     * user, is not reported, and success still follows.
     */
    private void connector(Bluetooth bluetooth) {


        writeBluetoothDevice(bluetooth);
        bindSuccess("选取设备成功",bluetooth);
    }

    /**
     * Points the shared IDCardReadTask at this model by installing a JLReaderTaskListener. Its
     * three callbacks forward to onReadFail, onProgress and onReadSuccess. The callback is set
     * before readCard, so this model's handlers are in place when the read begins.
     */
    public void connectDeviceReadIDCard(String mac) {
        IDCardReadTask.getReadTask().setCallback(new JLReaderTaskListener(new JLReaderTaskListener.JLReaderListener() {
            @Override
            public void onJLReadFail(String msg) {
                onReadFail(msg);
            }

            @Override
            public void onJLProgress(String msg) {
                onProgress(msg);
            }

            @Override
            public void onJLReadSuccess(CardInfo cardInfo) {
                onReadSuccess(cardInfo);
            }
        }));

        int ret;
        // The return code is mapped below to an immediate message, while results delivered through
        // the listener reach the same view methods.
        ret = IDCardReadTask.getReadTask().readCard(mac,false);
        ContextUtils.getSharedContext().getResources();

        // readCard result: 3 = reading, 5 = read started, 14 = malformed MAC address
        switch (ret){
            case 3:
                onProgress(""+"正在读卡");
                break;
            case 5:
                onProgress(""+"开始读卡");
                break;
            case 14:
                onReadFail(""+"MAC地址格式错误");
                break;

            // Any other return code produces no message here; the view hears only what the
            // listener delivers.
            default:

                break;

        }

    }


    /**
     * These three IDReaderProgressListener methods call the view directly, on whichever thread
     * invokes them. The bind and search results, by contrast, go through UIThread.run.
     */
    @Override
    public void onProgress(final String msg) {
        if(mView != null){
            mView.readIDCardFromBluetoothProgress(msg);
        }
    }

    @Override
    public void onReadSuccess(CardInfo cardInfo) {
        if(mView != null){
            mView.readIDCardFromBluetoothSuccess(cardInfo);
        }
    }

    @Override
    public void onReadFail(String msg) {
        if(mView != null){
            mView.readIDCardFromBluetoothFail(msg);
        }
    }

    /**
     * Same deferred, null-checked pattern, here used for the connection stage of binding.
     */
    private void bindProgress(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.bindProgress(msg);
                }
            }
        });
    }

    private void bindFail(final String msg) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.bindFail(msg);
                }
            }
        });

    }

    private void bindSuccess(final String msg, final Bluetooth bluetooth) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if(mView != null){
                    mView.bindSuccess(msg,bluetooth);
                }
            }
        });
    }

    /**
     * Copies the device's name and MAC into a BluetoothInfo and attaches it to the user loaded by
     * getUserInfoFormSp. The whole user is then serialized back under SPKeyPool.Howie.USER_INFO,
     * replacing the stored copy. With no stored user nothing is saved, and an IOException is only
     * printed, so callers cannot tell the write failed.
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
