package cn.almevik.androidsupport.bluetooth;

/**
 * Bluetooth device related operations are monitored
 */
public interface BluetoothDeviceProgressListener {
    /**
     * Bluetooth device is turned on
     */
    void onBluetoothOn();
    /**
     * Find the surrounding bluetooth device
     */
    void onFindBluetooth(Bluetooth bluetooth);
    /**
     * Bluetooth device is turned off
     */
    void onBluetoothOff();

    /**
     * Bluetooth pair request
     */
    void onRequestPair(Bluetooth bluetooth);

    /**
     * Start pair bluetooth
     * @param bluetooth
     */
    void onStartPair(Bluetooth bluetooth);
    /**
     * Cancel pair
     */
    void onCancelPair(Bluetooth bluetooth);

    /**
     * Pair Is Success
     */
    void onSuccessPair(Bluetooth bluetooth);
    /**
     * Pair failed
     * @param bluetooth
     */
    void onOffPair(Bluetooth bluetooth);
}
