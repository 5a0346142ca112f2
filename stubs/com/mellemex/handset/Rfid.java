// Stand-in for the handset RFID security module of the ID reader SDK (a device, not available
// here). It passes frame data through unchanged.
package com.mellemex.handset;

public class Rfid {

    /**
     * The frame with length bytes from offset prepared for the server; here unchanged.
     */
    public static byte[] setFEValue(int length, int offset, byte[] frame) {
        return frame;
    }

    /**
     * The length bytes of the frame from offset.
     */
    public static byte[] getFEValue(int length, int offset, byte[] frame) {
        byte[] out = new byte[length];
        System.arraycopy(frame, offset, out, 0, length);
        return out;
    }
}
