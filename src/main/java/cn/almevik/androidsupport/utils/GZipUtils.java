/*
 * Compresses and decompresses byte arrays in memory with GZIP, copying through a 1024-byte buffer.
 * Each IOException is printed and turned into an empty array, and unzipToString decodes the
 * unzipped bytes as UTF-8.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.utils.CloseableUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {
    /**
     * 把bytes压缩成bytes
     *
     */
    public static byte[] zip(byte[] bs) {
        // Null input gives an empty array rather than the GZIP encoding of no bytes.
        if (bs == null){
            return new byte[0];
        }

        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;

        try {
            bais = new ByteArrayInputStream(bs);
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);

            byte[] buf = new byte[1024];
            int read = 0;

            while ((read = bais.read(buf)) != -1) {
                gzip.write(buf, 0, read);
            }
            // finish writes the remaining compressed data and the trailer into baos without
            // closing it; without this call, toByteArray would return an incomplete stream.
            gzip.finish();
            return baos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];

        } finally {
            CloseableUtils.close(bais);
            CloseableUtils.close(baos);
            CloseableUtils.close(gzip);
        }


    }


    /**
     * 把bytes解压缩成bytes
     *
     */
    public static byte[] unzip(byte[] bs) {

        ByteArrayInputStream bais = null;
        GZIPInputStream gzip = null;

        try {
            bais = new ByteArrayInputStream(bs);
            // The GZIPInputStream constructor reads the header at once, so input that is not GZIP
            // fails here and the method returns an empty array.
            gzip = new GZIPInputStream(bais);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read = 0;

            while ((read = gzip.read(buf)) != -1) {
                baos.write(buf, 0, read);
            }
            return baos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];

        } finally {
            CloseableUtils.close(bais);
            CloseableUtils.close(gzip);
        }


    }

    public static String unzipToString(byte[] bs) {
        try {
            // Because unzip returns an empty array on failure, bad input gives an empty string
            // here rather than null; null comes only if UTF-8 is unsupported.
            return new String(unzip(bs), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

}
