/*
 * Logs a tag and any message object at five levels, and registers classes by name for stack-trace
 * caller lookup.
 */
package cn.almevik.javasupport.log;

public interface ILogDefer {

    void addCurrentStackTraceClass(Class clazz);

    void logD(String tag, Object msg);

    void logE(String tag, Object msg);

    void logI(String tag, Object msg);

    void logV(String tag, Object msg);

    void logW(String tag, Object msg);
}
