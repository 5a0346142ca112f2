/*
 * Contract for a pluggable codec supplying MD5, Base64 and gzip operations.
 */
package cn.almevik.javasupport.codec;

public interface ICodec {
    String md5Encode(String data);
    String base64Encode(byte[] data);
    byte[] base64Decode(String raw);
    byte[] gzip(byte[] data);
    byte[] unzip(byte[] data);
}
