/*
 * Static logging facade that forwards each object to the shared deferred log under the fixed
 * "http" tag, with one method per level.
 */
package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class HttpLogUtils {
    private static final String tag = "http";

    static {
        // Runs once when the class is first used, registering it with the log through
        // addCurrentStackTraceClass before any entry is written.
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(HttpLogUtils.class);
    }

    public static void logI(Object obj) {
        DeferObjectManager.get().getLog().logI(tag, obj);
    }

    public static void logD(Object obj) {
        DeferObjectManager.get().getLog().logD(tag, obj);
    }

    public static void logV(Object obj) {
        DeferObjectManager.get().getLog().logV(tag, obj);
    }

    public static void logW(Object obj) {
        DeferObjectManager.get().getLog().logW(tag, obj);
    }

    public static void logE(Object obj) {
        DeferObjectManager.get().getLog().logE(tag, obj);
    }

}
