/*
 * Forwards each log call, with the caller's own tag, to the log that DeferObjectManager returns at
 * call time. Unlike CommonLogUtils, it takes a tag per call and registers nothing when the class
 * loads.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class LogUtils {

    public static void logI(String tag, Object obj) {
        DeferObjectManager.get().getLog().logI(tag,obj);
    }
    public static void logD(String tag, Object obj) {
        DeferObjectManager.get().getLog().logD(tag,obj);
    }
    public static void logV(String tag, Object obj) {
        DeferObjectManager.get().getLog().logV(tag,obj);
    }
    public static void logW(String tag, Object obj) {
        DeferObjectManager.get().getLog().logW(tag,obj);
    }
    public static void logE(String tag, Object obj) {
        DeferObjectManager.get().getLog().logE(tag,obj);
    }

}
