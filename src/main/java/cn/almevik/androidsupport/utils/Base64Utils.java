/*
 * Wraps Android's Base64 with the CRLF flag in both directions, so encoded output ends its lines
 * with CRLF.
 */
package cn.almevik.androidsupport.utils;

import android.util.Base64;

public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] binaryData) {
        return new String(Base64.encode(binaryData, Base64.CRLF));
    }

    public static byte[] decode(String base64EncodedString) {
        return Base64.decode(base64EncodedString.getBytes(), Base64.CRLF);
    }
}
