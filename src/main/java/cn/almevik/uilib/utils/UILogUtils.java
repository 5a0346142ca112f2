/*
 * Passes messages at five levels to the log from DeferObjectManager, all under the fixed tag "ui".
 */
package cn.almevik.uilib.utils;

import cn.almevik.javasupport.defer.DeferObjectManager;

public class UILogUtils
{
    private static final String tag = "ui";

    /**
     * This runs once when the class loads, so the registration always comes before any of the log
     * methods below is called.
     */
    static
    {
        DeferObjectManager.get().getLog().addCurrentStackTraceClass(UILogUtils.class);
    }

    public static void logI(Object os)
    {
        DeferObjectManager.get().getLog().logI(tag, os);
    }

    public static void logD(Object os)
    {
        DeferObjectManager.get().getLog().logD(tag, os);
    }

    public static void logV(Object os)
    {
        DeferObjectManager.get().getLog().logV(tag, os);
    }

    public static void logW(Object os)
    {
        DeferObjectManager.get().getLog().logW(tag, os);
    }

    public static void logE(Object os)
    {
        DeferObjectManager.get().getLog().logE(tag, os);
    }
}
