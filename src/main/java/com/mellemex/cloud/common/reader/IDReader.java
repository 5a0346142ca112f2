/*
 * Public entry point for ID card reads: the caller sets a link, a listener and optional decoding
 * servers, then startReadCard builds a CardReadThread, copies those settings into it and starts
 * it. At most one read runs at a time. The reader field is cleared when either callback arrives,
 * which lets a new read start. Results reach the listener from the reader's notifier threads, not
 * from the calling thread. destroy uses the lock and condition to wait briefly for the cancel
 * failure to arrive.
 */
package com.mellemex.cloud.common.reader;

import android.content.Context;
import android.util.Log;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.entity.Server;
import com.mellemex.cloud.common.link.BluetoothLink;
import com.mellemex.cloud.common.link.ExNFCLink;
import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.link.OTGLink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IDReader implements CardReadThread.ReadCardCallback {
    private Context context;
    private List<Server> specificServers = new ArrayList<Server>();
    private boolean useSpecificServer = false;
    private CardReadThread reader = null;
    private IDReaderListener listener = null;
    private Link link;
    /**
     * Lock and condition let destroy wait for notifyFailure; only the failure path signals.
     */
    private Lock lock;
    private Condition condition;
    public static final String tag = "IDReader";

    /**
     * 读卡结果的回调接口，开发者需要实现该接口。
     */
    public static interface IDReaderListener {
        /**
         * 正常回调接口，本次读卡真正获得返回结果时调用。
         */
        public void onReadCardSuccess(PersonInfo info);

        /**
         * 异常回调接口。如初始化读卡器失败、与远程服务器通信失败时都会调用该接口。
         */
        public void onReadCardFailed(String message);
    }

    /**
     * 构造默认对象
     */
    public IDReader(Context context) {
        this.context = context;
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    /**
     * 开始读卡（异步）
     */
    public synchronized void startReadCard() {
        // While a read is in progress, this call does nothing.
        if (reader != null) {
            return;
        }

        reader = new CardReadThread(context);
        reader.callback = this;
        try {
            if (reader.link != null) {
                throw new Exception("已经存在一个通信链路，禁止重复赋值");
            }
            reader.link = link;
            // Link types other than these three leave linkType empty.
            if (link instanceof BluetoothLink) {
                reader.linkType = "new_android";
            } else if (link instanceof ExNFCLink) {
                reader.linkType = "new_nfc";
            } else if (link instanceof OTGLink) {
                reader.linkType = "new_android";
            }
        } catch (Exception e) {
            Log.e(tag, Log.getStackTraceString(e));
            notifyFailure(e.getMessage());
            return;
        }
        reader.useSpecificServer = useSpecificServer;
        // The servers are copied into the reader's own list, so later add or clear calls don't
        // change a read that is already running.
        for (Server server : specificServers) {
            reader.configuredServers.add(new Server(server.getIp(), server.getPort()));
        }
        reader.start();
    }

    public synchronized void cancelReadCard() {
        if (reader == null) {
            return;
        }

        try {
            // Exceptions from cancel are swallowed; the outcome arrives through onReadCardFailed.
            reader.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * 增加一个解码服务器
     * 
     * @param ip IP地址
     * @param port 端口号
     */
    public void addSpecificServer(String ip, int port) {
        specificServers.add(new Server(ip, port));
    }

    /**
     * 清空特定的解码服务器
     */
    public void clearSpecificServer() {
        specificServers.clear();
    }

    /**
     * 是否以特定服务器为唯一解码服务器 <br/>
     * 默认不使用特定服务器
     */
    public void setUseSpecificServer(boolean value) {
        useSpecificServer = value;
    }

    /**
     * 设置接收识别结果的监听器
     */
    public void setListener(IDReaderListener listener) {
        this.listener = listener;
    }

    /**
     * 设置通信链路
     */
    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * 销毁实例
     */
    public void destroy() {
        if (reader == null) {
            return;
        }

        try {
            reader.cancel();
        } catch (Exception e) {
            return;
        }

        lock.lock();
        try {
            // Waits at most 550 ms for the cancel failure to be signalled, then returns either
            // way.
            condition.await(550, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lock.unlock();
    }

    @Override
    public void onReadCardFailed(String message) {
        synchronized (this) {
            // The field is cleared before the listener runs, so the listener can call
            // startReadCard again.
            reader = null;
        }
        notifyFailure(message);
    }

    @Override
    public void onReadCardSuccess(PersonInfo info) {
        synchronized (this) {
            reader = null;
        }
        if (null != listener) {
            listener.onReadCardSuccess(info);
        }
    }

    private void notifyFailure(String message) {
        // Wakes any waiting destroy before the listener runs.
        lock.lock();
        condition.signalAll();
        lock.unlock();
        if (null != listener) {
            listener.onReadCardFailed(message);
        }
    }
}
