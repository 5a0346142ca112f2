/*
 * Reads an identity card over Bluetooth through one shared Shell and reports progress, success and
 * failure to a single IDReaderProgressListener. readerId hands the work to a pool thread, which
 * connects (Register, then Init), saves the device MAC with type "01" in preferences, and then
 * starts an IDReader thread that polls the card. The shell, the listener and the volatile isStop
 * flag are shared by these threads: isStop ends the polling loop and onDestroy releases the shell.
 * Every callback is posted through UIThread.run and skipped when no listener is set, so
 * setIdReaderProgressListener must be called before readerId.
 */
package com.quatator.usedcar.check.devicemanger;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.Command;

import com.identity.Shell;
import com.identity.globalEnum;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;

/**
 * 蓝牙身份证读卡器
 */
public class BluetoothReadIDCardDeviceReader
{
    /**
     * Eagerly created singleton. The private constructor makes get the only way in, so all callers
     * share one shell and one set of flags.
     */
    private static BluetoothReadIDCardDeviceReader MANAGER = new BluetoothReadIDCardDeviceReader();
    /**
     * Built lazily by connect and cleared by onDestroy or a failed connect. IDReader uses it
     * without a null check, so it must exist when the read thread runs.
     */
    private Shell shell;
    private IDReaderProgressListener idReaderProgressListener;
    /**
     * The read loop and onDestroy set this to end the loop; readerId resets it so the next read
     * starts again.
     */
    private volatile boolean isStop = false;
    /**
     * Only connect sets this, and it clears it first. readerId reads it right after connect on the
     * same pool thread, so it needs no volatile.
     */
    private boolean isConnected = false;

    private BluetoothReadIDCardDeviceReader()
    {
    }

    public static BluetoothReadIDCardDeviceReader get()
    {
        return MANAGER;
    }

    /**
     * The shell is built once and reused; Register and then Init must both succeed before a read.
     * On an exception the shell is dropped so the next call builds a new one. Failures are
     * reported through onReadFail only, and the caller then stops.
     */
    private void connect(Bluetooth bluetooth)
    {
        isConnected = false;
        try
        {
            if (shell == null)
                shell = new Shell(ContextUtils.getSharedContext(), bluetooth.getBluetoothDevice());

            // Register must succeed before Init is tried. A false Register reports failure and
            // leaves communication as it is, while an Init failure also calls EndCommunication.
            if (shell != null && shell.Register())
            {
                if (shell.Init() == globalEnum.INITIAL_SUCCESS)
                {
                    isConnected = true;
                    onProgress("\u8bbe\u5907\u8fde\u63a5\u6210\u529f");
                }
                else
                {
                    CommonLogUtils.logD("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25");
                    onReadFail("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u84dd\u7259\u662f\u5426\u5339\u914d");
                    //若连接失败，结束通讯
                    shell.EndCommunication();
                }
            } else
            {
                CommonLogUtils.logD("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25");
                onReadFail("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u84dd\u7259\u662f\u5426\u5339\u914d");
            }
        } catch (Exception e)
        {
            shell = null;
            e.printStackTrace();
            CommonLogUtils.logD("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25");
            onReadFail("\u8bbe\u5907\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u84dd\u7259\u662f\u5426\u5339\u914d");
        }
    }

