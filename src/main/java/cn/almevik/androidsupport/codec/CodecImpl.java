/*
 * Implements ICodec by handing each call, unchanged, to a static helper: MD5Utils for hashing,
 * Base64Utils for encoding and decoding, and GZipUtils for compressing and decompressing.
 */
package cn.almevik.androidsupport.codec;

import cn.almevik.androidsupport.utils.Base64Utils;
import cn.almevik.androidsupport.utils.GZipUtils;
import cn.almevik.androidsupport.utils.MD5Utils;
import cn.almevik.javasupport.codec.ICodec;

public class CodecImpl implements ICodec {
    @Override
    public String md5Encode(String originalStr) {
        return MD5Utils.md5Encode(originalStr);
    }

    @Override
    public String base64Encode(byte[] byteArrays) {
        return Base64Utils.encode(byteArrays);
    }

    @Override
    public byte[] base64Decode(String base64EncodeStr) {
        return Base64Utils.decode(base64EncodeStr);
    }

    @Override
    public byte[] gzip(byte[] bytes) {
        // Results and behavior on null or malformed input come entirely from the utility classes;
        // nothing is checked or caught here.
        return GZipUtils.zip(bytes);
    }

    @Override
    public byte[] unzip(byte[] bytes) {
        return GZipUtils.unzip(bytes);
    }
}
