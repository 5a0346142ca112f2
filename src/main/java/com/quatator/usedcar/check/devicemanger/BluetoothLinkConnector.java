/*
 * Holds one shared BluetoothLink to an ID-card device and connects it synchronously on the
 * caller's thread. connect tears down any earlier link, builds a new one from the device MAC and
 * reports the outcome to the registered IDConnectorConnectorProgressListener by posting to the UI
 * thread. disconnect releases the link and any reader and can be called repeatedly.
 */
package com.quatator.usedcar.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.UIThread;

import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.reader.IDReader;

public class BluetoothLinkConnector {

    private static BluetoothLinkConnector MANAGER = new BluetoothLinkConnector();

    public static BluetoothLinkConnector get() {
        return MANAGER;
    }


    /**
     * Set by connect and cleared by disconnect; null means no open link.
     */
    private BluetoothLink bluetoothLink = null;
    private IDReader idReader;


    private BluetoothLinkConnector() {
    }

    public void connect(Bluetooth bluetooth) {
        // Dropping the previous link first means each call opens a fresh BluetoothLink for the
        // given MAC. A connect failure also disconnects, so no half-open link is kept.
        disconnect();
        try {
            if (bluetoothLink == null) {
                CommonLogUtils.logD("bluetoothLink == null");
                bluetoothLink = new BluetoothLink(bluetooth.getBluetoothMac());
            }
            bluetoothLink.connect();
            onConnectorSuccess("连接成功");
        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
            onConnectorFail("连接失败，查看设备是否打开或设备是否选择正确");
        }
    }

    public void disconnect() {
        if (null != bluetoothLink) {
            bluetoothLink.disconnect();
            bluetoothLink = null;
        }
        if (null != idReader) {
            idReader.destroy();
            idReader = null;
        }
    }

    private IDConnectorConnectorProgressListener idConnectorConnectorProgressListener;

    public void setIdConnectorConnectorProgressListener(IDConnectorConnectorProgressListener idConnectorConnectorProgressListener) {
        this.idConnectorConnectorProgressListener = idConnectorConnectorProgressListener;
    }

    private void onConnectorSuccess(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, so a listener replaced or
                // cleared after connect returns decides who is told.
                if (idConnectorConnectorProgressListener != null) {
                    idConnectorConnectorProgressListener.onConnectorSuccess(message);
                }
            }
        });
    }

    private void onConnectorFail(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idConnectorConnectorProgressListener != null) {
                    idConnectorConnectorProgressListener.onConnectorFail(message);
                }
            }
        });
    }

    public interface IDConnectorConnectorProgressListener {

        void onConnectorSuccess(String message);

        void onConnectorFail(String message);
    }
}
