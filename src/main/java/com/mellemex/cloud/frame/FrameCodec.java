package com.mellemex.cloud.frame;

import java.nio.ByteBuffer;

/**
 * Frames exchanged with readers and the decoding server:
 * <pre>
 * 0      0xFF
 * 1..3   command (class, code, sub)
 * 4..5   payload length N, big-endian
 * 6..    payload (N bytes)
 * 6+N    checksum: XOR of bytes 1 .. 5+N
 * 7+N    0xAA
 * </pre>
 */
public class FrameCodec {

    public static final byte HEAD = (byte) 0xFF;
    public static final byte TAIL = (byte) 0xAA;

    /**
     * Total frame length from the header of a buffer in write mode (needs 6 bytes).
     */
    public static int readFrameLength(ByteBuffer buffer) {
        return (((buffer.get(4) & 0xFF) << 8) | (buffer.get(5) & 0xFF)) + 8;
    }

    /**
     * The reader's opening frame (02 07 A0), which carries the card serial number.
     */
    public static boolean isSpecialFrame(byte[] frame) {
        return frame.length >= 18 && frame[1] == 0x02 && frame[2] == 0x07 && frame[3] == (byte) 0xA0;
    }

    public static byte[] encode(int cls, int code, int sub, byte[] payload) {
        int n = payload == null ? 0 : payload.length;
        byte[] frame = new byte[n + 8];
        frame[0] = HEAD;
        frame[1] = (byte) cls;
        frame[2] = (byte) code;
        frame[3] = (byte) sub;
        frame[4] = (byte) (n >> 8);
        frame[5] = (byte) n;
        if (n > 0) {
            System.arraycopy(payload, 0, frame, 6, n);
        }
        frame[6 + n] = checksum(frame, n);
        frame[7 + n] = TAIL;
        return frame;
    }

    public static byte checksum(byte[] frame, int payloadLength) {
        byte sum = 0;
        for (int i = 1; i <= 5 + payloadLength; i++) {
            sum ^= frame[i];
        }
        return sum;
    }

    /**
     * The payload of a whole frame.
     */
    public static byte[] payload(byte[] frame) {
        byte[] payload = new byte[frame.length - 8];
        System.arraycopy(frame, 6, payload, 0, payload.length);
        return payload;
    }
}
