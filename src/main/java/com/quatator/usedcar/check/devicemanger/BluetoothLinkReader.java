/*
 * Reads an ID card over a BluetoothLink as a shared singleton. readerId runs on a pool thread
 * under the instance lock: it reopens the link, and once connected creates a new IDReader bound to
 * that link and starts a read. When the reader reports success or failure, the link and reader are
 * closed. The result is then posted on the UI thread to the registered IDReaderProgressListener,
 * with PersonInfo wrapped in a CardInfo. The listener must be set before readerId, or the read is
 * skipped.
 */
package com.quatator.usedcar.check.devicemanger;

import android.content.Context;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.reader.IDReader;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

public class BluetoothLinkReader {

    private static BluetoothLinkReader MANAGER = new BluetoothLinkReader();

    public static BluetoothLinkReader get() {
        return MANAGER;
    }


    private BluetoothLink bluetoothLink = null;
    private IDReader idReader;

    /**
     * Closes any earlier session, then opens a new link. On failure the link is released and the
     * exception message goes to the listener as a read failure.
     */
    private void connect(Bluetooth bluetooth) {
        disconnect();
        try {
            if (bluetoothLink == null) {
                CommonLogUtils.logD("bluetoothLink == null");
                bluetoothLink = new BluetoothLink(bluetooth.getBluetoothMac());
            }
            bluetoothLink.connect();
            onProgress("连接成功");
        } catch (Exception e) {
            e.printStackTrace();
            disconnect();
            onReadCardFailed(e.getMessage());
        }
    }

    private void disconnect() {
        if (null != bluetoothLink) {
            bluetoothLink.disconnect();
            bluetoothLink = null;
        }
        if (null != idReader) {
            idReader.destroy();
            idReader = null;
        }
    }


    private BluetoothLinkReader() {
    }

    public void readerId(final Context context, final Bluetooth bluetooth) {

        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                // The lock serializes reads and guards bluetoothLink and idReader against the
                // reader callbacks, which take the same lock.
                synchronized (BluetoothLinkReader.this) {
                if (idReaderProgressListener == null) {
                    return;
                }
                connect(bluetooth);
                // Reading starts only when connect left an open link; a connect failure has
                // already been reported by connect.
                if (bluetoothLink != null && bluetoothLink.isConnected()) {
                    onProgress("开始读卡");
                    // Kept as a local so the callbacks can tell whether they come from the current
                    // reader. A callback from a replaced reader leaves the newer session open.
                    final IDReader reader = new IDReader(context);
                    idReader = reader;
                    idReader.setListener(new IDReader.IDReaderListener() {
                        @Override
                        public void onReadCardSuccess(PersonInfo personInfo) {
                            synchronized (BluetoothLinkReader.this) {
                                if (idReader == reader) {
                                    disconnect();
                                }
                            }
                            // Called outside the lock and qualified with the outer instance, so it
                            // reaches the private UI-thread notifier instead of recursing into
                            // this listener method.
                            BluetoothLinkReader.this.onReadCardSuccess(personInfo);
                        }

                        @Override
                        public void onReadCardFailed(String s) {
                            synchronized (BluetoothLinkReader.this) {
                                if (idReader == reader) {
                                    disconnect();
                                }
                            }
                            BluetoothLinkReader.this.onReadCardFailed(s);
                        }
                    });
                    // The link is attached before startReadCard so the read uses the connection
                    // just opened.
                    idReader.setLink(bluetoothLink);
                    idReader.startReadCard();
                }
                }
            }
        });

    }

    private IDReaderProgressListener idReaderProgressListener;

    public void setIdReaderProgressListener(IDReaderProgressListener idReaderProgressListener) {
        this.idReaderProgressListener = idReaderProgressListener;
    }

    private void onProgress(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    idReaderProgressListener.onProgress(message);
                }
            }
        });
    }

    private void onReadCardSuccess(final PersonInfo personInfo) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    // The CardInfo is built on the UI thread from the PersonInfo passed in.
                    idReaderProgressListener.onReadSuccess(new CardInfo(personInfo));
                }
            }
        });
    }

    private void onReadCardFailed(final String message) {
        UIThread.run(new Runnable() {
            @Override
            public void run() {
                if (idReaderProgressListener != null) {
                    idReaderProgressListener.onReadFail(message);
                }
            }
        });
    }
}
