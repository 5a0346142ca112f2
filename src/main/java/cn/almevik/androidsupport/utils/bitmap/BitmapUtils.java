package cn.almevik.androidsupport.utils.bitmap;

import android.graphics.Bitmap;

import cn.almevik.javasupport.utils.CloseableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps as JPEG files.
 */
public class BitmapUtils {

    public static boolean writeToFile(String path, Bitmap bitmap) {
        return writeToFile(path, bitmap, 100);
    }

    /**
     * Writes the bitmap as JPEG with the given quality (0-100), creating the parent folder and
     * replacing an existing file. A null bitmap writes nothing and gives false.
     */
    public static boolean writeToFile(String path, Bitmap bitmap, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, false);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            CloseableUtils.close(out);
        }
    }
}
