/*
 * Runs one card read as a background thread that relays frames between a reader device link and a
 * remote decoding server. run checks the link, gets a device id, refreshes and picks the server
 * list, starts the device and connects to the first reachable server. It then loops: each complete
 * link frame goes up the socket, and each complete server frame is either written back to the
 * device or, when it carries a result, parsed into person info. Reported outcomes go to a notifier
 * thread, which calls release to stop the loop, join this thread and close the socket before
 * calling the callback. The caller fills in link, callback, linkType and the server fields before
 * start.
 */
package com.mellemex.cloud.common.reader;

import android.content.Context;
import android.util.Log;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.mellemex.cloud.common.entity.Server;
import com.mellemex.cloud.common.link.ExNFCLink;
import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.util.DeviceSession;
import com.mellemex.cloud.common.util.PersonInfoParser;
import com.mellemex.cloud.common.util.ProtocolUtil;
import com.mellemex.cloud.common.util.ServerRegistry;
import com.mellemex.cloud.frame.FrameCodec;
import com.mellemex.handset.Rfid;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardReadThread extends Thread {

    /**
     * Log tag
     */
    private static String logTag = "a";

    /**
     * 本次读卡使用的服务器列表
     */
    private List<Server> servers = new ArrayList<Server>();

    /**
     * 开发者预配置的服务器列表
     */
    List<Server> configuredServers = new ArrayList<Server>();

    /**
     * 是否使用用户预配置的服务器
     */
    boolean useSpecificServer = false;

    /**
     * 联线服务器的 Socket
     */
    private Socket socket = null;

    /**
     * Socket 的 InputStream
     */
    private InputStream socketIn = null;

    /**
     * Socket 的 OutputStream
     */
    private OutputStream socketOut = null;

    /**
     * 读卡线程取消标志，true 表示线程已取消
     */
    private volatile boolean stopped = false;

    /**
     * 设备通信链路
     */
    Link link = null;

    /**
     * 读卡回调接口
     */
    ReadCardCallback callback = null;

    /**
     * 应用 Context
     */
    private Context context;

    /**
     * Link 数据缓冲区
     */
    private ByteBuffer linkBuffer;

    /**
     * Server 数据缓冲区
     */
    private ByteBuffer serverBuffer;

    /**
     * 设备 ID
     */
    private String deviceId = "";

    /**
     * guid
     */
    private String guid = "";

    /**
     * 链路类型 new_android / new_nfc
     */
    String linkType = "";

    /**
     * Shared scratch array for link reads and socket reads; each read's bytes are copied into
     * linkBuffer or serverBuffer before the next read reuses it.
     */
    private byte[] readBuffer = null;
    private int lastReadCount = -1;
    /**
     * Length of the frame being assembled from the link, or -1 while not yet known; it is reset to
     * -1 after each frame is sent.
     */
    private int upFrameLength = -1;
    private int downFrameLength = -1;
    /**
     * Counts matching result frames that fall short of the success size; the fourth one ends the
     * read.
     */
    private int retryCount = 0;

    /**
     * Each assembly buffer holds 4096 bytes; a frame that doesn't fit makes put throw, and the
     * read ends with an overflow failure.
     */
    public CardReadThread(Context context) {
        this.context = context;
        linkBuffer = ByteBuffer.allocateDirect(4096);
        serverBuffer = ByteBuffer.allocateDirect(4096);
        readBuffer = new byte[1024];
    }

    /**
     * 报告失败
     * 
     * @param message
     */
    private void reportFailure(String message) {
        // Delivered on a new thread because the notifier's release joins this thread; every caller
        // returns from run right after this, so that join can finish.
        new CardFailureNotifier(this, message).start();
    }

    @Override
    public void run() {

        // 1. 判断 Link 是否有效
        if (link == null) {
            reportFailure("没有注入Link");
            return;
        }
        if (!link.isConnected()) {
            reportFailure("没有与设备建立连接");
            return;
        }

        // 2. 获取唯一标识号
        try {
            // NFC links take the id from the phone via the context; other links ask the attached
            // device, and a null info map counts as failure.
            if (link instanceof ExNFCLink) {
                deviceId = ProtocolUtil.getDeviceUuid(context);
            } else {
                Map<String, String> deviceInfo = DeviceSession.getDeviceInfo(link);
                if (deviceInfo == null) {
                    reportFailure("获取设备信息失败");
                    return;
                }
                deviceId = deviceInfo.get("DEVICE_ID_KEY");
            }
        } catch (Exception e) {
            reportFailure("获取设备信息失败");
            return;
        }

        // 3. 更新服务器列表
        try {
            ServerRegistry.refreshServers(linkType, deviceId);
        } catch (Exception e) {
            reportFailure(e.getMessage());
            return;
        }

        // 4. 整理服务器列表
        servers.clear();
        // With useSpecificServer set, only the caller's copied servers are used and the registry
        // is ignored; either way an empty list ends the read.
        if (useSpecificServer) {
            servers.addAll(configuredServers);
        } else {
            servers.addAll(ServerRegistry.getServers());
        }
        if (servers.isEmpty()) {
            reportFailure("没有可用的解码服务器");
            return;
        }

        // 5. 启动读卡器
        if (!(link instanceof ExNFCLink)) {
            if (!DeviceSession.startDevice(link)) {
                reportFailure("启动读卡器失败");
                return;
            }
        }

        // 6. 连接服务器
        for (Server server : servers) {
            // Servers are tried in list order with a 2000 ms connect timeout each; the first one
            // that connects ends the loop.
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(server.getIp(), server.getPort()), 2000);
                socket.setTcpNoDelay(true);
                socketIn = socket.getInputStream();
                socketOut = socket.getOutputStream();
                break;
            } catch (Exception e) {
                // On failure whatever was opened is closed and all three fields are reset to null,
                // so a null socket after the loop means no server was reached.
                try {
                    socketIn.close();
                } catch (Exception e2) {
                    Log.e(logTag, Log.getStackTraceString(e2));
                } finally {
                    socketIn = null;
                }
                try {
                    socketOut.close();
                } catch (Exception e2) {
                    Log.e(logTag, Log.getStackTraceString(e2));
                } finally {
                    socketOut = null;
                }
                try {
                    socket.close();
                } catch (Exception e2) {
                    Log.e(logTag, Log.getStackTraceString(e2));
                } finally {
                    socket = null;
                }
            }
        }
        if (socket == null) {
            reportFailure("连接解码服务器失败");
            return;
        }

        // 7. 循环处理数据
        long lastTime = System.currentTimeMillis();
        while (true) {
            // 7.0 是否取消
            if (stopped) {
                break;
            }

            // 7.1 从 Link 读取数据
            try {
                lastReadCount = link.read(readBuffer);
            } catch (Exception e) {
                reportFailure("读卡出现异常:" + e.getMessage());
                return;
            }
            if (lastReadCount >= 0) {
                try {
                    linkBuffer.put(readBuffer, 0, lastReadCount);
                } catch (Exception e) {
                    reportFailure("设备链路缓冲区溢出");
                    return;
                }

                // 识别帧长
                if (upFrameLength < 0 && linkBuffer.position() >= 6) {
                    upFrameLength = FrameCodec.readFrameLength(linkBuffer);
                }

                // 接收完整的帧
                if (upFrameLength > 0 && linkBuffer.position() >= upFrameLength) {
                    // 把缓冲区切换到读模式
                    linkBuffer.flip();

                    // 读一帧数据
                    byte[] frame = new byte[upFrameLength];
                    // For example, with 30 bytes buffered and a 20-byte frame, flip sets limit 30
                    // and position 0, get takes bytes 0 to 19, and compact moves the other 10 to
                    // the front.
                    linkBuffer.get(frame, 0, frame.length);

                    // 特殊帧：记录 guid 并改写帧数据
                    if (FrameCodec.isSpecialFrame(frame)) {
                        // The guid is taken before the frame is rewritten and is later copied into
                        // the parsed person info.
                        guid = PersonInfoParser.getCardNumber(frame);
                        frame = Rfid.setFEValue(upFrameLength - 8 + 1, 6, frame);
                    }

                    // 上行到服务器
                    try {
                        socketOut.write(frame);
                    } catch (Exception e) {
                        Log.e(logTag, Log.getStackTraceString(e));
                        reportFailure("上传数据至解码服务器失败");
                        return;
                    }

                    // 下一帧数据
                    upFrameLength = -1;
                    // Leftover bytes are kept; if they already hold a full frame, it is sent on
                    // the next pass, since a zero-byte read still runs these checks.
                    linkBuffer.compact();
                }
            }

            // 7.1.1 判断是否超时
            if (System.currentTimeMillis() - lastTime > 5 * 1000) {
                // Five seconds with no bytes from the server ends the read, even while link data
                // keeps arriving.
                reportFailure("从服务器接收数据超时");
                return;
            }

            // 7.2 从 Server 读取数据
            try {
                // available() keeps the socket read from blocking, so the link keeps being polled;
                // with nothing pending, framing still runs on buffered bytes.
                if (socketIn.available() > 0) {
                    lastReadCount = socketIn.read(readBuffer);
                } else {
                    lastReadCount = 0;
                }
                if (lastReadCount > 0) {
                    lastTime = System.currentTimeMillis();
                }
            } catch (Exception e) {
                reportFailure("从解码服务器接收数据异常");
                return;
            }
            if (lastReadCount >= 0) {
                try {
                    serverBuffer.put(readBuffer, 0, lastReadCount);
                } catch (Exception e) {
                    reportFailure("网络缓冲区溢出");
                    return;
                }

                // 识别帧长
                if (downFrameLength < 0 && serverBuffer.position() >= 6) {
                    downFrameLength = FrameCodec.readFrameLength(serverBuffer);
                }

                // 接收完整的帧
                if (downFrameLength > 0 && serverBuffer.position() >= downFrameLength) {
                    // 把缓冲区切换到读模式
                    serverBuffer.flip();

                    // 读一帧数据
                    byte[] frame = new byte[downFrameLength];
                    serverBuffer.get(frame, 0, frame.length);

                    // 判断是否识别成功
                    boolean success = false;
                    // Frames of 1000 bytes or more with bytes 1 and 2 equal to 0x09 and 0x02 are a
                    // success; matching frames of 19 to 999 bytes count as a retry; all others are
                    // passed to the device.
                    if (frame.length >= 6) {
                        if (frame.length >= 1000) {
                            if ((frame[1] == 0x09) && (frame[2] == 0x02)) {
                                success = true;
                            }
                        } else if (frame.length >= 19) {
                            if ((frame[1] == 0x09) && (frame[2] == 0x02)) {
                                // 尝试重新识别
                                retryCount++;
                                // retryCount goes to 1, 2 and 3 while the frame is still forwarded
                                // to the device; the fourth such frame ends the read.
                                if (retryCount > 3) {
                                    reportFailure("读卡失败，达到最大重试次数");
                                    return;
                                }
                            }
                        }
                    }

                    // 发送结果到设备
                    if (success) {
                        // 解析
                        byte[] data = Rfid.getFEValue(frame.length - 7, 6, frame);
                        // The parser gets a slice whose offset comes from the frame length; a null
                        // result is reported as a parse failure.
                        PersonInfo info = PersonInfoParser.parsePersonInfo(data);
                        if (info == null) {
                            reportFailure("解析身份信息错误");
                            return;
                        }

                        // 填充GUID字段
                        info.setGuid(guid);

                        // 报告成功
                        new CardSuccessNotifier(this, info).start();
                        // Returning lets the success notifier's join finish, as with failures.
                        return;
                    } else {
                        try {
                            // Each non-success frame, retry frames included, is written back to
                            // the device link.
                            link.write(frame, 0, downFrameLength);
                        } catch (Exception e) {
                            reportFailure("下行数据至设备失败:" + e.getMessage());
                            return;
                        }
                    }

                    // 下一帧数据
                    downFrameLength = -1;
                    serverBuffer.compact();
                }
            }
        }
    }

    /**
     * Cancel doesn't touch the loop directly: it reports a cancel failure, and that notifier's
     * release sets stopped and waits for the loop to see it.
     */
    public final void cancel() {
        reportFailure("读卡被取消");
    }

    /**
     * Runs on a notifier thread, never on the reader thread itself, because a thread that joins
     * itself never returns.
     */
    public final void release() {

        // 标志取消读卡
        stopped = true;

        // 等待读卡线程退出
        try {
            this.join();
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }

        // 销毁 Socket InputStream
        try {
            if (socketIn != null) {
                socketIn.close();
            }
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }
        try {
            if (socketOut != null) {
                socketOut.close();
            }
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }

        // 销毁 Socket
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
        }

        // Reached even when a close above fails, since each failure is only logged.
        DeviceSession.probeDevice(link);
    }

    /**
     * 读卡回调接口
     */
    public interface ReadCardCallback {
        void onReadCardFailed(String message);

        void onReadCardSuccess(PersonInfo info);
    }
}
