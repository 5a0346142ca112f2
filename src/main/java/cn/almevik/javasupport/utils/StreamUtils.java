package cn.almevik.javasupport.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 流处理Utility
 */
public class StreamUtils {

    /**
     * 从inputStream读取所有字节集合。为节省内存，应该尽可能不使用这种方式。
     *
     * @param in 输入流
     * @param needClose 读完后是否关闭输入流
     * @return 从inputStream读取到的字节数据集，如果给定的inputStream为null或读取出错则返回null。
     */
    public static byte[] getBytes(InputStream in, boolean needClose) {
        if (in == null)
            return null;

        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int readNum = 0;
            // Stops on any read result of 0 or less, not only -1.
            while ((readNum = in.read(buf)) > 0) {
                out.write(buf, 0, readNum);
                out.flush();
            }

            if (needClose) {
                // The stream is closed here after reading, or in the catch block when an
                // exception occurs; any exception gives null.
                in.close();
            }
            return out.toByteArray();
        } catch (Exception e) {
            if (needClose) {
                CloseableUtils.close(in);
            }
        } finally {
            CloseableUtils.close(out);
        }
        return null;
    }

}
