package com.mellemex.cloud.common.util;

/**
 * Hex dumps for logs.
 */
public class BufferUtil {

    public static String dump(byte[] data, String separator) {
        return dump(data, 0, data == null ? 0 : data.length, separator);
    }

    public static String dump(byte[] data, int offset, int length, String separator) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + length && i < data.length; i++) {
            if (i > offset) {
                sb.append(separator);
            }
            sb.append(String.format("%02X", data[i] & 0xFF));
        }
        return sb.toString();
    }
}
