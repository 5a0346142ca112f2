// Stand-in for IDCardReadTask of the JL Bluetooth ID-card reader SDK (not available here): runs
// one BTCardReader read at a time on its own thread and reports the result on the main thread.
package com.quatator.usedcar.check.devicemanger.jldevice;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;

public class IDCardReadTask {

    public static final int READING = 3;
    public static final int STARTED = 5;
    public static final int BAD_MAC = 14;

    private static final IDCardReadTask TASK = new IDCardReadTask();

    public static IDCardReadTask getReadTask() {
        return TASK;
    }

    private volatile ReaderTaskListener callback;
    private volatile boolean reading = false;

    private IDCardReadTask() {
    }

    public void setCallback(ReaderTaskListener callback) {
        this.callback = callback;
    }

    /**
     * @return READING when a read is already running, BAD_MAC for a malformed address, else
     * STARTED; the card or the failure comes through the callback
     */
    public synchronized int readCard(final String mac, final boolean readFingerprint) {
        if (reading) {
            return READING;
        }
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return BAD_MAC;
        }
        reading = true;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                BTCardReader reader = new BTCardReader();
                final int result = reader.readCard(mac, readFingerprint);
                final BTCardReader.Info info = reader.getInfo();
                reading = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.readResult(info, result);
                        }
                    }
                });
            }
        }).start();
        return STARTED;
    }

    public interface ReaderTaskListener {
        void readResult(BTCardReader.Info info, int nReadResult);
    }
}
