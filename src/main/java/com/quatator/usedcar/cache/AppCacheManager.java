/*
 * Builds paths for cached files under a per-app folder on external storage, through one shared
 * instance from get(). Every getter first calls getUsedCarCacheDirPath, which creates that folder
 * if needed, then appends a file or subfolder name.
 */
package com.quatator.usedcar.cache;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.SDCardUtils;
import cn.almevik.javasupport.utils.FileUtils;

/**
 * 应用的缓存管理器，提供各类缓存文件的存储路径
 */

public class AppCacheManager {

    private static final class AppCacheManagerHolder {
        private static final AppCacheManager MANAGER = new AppCacheManager();
    }

    private AppCacheManager() {
    }

    public static AppCacheManager get() {
        return AppCacheManagerHolder.MANAGER;
    }

    /**
     * 获取二手车缓存文件夹的存储路径，不存在时创建
     */
    public String getUsedCarCacheDirPath() {
        // The path is rebuilt and checked on each call, so a folder deleted at runtime is created
        // again by the next caller.
        String cachePath = SDCardUtils.getSDCardPath() + ContextUtils.getSharedContext().getPackageName() + "/UsedCar/";
        FileUtils.checkOrCreateFolder(cachePath);
        return cachePath;
    }

    /**
     * 获取蓝牙图片的存储路径
     */
    public String getBluetoothPicPath() {
        // Only the path is returned; the file itself is not created here.
        String path = AppCacheManager.get().getUsedCarCacheDirPath() + "idcard.jpg";
        return path;
    }

    /**
     * 获取身份证正面图片的本地存储路径
     */
    public String getIdCardFrontPicPath() {
        return get().getUsedCarCacheDirPath() + "idcardfront.jpg";
    }

    /**
     * 获取用户照片缓存的文件夹，不存在时创建
     */
    public String getUserPhotoPicPath() {
        String cachePath = AppCacheManager.get().getUsedCarCacheDirPath() + "UserPhoto/";
        FileUtils.checkOrCreateFolder(cachePath);
        return cachePath;
    }
}
