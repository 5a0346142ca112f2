package cn.almevik.androidsupport.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * External storage location.
 */
public class SDCardUtils {

    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Folder on the card the app may write without a storage permission (its own external files
     * folder), ending with a separator. Without a mounted card the internal files folder is used.
     */
    public static String getSDCardPath() {
        Context context = ContextUtils.getSharedContext();
        File root = null;
        if (isSDCardEnable()) {
            root = context.getExternalFilesDir(null);
        }
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator;
    }
}
