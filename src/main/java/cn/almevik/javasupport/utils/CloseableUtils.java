package cn.almevik.javasupport.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet close for streams and writers in finally blocks.
 */
public class CloseableUtils {

    /**
     * Closes the object if it is not null; an IOException while closing is printed and dropped.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
