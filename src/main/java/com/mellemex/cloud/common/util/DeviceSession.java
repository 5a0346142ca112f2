package com.mellemex.cloud.common.util;

import android.util.Log;

import com.mellemex.cloud.common.link.Link;
import com.mellemex.cloud.frame.FrameCodec;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Commands to a reader device (Bluetooth or OTG), in FrameCodec frames of class 0x01:
 * 01 01 00 asks for the device id (reply payload: the id in ASCII), 01 02 00 starts a read
 * (reply payload: one status byte, 0 = ready), 01 03 00 puts the reader back to idle (no reply).
 */
public class DeviceSession {

    private static final String tag = "DeviceSession";
    private static final long REPLY_TIMEOUT = 3000;

    public static Map<String, String> getDeviceInfo(Link link) throws Exception {
        link.write(FrameCodec.encode(0x01, 0x01, 0x00, null), 0, 8);
        byte[] reply = readReply(link, 0x01);
        if (reply == null || reply.length <= 8) {
            return null;
        }
        Map<String, String> info = new HashMap<String, String>();
        info.put("DEVICE_ID_KEY", new String(FrameCodec.payload(reply), "US-ASCII").trim());
        return info;
    }

    public static boolean startDevice(Link link) {
        try {
            link.write(FrameCodec.encode(0x01, 0x02, 0x00, null), 0, 8);
            byte[] reply = readReply(link, 0x02);
            return reply != null && reply.length > 8 && reply[6] == 0x00;
        } catch (Exception e) {
            Log.e(tag, Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Tells the reader the session is over. Errors are only logged.
     */
    public static void probeDevice(Link link) {
        if (link == null) {
            return;
        }
        try {
            link.write(FrameCodec.encode(0x01, 0x03, 0x00, null), 0, 8);
        } catch (Exception e) {
            Log.e(tag, Log.getStackTraceString(e));
        }
    }

    /**
     * Reads frames until one of class 0x01 with the given code arrives, or the timeout.
     */
    private static byte[] readReply(Link link, int code) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        byte[] chunk = new byte[1024];
        int frameLength = -1;
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < REPLY_TIMEOUT) {
            int count = link.read(chunk);
            if (count > 0) {
                buffer.put(chunk, 0, count);
            } else {
                Thread.sleep(10);
            }
            if (frameLength < 0 && buffer.position() >= 6) {
                frameLength = FrameCodec.readFrameLength(buffer);
            }
            if (frameLength > 0 && buffer.position() >= frameLength) {
                buffer.flip();
                byte[] frame = new byte[frameLength];
                buffer.get(frame);
                buffer.compact();
                frameLength = -1;
                if (frame[1] == 0x01 && frame[2] == (byte) code) {
                    return frame;
                }
            }
        }
        return null;
    }
}
