package cn.almevik.androidsupport.cache;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SDCardUtils;
import cn.almevik.javasupport.utils.FileUtils;

/**
 * Folders for the library's own files (logs, crash reports) under the app's folder on the card.
 * Every path ends with a separator and is created when asked for.
 */
public class CacheManager {

    private static final class CacheManagerHolder {
        private static final CacheManager MANAGER = new CacheManager();
    }

    private CacheManager() {
    }

    public static CacheManager get() {
        return CacheManagerHolder.MANAGER;
    }

    public String getCacheRootPath() {
        String path = SDCardUtils.getSDCardPath() + ContextUtils.getSharedContext().getPackageName() + "/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    public String getLogCacheFolderPath() {
        String path = getCacheRootPath() + "Log/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }

    public String getCrashLogFolderPath() {
        String path = getCacheRootPath() + "CrashLog/";
        FileUtils.checkOrCreateFolder(path);
        return path;
    }
}
