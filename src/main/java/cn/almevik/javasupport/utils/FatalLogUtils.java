/*
 * Writes objects as error-level entries under the "fatal" tag through the shared deferred log. It
 * registers itself with that log when the class first loads.
 */
package cn.almevik.javasupport.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

/**
 * Emergent situation log
 */
public class FatalLogUtils {
    private static final String tag = "fatal";

    static {
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(FatalLogUtils.class);
    }

    public static void log(Object obj) {
        DeferObjectManager.get().getLog().logE(tag, obj);
    }

}
