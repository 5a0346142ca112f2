/*
 * Holds a reader's name and MAC address as plain strings; the no-argument constructor leaves both
 * null, and neither constructor nor the setters check format or emptiness.
 */
package com.quatator.usedcar.device.bean;

import java.io.Serializable;

/**
 * 已绑定的蓝牙读卡器
 */
public class BluetoothInfo implements Serializable {
    private String bluetoothName;
    private String bluetoothMac;

    public BluetoothInfo() {
    }

    public BluetoothInfo(String bluetoothName, String bluetoothMac) {
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }
}
