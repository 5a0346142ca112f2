/*
 * Logs under the fixed tag "common" through the log that DeferObjectManager returns, with one
 * method per level.
 */
package cn.almevik.androidsupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class CommonLogUtils {

    private static final String tag="common";

    static {
        // The static block runs before the first logX call can reach the log, so this class is
        // always handed to addCurrentStackTraceClass before anything is logged through it.
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(CommonLogUtils.class);
    }

    public static void logI(Object obj) {
        DeferObjectManager.get().getLog().logI(tag,obj);
    }
    public static void logD(Object obj) {
        DeferObjectManager.get().getLog().logD(tag,obj);
    }
    public static void logV(Object obj) {
        DeferObjectManager.get().getLog().logV(tag,obj);
    }
    public static void logW(Object obj) {
        DeferObjectManager.get().getLog().logW(tag,obj);
    }
    public static void logE(Object obj) {
        DeferObjectManager.get().getLog().logE(tag,obj);
    }

}
