/*
 * Connects the ID-card check view to Bluetooth hardware. connectBluetooth pairs with a device on a
 * pool thread and reports progress, success or failure to the view. getIDCardInfoFromBluetooth
 * hands a paired Bluetooth to one of two reader singletons, chosen by a device type setting. The
 * readers report back through this object's IDReaderProgressListener methods, and each of those
 * forwards the event to the matching view method. The two network checks do nothing here.
 */
package com.quatator.usedcar.check.base.model;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.bluetooth.BluetoothFinderAndConnector;
import cn.almevik.androidsupport.bluetooth.UnsupportedBluetoothException;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;

import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.usedcar.check.devicemanger.BluetoothLinkReader;
import com.quatator.usedcar.check.devicemanger.BluetoothReadIDCardDeviceReader;
import com.quatator.usedcar.check.devicemanger.IDReaderProgressListener;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.device.bean.BluetoothInfo;

/**
 * 确定验证身份证Model基类
 **/
public class AffirmCheckIDCardBaseModel<V extends CheckIDCardBasePresenter.View> extends GetBaseModel<V> implements CheckIDCardBasePresenter.Model<V>, IDReaderProgressListener {//连接蓝牙密码

    /**
     * PIN passed to BluetoothFinderAndConnector when connectBluetooth pairs with the device.
     */
    private static final String REQUEST_BLUETOOTH_PIN_NUMBER = "1234";

    @Override
    public void connectBluetooth(final BluetoothInfo bluetoothInfo) {
        // Pairing runs off the caller's thread. Each progress, success and fail callback is
        // forwarded as it arrives and is skipped when mView is null.
        DefaultThreadPools.get().runOnThread(new Runnable() {
            @Override
            public void run() {
                BluetoothFinderAndConnector connector = null;
                try {
                    connector = new BluetoothFinderAndConnector(mView.getContext(), bluetoothInfo.getBluetoothMac(), REQUEST_BLUETOOTH_PIN_NUMBER, true);
                    connector.setPairProgressListener(new BluetoothFinderAndConnector.PairProgressListener() {
                        @Override
                        public void onProgress(String s) {
                            if (mView != null) {
                                mView.connectBluetoothProgress(s);
                            }
                        }

                        @Override
                        public void onPairSuccess(Bluetooth bluetooth) {
                            if (mView != null) {
                                // The success text is fixed here and is not taken from the
                                // connector.
                                mView.connectBluetoothSuccess(bluetooth, "连接蓝牙成功");
                            }
                        }

                        @Override
                        public void onPairFail(String s) {
                            if (mView != null) {
                                mView.connectBluetoothFail(s);
                            }
                        }
                    });
                    //开启连接
                    connector.startBluetoothOrPair();
                } catch (UnsupportedBluetoothException e) {
                    // A phone without Bluetooth support throws here. It becomes a
                    // connectBluetoothFail call, so the view still gets an outcome.
                    e.printStackTrace();
                    if (mView != null) {
                        mView.connectBluetoothFail("手机设备不支持蓝牙");
                    }
                }
            }
        });
    }

    @Override
    public void getIDCardInfoFromBluetooth(Bluetooth bluetooth) {
        // A null bluetooth returns without any callback, so the view hears nothing.
        if (bluetooth != null) {
            // The configured device type picks the reader: "2" uses
            // BluetoothReadIDCardDeviceReader, "1" uses BluetoothLinkReader, and any other value
            // reports a binding error to the view.
            if (AppClientSetting.blueToothDeviceType().equals("2")) {
                BluetoothReadIDCardDeviceReader.get().setIdReaderProgressListener(this);
                BluetoothReadIDCardDeviceReader.get().readerId(bluetooth);
            } else if (AppClientSetting.blueToothDeviceType().equals("1")) {//财华
                // The listener is set before readerId because BluetoothLinkReader.readerId returns
                // without reading when no listener is set.
                BluetoothLinkReader.get().setIdReaderProgressListener(this);
                BluetoothLinkReader.get().readerId(ContextUtils.getSharedContext(), bluetooth);
            } else if (mView != null) {//绑定错误
                mView.readIDCardFromBluetoothFail("绑定蓝牙设备出错");
            }
        }
    }

    /**
     * Reader callbacks land here (BluetoothLinkReader posts them on the UI thread). Each one is
     * forwarded to the view's readIDCardFromBluetooth methods and skipped when mView is null.
     */
    @Override
    public void onProgress(String s) {
        if (mView != null) {
            mView.readIDCardFromBluetoothProgress(s);
        }
    }

    @Override
    public void onReadSuccess(CardInfo cardInfo) {
        if (mView != null) {
            mView.readIDCardFromBluetoothSuccess(cardInfo);
        }
    }

    @Override
    public void onReadFail(String s) {
        if (mView != null) {
            mView.readIDCardFromBluetoothFail(s);
        }
    }

    /**
     * Does nothing in this base model, so no checkIDCard callback reaches the view unless a
     * subclass overrides it.
     */
    @Override
    public void checkIDCardFromNet(String idCardNumber, String name, String checkType, String content) {
    }

    /**
     * Does nothing in this base model, so no checkBankCardNumberToIDCardFromNet callback reaches
     * the view unless a subclass overrides it.
     */
    @Override
    public void checkBankCardNumberToIDCardFromNet(String bankCard, String cardId, String name, String idCardImage) {
    }
}
