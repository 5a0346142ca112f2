package cn.almevik.androidsupport.bluetooth;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device seen by the finder or bonded to the phone. Two instances with the same MAC
 * are equal, so a set holds each device once.
 */
public class Bluetooth {
    private final BluetoothDevice bluetoothDevice;
    private final String bluetoothName;
    private final String bluetoothMac;

    public Bluetooth(BluetoothDevice bluetoothDevice, String bluetoothName, String bluetoothMac) {
        this.bluetoothDevice = bluetoothDevice;
        this.bluetoothName = bluetoothName;
        this.bluetoothMac = bluetoothMac;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Bluetooth)) return false;
        Bluetooth other = (Bluetooth) o;
        return bluetoothMac == null ? other.bluetoothMac == null : bluetoothMac.equals(other.bluetoothMac);
    }

    @Override
    public int hashCode() {
        return bluetoothMac == null ? 0 : bluetoothMac.hashCode();
    }

    @Override
    public String toString() {
        return "Bluetooth{name=" + bluetoothName + ", mac=" + bluetoothMac + "}";
    }
}
