/*
 * Checks, as a shared singleton, that a Bluetooth ID-card device can be brought up through a
 * Shell. connect creates a Shell for the device, then requires Register to return true and Init to
 * report INITIAL_SUCCESS. Any other result, or an exception, counts as failure. Both outcomes call
 * onDestroy first, so no Shell is kept after connect, and then post the message to the registered
 * IDConnectorProgressListener on the UI thread.
 */
package com.quatator.usedcar.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.thread.UIThread;

import com.identity.Shell;
import com.identity.globalEnum;

public class BluetoothReadIDCardDeviceConnector {

    private static BluetoothReadIDCardDeviceConnector MANAGER = new BluetoothReadIDCardDeviceConnector();

    public static BluetoothReadIDCardDeviceConnector get() {
        return MANAGER;
    }

    private Shell shell;

    private BluetoothReadIDCardDeviceConnector() {

    }

    public void connect(final Bluetooth bluetooth) {
        try {
            if (shell == null) {
                shell = new Shell(ContextUtils.getSharedContext(), bluetooth.getBluetoothDevice());
            }
            if (shell == null) {
                CommonLogUtils.logD("设备连接失败");
                onConnectFail("设备连接失败");
            } else {
                // Register must succeed before Init is tried; onDestroy also calls Register and
                // destroys the Shell only when it returns true.
                if (!shell.Register()) {
                    CommonLogUtils.logD("设备连接失败");
                    onConnectFail("设备连接失败");
                } else {
                    if (shell.Init() != globalEnum.INITIAL_SUCCESS) {
                        CommonLogUtils.logD("设备连接失败");
                        // Ended before onConnectFail, whose onDestroy clears shell.
                        shell.EndCommunication();
                        onConnectFail("设备连接失败");
                    } else {
                        onConnectSuccess("设备连接成功");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the Shell constructor, ends with the same failure
            // message.
            e.printStackTrace();
            CommonLogUtils.logD("设备连接失败");
            onConnectFail("设备连接失败");
        }
    }

    private IDConnectorProgressListener idConnectorProgressListener;

    public void setIdConnectorProgressListener(IDConnectorProgressListener idConnectorProgressListener) {
        this.idConnectorProgressListener = idConnectorProgressListener;
    }

    /**
     * Destroy runs only when Register returns true. The finally block clears shell even when
     * Destroy throws, so the next connect builds a new Shell.
     */
    public void onDestroy() {
        try {
            if (shell != null && shell.Register()) {
                shell.Destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            shell = null;
        }
    }

    private void onConnectSuccess(final String message) {
        onDestroy();
        // Nothing is posted when no listener is set at this moment; the message is still dropped
        // after onDestroy has run.
        if (idConnectorProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idConnectorProgressListener.onConnectSuccess(message);
                }
            });
        }
    }

    private void onConnectFail(final String message) {
        onDestroy();
        if (idConnectorProgressListener != null) {
            UIThread.run(new Runnable() {
                @Override
                public void run() {
                    idConnectorProgressListener.onConnectFail(message);
                }
            });
        }
    }

    public interface IDConnectorProgressListener {
        void onConnectSuccess(String message);

        void onConnectFail(String message);
    }
}
