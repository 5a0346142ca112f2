/*
 * Reads and writes short framed payloads over a Link on the caller's thread. write wraps a padded
 * payload in a 4-byte header and a trailing zero, with byte 2 set to the total length minus one.
 * read polls the link for up to 3 s, uses the same rule to find the frame end, and passes the
 * payload through ProtocolUtil.swapHeadTail. destory raises a flag that stops read.
 */
package com.mellemex.cloud.common.reader;

import android.util.Log;

import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.common.util.BufferUtil;
import com.mellemex.cloud.common.util.ProtocolUtil;

import java.nio.ByteBuffer;

public class SIMReader {
    private Link link = null;
    /**
     * Never reset, so after destory every read returns null.
     */
    private volatile boolean stopped = false;
    private ByteBuffer buffer = null;
    private byte[] readBuffer = new byte[2048];
    public static final String tag = "SIMReader";

    public SIMReader() {
        buffer = ByteBuffer.allocateDirect(4096);
    }

    public void destory() {
        stopped = true;
    }

    public byte[] read() {

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            return null;
        }

        long lastTime = System.currentTimeMillis();
        int frameLength = -1;
        byte[] result = null;

        while (true) {
            if (stopped) {
                break;
            }
            // The 3 s limit runs from the start of the call, not from the last byte; buffered
            // bytes are dropped on timeout.
            if (System.currentTimeMillis() - lastTime > 3 * 1000) {
                buffer.clear();
                break;
            }

            int count = 0;
            try {
                count = link.read(readBuffer);
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));
                buffer.clear();
                break;
            }
            try {
                buffer.put(readBuffer, 0, count);
            } catch (Exception e) {
                Log.e(tag, Log.getStackTraceString(e));
            }

            // 识别帧长
            if (frameLength < 0) {
                if (buffer.position() >= 4) {
                    // Absolute get of byte 2, so the position doesn't move; for example, 0x0A
                    // gives an 11-byte frame, and lengths under 5 are rejected.
                    frameLength = (buffer.get(2) & 0x000000FF) + 1;
                    if (frameLength < 5) {
                        Log.e(tag, "invalid frame length: " + frameLength);
                        buffer.clear();
                        break;
                    }
                }
            }
            if (frameLength > 0) {
                if (buffer.position() >= frameLength) {
                    buffer.flip();
                    byte[] frame = new byte[frameLength];
                    buffer.get(frame, 0, frameLength);
                    Log.e(tag, "[ UP ]" + BufferUtil.dump(frame, " "));
                    // The payload skips the 4 header bytes and the last byte: an 11-byte frame
                    // yields 6 bytes, from index 4 to 9.
                    byte[] uuid = new byte[frameLength - 5];
                    System.arraycopy(frame, 4, uuid, 0, uuid.length);
                    result = ProtocolUtil.swapHeadTail(uuid);
                    // Bytes past this frame are kept, and the next call reads its length from
                    // them.
                    buffer.compact();
                    break;
                }
            }
        }

        return result;
    }

    public void setLink(Link link) throws Exception {
        if (!(link.isConnected())) {
            throw new Exception("该Link实例尚未与设备建立连接");
        }
        this.link = link;
    }

    public void write(byte[] data, int offset, int length) {
        byte[] uuid = new byte[length];
        System.arraycopy(data, offset, uuid, 0, length);
        uuid = ProtocolUtil.insertPadByte(uuid);

        byte[] frame = new byte[4 + 1 + uuid.length];
        frame[0] = 0x1D;
        frame[1] = 0x12;
        // A 6-byte padded payload gives 10 here and an 11-byte frame, matching read's
        // length-plus-one rule.
        frame[2] = (byte) (uuid.length + 4);
        frame[3] = 0x01;
        System.arraycopy(uuid, 0, frame, 4, uuid.length);
        frame[frame.length - 1] = 0x00; // 注意补0字节算在内
        Log.e(tag, "[DOWN]" + BufferUtil.dump(frame, " "));
        try {
            link.write(frame, 0, frame.length);
        } catch (Exception e) {
            // Write failures are only logged; the caller is not told.
            Log.e(tag, Log.getStackTraceString(e));
        }
    }
}
