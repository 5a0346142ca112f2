package com.mellemex.cloud.common.util;

/**
 * Card commands (ISO 7816 APDUs) the NFC link sends to the identity card.
 */
public class CommandSequence {

    /**
     * Tag of this reader kind, sent to the server in the opening frame (14 bytes).
     */
    public static final byte[] startCodeA = "MELLEMEX-NFC01".getBytes();
    /** SELECT MF */
    public static final byte[] startCodeB = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x3F, 0x00};
    /** SELECT the card's application directory */
    public static final byte[] startCodeC = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, (byte) 0xDF, 0x01};
    /** GET UID: 8 bytes of card serial */
    public static final byte[] startCodeD = {0x00, 0x36, 0x00, 0x00, 0x08};
    /** SELECT the data file */
    public static final byte[] startCodeE = {0x00, (byte) 0xA4, 0x00, 0x00, 0x02, 0x00, 0x01};
    /** GET CHALLENGE */
    public static final byte[] startCodeF = {0x00, (byte) 0x84, 0x00, 0x00, 0x08};
    /** GET RESPONSE after the server's authentication */
    public static final byte[] startCodeG = {0x00, (byte) 0xC0, 0x00, 0x00, 0x08};

    /** READ BINARY of the data file in blocks; the last block is startCodeH. */
    private static final int FILE_SIZE = 1296;
    private static final int BLOCK = 0xD0;
    private static final byte[][] READS = buildReads();
    public static final byte[] startCodeH = READS[READS.length - 1];

    private static int index = 0;

    private static byte[][] buildReads() {
        int count = (FILE_SIZE + BLOCK - 1) / BLOCK;
        byte[][] reads = new byte[count][];
        for (int i = 0; i < count; i++) {
            int offset = i * BLOCK;
            int le = Math.min(BLOCK, FILE_SIZE - offset);
            reads[i] = new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, (byte) le};
        }
        return reads;
    }

    public static synchronized void reset() {
        index = 0;
    }

    public static synchronized boolean hasMore() {
        return index < READS.length;
    }

    /**
     * The next read command; past the end it repeats the last one.
     */
    public static synchronized byte[] nextCommand() {
        if (index >= READS.length) {
            return startCodeH;
        }
        return READS[index++];
    }
}
