package cn.almevik.androidsupport.bluetooth;

/**
 * Thrown when the phone has no Bluetooth adapter.
 */
public class UnsupportedBluetoothException extends Exception {

    public UnsupportedBluetoothException() {
        super("手机设备不支持蓝牙");
    }

    public UnsupportedBluetoothException(String message) {
        super(message);
    }
}
