/*
 * Registers the Android implementations of logging, JSON parsing, UI-thread execution,
 * configuration, URL access and codec when startUp runs. The UI-thread executor goes to UIThread,
 * and the other services go to the shared DeferObjectManager. AppInitializer calls startUp at the
 * end of its initialization, after any app-level creator has been registered with Creators.
 */
package cn.almevik.libcore.common;

import cn.almevik.androidsupport.codec.CodecImpl;
import cn.almevik.androidsupport.defer.config.AppConfig;
import cn.almevik.androidsupport.http.AndroidUrlAccess;
import cn.almevik.androidsupport.json.JSONParseImpl;
import cn.almevik.androidsupport.log.AndroidWriteLog;
import cn.almevik.androidsupport.thread.UIThreadExecutor;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.javasupport.thread.UIThread;

/**
 * 注册AJava-support需要的属性
 */
public class AndroidSupport {
    /**
     * Each register step constructs a new implementation object, so calling startUp again
     * registers fresh instances.
     */
    public static void startUp(){
        registerLogger();
        registerJSONParse();
        registerUIThread();
        registerConfig();
        registerUrlAccess();
        registerCodec();
        registerDeferObjectCreator();
    }

    private static void registerDeferObjectCreator(){
    }

    private static void registerCodec(){
        DeferObjectManager.get().registerCodec(new CodecImpl());
    }

    private static void registerJSONParse(){
        DeferObjectManager.get().registerJSONParse(new JSONParseImpl());
    }

    private static void registerLogger(){
        DeferObjectManager.get().registerLog(new AndroidWriteLog());
    }
    private static void registerConfig(){
        DeferObjectManager.get().registerConfig(new AppConfig());
    }
    private static void registerUrlAccess(){
        DeferObjectManager.get().registerUrlAccess(new AndroidUrlAccess());
    }

    private static void registerUIThread(){
        // The executor is registered statically on UIThread, not through DeferObjectManager.
        UIThread.registerExecutor(new UIThreadExecutor());
    }
}
