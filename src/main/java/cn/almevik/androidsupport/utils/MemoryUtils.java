/*
 * Reads memory and storage figures from ActivityManager and StatFs and returns them as whole
 * megabytes, truncated by integer division. Internal figures come from the data partition. Card
 * figures come from external storage and are 0 when it is not mounted.
 */
package cn.almevik.androidsupport.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Memory and storage sizes for log headers, all in MB.
 */
public class MemoryUtils {

    /**
     * 1,048,576 bytes; for example, 1,572,864 available bytes are reported as 1.
     */
    private static final long MB = 1024 * 1024;

    /**
     * Memory the system reports as available to start new processes.
     */
    public static long getFreeMemoryInfo() {
        Context context = ContextUtils.getSharedContext();
        // Without a shared context this returns 0 instead of failing.
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem / MB;
    }

    public static long getAvailableInternalMemorySize() {
        // getAvailableBytes counts only the space usable by the app, which can be less than the
        // free space on the partition.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / MB;
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getTotalBytes() / MB;
    }

    /**
     * 0 when no card is mounted.
     */
    public static long getSDAvailaleSize() {
        if (!SDCardUtils.isSDCardEnable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() / MB;
    }

    public static long getSDTotalSize() {
        if (!SDCardUtils.isSDCardEnable()) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getTotalBytes() / MB;
    }
}
