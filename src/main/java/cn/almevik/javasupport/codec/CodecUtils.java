/*
 * Static facade that forwards each MD5, Base64 and gzip call to the ICodec held by
 * DeferObjectManager. registerCodec must run first: until then getCodec returns null and every
 * call here throws NullPointerException.
 */
package cn.almevik.javasupport.codec;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class CodecUtils {
    public static String md5Encode(String data) {
        return DeferObjectManager.get().getCodec().md5Encode(data);
    }

    public static String base64Encode(byte[] data) {
        return DeferObjectManager.get().getCodec().base64Encode(data);
    }

    public static byte[] base64Decode(String raw) {
        return DeferObjectManager.get().getCodec().base64Decode(raw);
    }

    public static byte[] gzip(byte[] data) {
        return DeferObjectManager.get().getCodec().gzip(data);
    }

    public static byte[] unzip(byte[] data) {
        return DeferObjectManager.get().getCodec().unzip(data);
    }
}
