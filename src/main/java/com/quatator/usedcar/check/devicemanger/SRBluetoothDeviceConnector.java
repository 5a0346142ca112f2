/*
 * Drives a second kind of Bluetooth ID card reader through an SRBluetoothCardReader helper, built
 * with a key read from preferences and a handler bound to the calling activity. connect registers
 * the reader by MAC on a new thread and reports through DeviceConnectorProgressListener.
 * readIdCard starts a read on another new thread, and the outcome arrives later as Handler
 * messages that the nested MyHandler turns into IDReaderProgressListener callbacks. Connect
 * results and read results go to two separately set listeners. Both are posted through
 * UIThread.run and skipped when null.
 */
package com.quatator.usedcar.check.devicemanger;

import android.os.Handler;
import android.os.Message;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.uilib.activity.BaseActivity;

import com.sunrise.icardreader.model.IdentityCardZ;
import com.sunrise.reader.IDecodeIDServerListener;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import sunrise.bluetooth.SRBluetoothCardReader;

public class SRBluetoothDeviceConnector
{
    private static SRBluetoothDeviceConnector MANAGER;
    /**
     * Static so that get can load it just before the constructor hands it to the reader helper.
     */
    private static String KEY;
    private static final int REGISTER_BLUETOOTH = 50;
    private final MyHandler uiHandler;
    private SRBluetoothCardReader mBlueReaderHelper;
    private DeviceConnectorProgressListener deviceConnectorProgressListener;
    private IDReaderProgressListener idReaderProgressListener;
    private boolean isRegisterBT;

    /**
     * KEY is reread on every call. The instance is built on the first call and again whenever a
     * different activity calls. The key and activity from that call are kept for the instance's
     * lifetime.
     */
    public static SRBluetoothDeviceConnector get(BaseActivity activity)
    {
        KEY = SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_KEY, "");
        if (MANAGER == null || MANAGER.uiHandler.activity != activity)
            MANAGER = new SRBluetoothDeviceConnector(activity);

