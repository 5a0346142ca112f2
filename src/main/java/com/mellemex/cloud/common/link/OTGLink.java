/*
 * Links to the USB reader matched by product id 1 and vendor id 0x8888 through bulk transfers.
 * connect only finds the reader and asks for permission; opening it happens later in the broadcast
 * receiver, which sets connected and reports success or a failure reason to the listener, so read
 * and write are usable only after onConnectSuccess. Every failure path and a detach of the reader
 * go through disconnect, which releases the interface, closes the connection and unregisters the
 * receiver.
 */
package com.mellemex.cloud.common.link;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OTGLink implements Link {
    // 日志标记
    public static final String tag = "OTGLink";

    private UsbDevice device = null;
    private Context context;
    UsbManager usbManager;
    UsbInterface usbInterface = null;
    UsbDeviceConnection connection = null;
    UsbEndpoint inEndpoint = null;
    UsbEndpoint outEndpoint = null;
    private PendingIntent permissionIntent;
    private IntentFilter intentFilter;
    private BroadcastReceiver usbReceiver;
    /**
     * Optional; each callback is skipped while it is null.
     */
    OTGLinkListener listener = null;
    /**
     * Set true only by the receiver's success path and cleared by disconnect and every failure
     * path; read uses it to tell a timeout from a lost reader.
     */
    boolean connected = false;

    public interface OTGLinkListener {
        void onConnectSuccess();

        void onConnectFailed(String reason);
    }

    public OTGLink(Context context) {
        this.context = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // The permission answer arrives as a broadcast with this action, handled by the receiver
        // below.
        permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.mellemex.cloud.USB_PERMISSION"), PendingIntent.FLAG_CANCEL_CURRENT);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.mellemex.cloud.USB_PERMISSION");
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);

        // Handles the permission answer and detach events; events for any other device are dropped
        // by the product and vendor check.
        usbReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) return;

                switch (action) {
                    case "com.mellemex.cloud.USB_PERMISSION":

                        // Opens in a fixed order, device, interface 0, claim, then endpoints; any
                        // step that fails calls disconnect and reports its own reason.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            try {
                                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                                if (usbDevice.getProductId() != 1 || usbDevice.getVendorId() != 0x8888)
                                    return;

                                connection = usbManager.openDevice(usbDevice);

                                if (connection == null) {
                                    connected = false;
                                    try {
                                        disconnect();
                                    } catch (Exception e) {
                                        Log.e(tag, Log.getStackTraceString(e));
                                    }

                                    if (listener != null) {
                                        listener.onConnectFailed("openDevice失败");
                                    }

                                    return;
                                }

                                usbInterface = usbDevice.getInterface(0);

                                if (usbInterface == null) {
                                    connected = false;
                                    try {
                                        disconnect();
                                    } catch (Exception e) {
                                        Log.e(tag, Log.getStackTraceString(e));
                                    }

                                    if (listener != null) {
                                        listener.onConnectFailed("getInterface失败");
                                    }

                                    return;
                                }

                                // force = true lets the claim detach a kernel driver bound to the
                                // interface.
                                boolean claimed = connection.claimInterface(usbInterface, true);

                                if (!claimed) {
                                    connected = false;
                                    try {
                                        disconnect();
                                    } catch (Exception e) {
                                        Log.e(tag, Log.getStackTraceString(e));
                                    }

                                    if (listener != null) {
                                        listener.onConnectFailed("clamInterface失败");
                                    }

                                    return;
                                }

                                // Endpoints are taken by index: 0 for reading and 1 for writing.
                                inEndpoint = usbInterface.getEndpoint(0);

                                outEndpoint = usbInterface.getEndpoint(1);

                                // 判断端口匹配情况
                                if (inEndpoint == null || outEndpoint == null) {
                                    // OTG链接异常
                                    connected = false;
                                    try {
                                        disconnect();
                                    } catch (Exception e) {
                                        Log.e(tag, Log.getStackTraceString(e));
                                    }

                                    if (listener != null) {
                                        listener.onConnectFailed("getEndpoint失败");
                                    }
                                } else {
                                    connected = true;

                                    if (listener != null) {
                                        listener.onConnectSuccess();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception while opening ends in the same cleanup and reports
                                // the exception's message.
                                Log.e(tag, Log.getStackTraceString(e));

                                // OTG连接异常
                                connected = false;
                                try {
                                    disconnect();
                                } catch (Exception ex) {
                                    Log.e(tag, Log.getStackTraceString(ex));
                                }

                                if (listener != null) {
                                    listener.onConnectFailed(e.getMessage());
                                }
                            }
                        } else {
                            // 未取得权限，OTG链路不通
                            connected = false;
                            try {
                                disconnect();
                            } catch (Exception ex) {
                                Log.e(tag, Log.getStackTraceString(ex));
                            }

                            if (listener != null) {
                                listener.onConnectFailed("OTG连接权限请求被拒绝");
                            }
                        }
                        break;
                    case UsbManager.ACTION_USB_DEVICE_DETACHED:
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                        if (usbDevice.getProductId() != 1 || usbDevice.getVendorId() != 0x8888)
                            return;

                        // 读卡设备已拔出，断开连接
                        try {
                            disconnect();
                        } catch (Exception e) {
                            Log.e(tag, Log.getStackTraceString(e));
                        }
                        break;
                }
            }
        };

        // Registered at construction so permission and detach broadcasts are heard; connect
        // registers it again because disconnect unregisters it.
        context.registerReceiver(usbReceiver, intentFilter);
    }

    /**
     * Unregisters first so registering does not add the receiver twice, ignoring the failure when
     * it was not registered. The first matching device is used, and the method returns before the
     * permission is answered.
     */
    @Override
    public void connect() throws Exception {
        try {
            context.unregisterReceiver(usbReceiver);
        } catch (Exception ignored) {
        }
        context.registerReceiver(usbReceiver, intentFilter);

        // 检测是否有读卡器连接上
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
        UsbDevice usbDevice;

        while (iterator.hasNext()) {
            usbDevice = iterator.next().getValue();

            if (usbDevice.getProductId() == 1 && usbDevice.getVendorId() == 0x8888) {
                device = usbDevice;
                break;
            }
        }

        if (device != null) {
            usbManager.requestPermission(device, permissionIntent);
        } else {
            // With no reader found it clears any earlier connection before throwing.
            try {
                disconnect();
            } catch (Exception ignored) {
            }
            throw new Exception("没有找到读卡设备");
        }
    }

    /**
     * Every step tolerates failure, including a null connection, so it may run before any connect
     * or more than once; afterwards detach events are not received until connect registers again.
     */
    @Override
    public void disconnect() throws Exception {
        connected = false;

        try {
            connection.releaseInterface(this.usbInterface);
        } catch (Exception ignored) {
        }

        try {
            connection.close();
        } catch (Exception ignored) {
        }

        connection = null;

        try {
            context.unregisterReceiver(usbReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public int read(byte[] buffer) throws Exception {
        // Waits up to 100 ms for data and returns the byte count.
        int ret = connection.bulkTransfer(inEndpoint, buffer, buffer.length, 100);

        // A negative count is also what the 100 ms timeout gives when the reader sends nothing,
        // so it fails the read only once the reader is gone.
        if (ret < 0) {
            if (connected) {
                return 0;
            }
            throw new Exception("OTG读数据失败");
        }

        return ret;
    }

    public void setListener(OTGLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws Exception {
        // A timeout of 0 makes the transfer wait without limit; a negative result is treated as a
        // failure.
        int sent = connection.bulkTransfer(outEndpoint, buffer, count, 0);

        if (sent < 0) {
            throw new Exception("OTG写数据失败");
        }
    }
}