    public void readerId(final Bluetooth bluetooth)
    {
        DefaultThreadPools.get().runOnThread(new Command()
        {
            @Override
            public void execute()
            {
                isStop = false;
                // With no listener the whole read is skipped: nothing connects, no preferences are
                // written and no thread starts.
                if (idReaderProgressListener == null)
                    return;

                connect(bluetooth);
                if (!isConnected)
                    return;

                // 准备读卡
                onProgress("\u5f00\u59cb\u8bfb\u5361\u8bf7\u7a0d\u5019");

                // The MAC and type are saved only after a successful connect.
                // SRBluetoothDeviceConnector writes the same keys with "02", so they hold
                // whichever reader connected last.
                SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_MAC,        bluetooth.getBluetoothMac());
                SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_TYPE,       "01");

                // Polling runs on its own new thread, not on the pool thread. It starts only after
                // Init succeeded, so the shell is registered and initialized when IDReader begins.
                new Thread(new IDReader()).start();
            }
        });
    }

    /**
     * 设置进度监听
     *
     * @param idReaderProgressListener
     */
    public void setIdReaderProgressListener(IDReaderProgressListener idReaderProgressListener)
    {
        this.idReaderProgressListener = idReaderProgressListener;
    }

    /**
     * Destroy is called only when Register reports true. The shell is reset and the stop flag set in
     * finally even if Destroy throws, so the next connect creates a fresh shell.
     */
    public void onDestroy()
    {
        try
        {
            if (shell != null && shell.Register())
                shell.Destroy();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            shell = null;
            isStop = true;
        }
    }

    /**
     * Callbacks are raised from the pool and read threads, so each one is handed to UIThread.run
     * rather than called directly.
     */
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

    /**
     * Polls until isStop is set. Each pass first tries ReadCard directly. If that does not return
     * GetDataSuccess, the pass runs SearchCard, SelectCard and ReadCard, and a false result at any
     * step just moves on to the next pass.
     */
    private class IDReader implements Runnable
    {
        /**
         * Counts passes for this instance only. readerId creates a new IDReader for every read, so
         * each read starts from 0.
         */
        private int count = 0;

        public IDReader()
        {
        }

        @Override
        public void run()
        {
            globalEnum result = globalEnum.NONE;
            byte[] cardInfoBytes;
            try
            {
                while (!isStop)
                {
                    // The pre-increment caps the work. Pass one makes count 1 and pass two makes
                    // it 2, and both try to read. Pass three makes it 3 and ends in failure, so at
                    // most two passes read the card.
                    if (++count >= 3)
                    {
                        isStop = true;
                        count = 0;
                        System.gc();
                        System.runFinalization();
                        CommonLogUtils.logD("\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fde\u63a5\u8bfb\u5361\u5668");
                        onReadFail("\u8bfb\u5361\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fde\u63a5\u8bfb\u5361\u5668\uff0c\u6216\u662f\u91cd\u65b0\u653e\u7f6e\u8eab\u4efd\u8bc1");
                        // Clearing the shell here means the next readerId must build, register and
                        // initialize a new one.
                        onDestroy();
                        return;
                    }

                    if (shell.ReadCard() == globalEnum.GetDataSuccess)
                    {
                        cardInfoBytes = shell.GetCardInfoBytes();
                        // CardInfo is built before isStop is set, so if building it throws, the
                        // catch below still reports a read failure.
                        CardInfo cardInfo = new CardInfo(shell, cardInfoBytes);

                        // Setting isStop ends the loop after this pass. Success does not call
                        // onDestroy, so the shell stays open for the next readerId.
                        isStop = true;
                        CommonLogUtils.logD("\u8bfb\u53d6\u6570\u636e\u6210\u529f");
                        onReadSuccess(cardInfo);
                    } else
                    {
                        if (shell.SearchCard())
                        {
                            if (shell.SelectCard())
                            {
                                if (shell.ReadCard() == globalEnum.GetDataSuccess)
                                {
                                    cardInfoBytes = shell.GetCardInfoBytes();
                                    CardInfo cardInfo = new CardInfo(shell, cardInfoBytes);

                                    isStop = true;
                                    CommonLogUtils.logD("\u8bfb\u53d6\u6570\u636e\u6210\u529f");
                                    onReadSuccess(cardInfo);
                                }
                            }
                        }
                    }
                }

                Thread.sleep(50);
            } catch (Exception e)
            {
                e.printStackTrace();
                // If the loop had already stopped (after a success, after the retry limit, or
                // because onDestroy ran from another thread), the exception is swallowed and no
                // second failure is reported.
                if (isStop)
                    return;
                CommonLogUtils.logD("\u8bfb\u5361\u5931\u8d25,\u8bf7\u786e\u8ba4\u8bbe\u5907\u5df2\u6253\u5f00\u6216\u91cd\u5f00\u8bbe\u5907\u540e\u518d\u6b21\u5c1d\u8bd5");
                onReadFail("\u8bfb\u5361\u5931\u8d25,\u8bf7\u786e\u8ba4\u8bbe\u5907\u5df2\u6253\u5f00\u6216\u91cd\u5f00\u8bbe\u5907\u540e\u518d\u6b21\u5c1d\u8bd5");
                onDestroy();
            }
        }
    }

}
