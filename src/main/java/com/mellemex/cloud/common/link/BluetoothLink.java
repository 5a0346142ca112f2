/*
 * Connects to a remote Bluetooth device over an RFCOMM socket found by MAC address and serves its
 * streams as a Link. read and write use the streams that connect sets, so they need a successful
 * connect first. disconnect, and a failed connect, close and null the streams and the socket,
 * which is what lets connect run again.
 */
package com.mellemex.cloud.common.link;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothLink implements Link {
    // 日志标记
    public static final String tag = "BluetoothLink";

    // 蓝牙串口服务的UUID
    public static final java.util.UUID MY_UUID = java.util.UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 当前连接的蓝牙设备的mac地址
    private String macAddress = null;

    // 当前链路是否已连接
    private volatile boolean connected = false;


    // 蓝牙适配器
    private BluetoothAdapter adapter = null;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    /**
     * Non-null from the start of connect until disconnect or a failed connect; connect throws
     * while it is set.
     */
    private BluetoothSocket socket = null;

    /**
     * 初始化连接信息
     *
     * @param macAddress 连接的蓝牙设备的mac地址
     */
    public BluetoothLink(String macAddress) {
        // 获取蓝牙适配器
        adapter = BluetoothAdapter.getDefaultAdapter();
        this.macAddress = macAddress;
    }

    /**
     * Blocks in socket.connect() until the device accepts or the attempt fails.
     */
    @Override
    public void connect() throws Exception {
        // 检查mac是否正确
        if (macAddress == null) {
            throw new Exception("蓝牙设备MAC为NULL");
        }

        // 判断是否已经存在连接
        if (socket != null) {
            throw new Exception("已经存在一个连接，禁止再次建立连接");
        }

        // 判断蓝牙是否处于可用状态
        if (!adapter.isEnabled()) {
            // 链接失败
            throw new Exception("手机的蓝牙没有打开");
        }

        // 建立连接前停止设备搜索
        adapter.cancelDiscovery();

        // 重新建立连接
        try {
            // 获取远程蓝牙设备
            BluetoothDevice device = adapter.getRemoteDevice(macAddress);

            // 创建RFCOMM Socket
            socket = device.createRfcommSocketToServiceRecord(MY_UUID);

            // 连接对方
            socket.connect();

            // 获取输入/输出流
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();

            // Set only after both streams are obtained, so isConnected stays false during the
            // attempt.
            connected = true;
        } catch (Exception e) {
            // 关闭输入数据流
            try {
                inputStream.close();
            } catch (Exception ex) {
                Log.e(tag, Log.getStackTraceString(ex));
            } finally {
                inputStream = null;
            }

            // 关闭输出数据流
            try {
                outputStream.close();
            } catch (Exception ex) {
                Log.e(tag, Log.getStackTraceString(ex));
            } finally {
                outputStream = null;
            }

            // 关闭连接Socket
            try {
                socket.close();
            } catch (Exception ex) {
                Log.e(tag, Log.getStackTraceString(ex));
            } finally {
                socket = null;
            }
            // Rethrown after cleanup, so callers get the cause while every field is null again and
            // connect can be retried.
            throw e;
        }
    }

    /**
     * Closes each resource on its own and nulls it in finally, so one failed close is only logged
     * and the rest are still released; null fields are skipped, so repeated calls do nothing more.
     */
    @Override
    public void disconnect() {
        // 关闭输入数据流
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e(tag, Log.getStackTraceString(e));
            } finally {
                inputStream = null;
            }
        }

        // 关闭输出数据流
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Log.e(tag, Log.getStackTraceString(e));
            } finally {
                outputStream = null;
            }
        }

        // 关闭连接Socket
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(tag, Log.getStackTraceString(e));
            } finally {
                socket = null;
            }
        }

        connected = false;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    /**
     * Returns 0 instead of blocking when nothing is waiting; otherwise returns InputStream.read's
     * result, at most buffer.length bytes, or -1 at end of stream.
     */
    @Override
    public int read(byte[] buffer) throws Exception {
        // 读取需要谨慎，因为有可能阻塞
        if (inputStream.available() > 0) {
            return inputStream.read(buffer);
        }

        return 0;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws Exception {
        outputStream.write(buffer, offset, count);
    }
}