        return MANAGER;
    }

    private SRBluetoothDeviceConnector(BaseActivity activity)
    {
        // A Handler made with no Looper argument binds to the current thread's Looper. When get
        // runs on the main thread, read results are therefore handled there.
        uiHandler = new MyHandler(activity);

        // uiHandler is handed to the helper so it can deliver read results as messages. KEY is the
        // value get loaded on this same call.
        mBlueReaderHelper = new SRBluetoothCardReader(uiHandler, activity, KEY);
        mBlueReaderHelper.setDecodeServerListener(new IDecodeIDServerListener()
        {
            @Override
            public void getThisServer(String server, int port, int timeOut)
            {
                // The two-argument overload does nothing. This one joins server, port and timeout
                // with dashes, for example host-80-5000, and sends it as what 5555.
                uiHandler.obtainMessage(5555, server + "-" + port + "-" + timeOut).sendToTarget();
            }

            @Override
            public void getThisServer(String server, int timeOut)
            {
            }
        });
    }

    public void connect(final Bluetooth bluetooth)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs off the caller's thread. Its boolean alone decides between saving the MAC
                // with type "02" and reporting failure.
                isRegisterBT = mBlueReaderHelper.registerBlueCard(bluetooth.getBluetoothMac());
                if (isRegisterBT)
                {
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_MAC,        bluetooth.getBluetoothMac());
                    SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_TYPE,       "02");
                    onConnectSuccess("\u8fde\u63a5\u6210\u529f");
                }
                else
                    onConnectFail("\u8fde\u63a5\u5931\u8d25");
            }
        }).start();
    }

    public void readIdCard()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Nothing is returned here. Card data, progress and errors all come back as
                // messages to uiHandler, which the nested MyHandler handles.
                mBlueReaderHelper.readCard(30);
            }
        }).start();
    }

    /**
     * onDestroy runs before the listener is notified, on the success path here and on the failure
     * path below.
     */
    private void onConnectSuccess(final String message)
    {
        onDestroy();
        if (deviceConnectorProgressListener != null)
        {
            UIThread.run(new Runnable()
            {
                @Override
                public void run()
                {
                    deviceConnectorProgressListener.onConnectSuccess(message);
                }
            });
        }
    }

    private void onConnectFail(final String message)
    {
        onDestroy();
        if (deviceConnectorProgressListener != null)
        {
            UIThread.run(new Runnable()
            {
                @Override
                public void run()
                {
                    deviceConnectorProgressListener.onConnectFail(message);
                }
            });
        }
    }

    private void onProgress(final String message)
    {
        if (idReaderProgressListener != null)
        {
            UIThread.run(new Runnable()
            {
                @Override
                public void run()
                {
                    idReaderProgressListener.onProgress(message);
                }
            });
        }
    }

    private void onReadSuccess(final CardInfo cardInfo)
    {
        if (idReaderProgressListener != null)
        {
            UIThread.run(new Runnable()
            {
                @Override
                public void run()
                {
                    idReaderProgressListener.onReadSuccess(cardInfo);
                }
            });
        }
    }

    private void onReadFail(final String message)
    {
        if (idReaderProgressListener != null)
        {
            UIThread.run(new Runnable()
            {
                @Override
                public void run()
                {
                    idReaderProgressListener.onReadFail(message);
                }
            });
        }
    }

    public void setDeviceConnectorProgressListener(DeviceConnectorProgressListener deviceConnectorProgressListener)
    {
        this.deviceConnectorProgressListener = deviceConnectorProgressListener;
    }

    public void setIdReaderProgressListener(IDReaderProgressListener idReaderProgressListener)
    {
        this.idReaderProgressListener = idReaderProgressListener;
    }

    public void onDestroy()
    {
    }


    /**
     * An inner, non-static class, so it can call the enclosing instance's onReadSuccess,
     * onReadFail and onProgress. It keeps the activity so get can tell when to rebuild the
     * connector.
     */
    class MyHandler extends Handler
    {

        private BaseActivity activity;

        MyHandler(BaseActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            switch (what)
            {
                case 0:
                    IdentityCardZ entity = (IdentityCardZ) msg.obj;

                    // The CardInfo is built before the expiry check but is passed on only if the
                    // card has not expired.
                    CardInfo cardInfo = new CardInfo(entity.name, entity.sex, entity.ethnicity, entity.birthPrim, entity.address, entity.cardNo, entity.authority, entity.periodStart, entity.periodEnd, 0, entity.avatar);

                    // A periodEnd equal to this literal skips the date check and is always passed
                    // on. Any other value must parse as yyyyMMdd.
                    if (!"\u957f\u671f".equals(entity.periodEnd))
                    {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        long endTime = 0;
                        try
                        {
                            // parse gives local midnight at the start of the end day, so from that
                            // moment the current time is larger and the card counts as expired.
                            // SimpleDateFormat is lenient by default, so a month of 13 rolls into
                            // the next year instead of failing.
                            endTime = sdf.parse(entity.periodEnd).getTime();
                            long startTime = System.currentTimeMillis();
                            if (startTime > endTime)
                            {
                                onReadFail("\u8eab\u4efd\u8bc1\u5df2\u8fc7\u671f");
                                return;
                            } else
                                onReadSuccess(cardInfo);

                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                            // A periodEnd that cannot be parsed is reported as a failure, and the
                            // card is not passed on.
                            onReadFail("\u8eab\u4efd\u8bc1\u622a\u6b62\u65e5\u671f\u5f02\u5e38");
                            return;
                        }
                    } else
                        onReadSuccess(cardInfo);
                    break;

                // Codes -1 to -12 all forward the text of msg.obj as the failure message, so
                // msg.obj must be non-null for them.
                case -1:
                    onReadFail(msg.obj.toString());
                    break;

                case -2:
                    onReadFail(msg.obj.toString());
                    break;

                case -3:
                    onReadFail(msg.obj.toString());
                    break;

                case -4:
                    onReadFail(msg.obj.toString());
                    break;

                case -5:
                    onReadFail(msg.obj.toString());
                    break;

                case -6:
                    onReadFail(msg.obj.toString());
                    break;

                case -7:
                    onReadFail(msg.obj.toString());
                    break;

                case -8:
                    onReadFail(msg.obj.toString());
                    break;

                case -9:
                    onReadFail(msg.obj.toString());
                    break;

                case -10:
                    onReadFail(msg.obj.toString());
                    break;

                case -11:
                    onReadFail(msg.obj.toString());
                    break;

                case -12:
                    onReadFail(msg.obj.toString());
                    break;

                // Code 1 becomes a progress callback. Any other what, including 5555, gets no
                // callback.
                case 1:

                    onProgress("\u6b63\u5728\u8bfb\u5361\u4e2d...");
                    break;
            }
        }
    }

    public interface DeviceConnectorProgressListener
    {
        void onConnectSuccess(String message);

        void onConnectFail(String message);
    }
}
