/*
 * Performs application startup from Application.onCreate. registerDeferObjectCreator must be
 * called before initialize, because initialize consumes the stored creator. initialize runs three
 * steps in order. First it stores the application context in ContextUtils. Then it publishes the
 * AppConfiguration into the singleton, the JavaSupportSettings flags and the default
 * uncaught-exception handler. Finally it registers the creator and the Android services through
 * AndroidSupport.startUp.
 */
package cn.almevik.libcore.common;

import android.app.Application;
import android.content.Context;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.client.JavaSupportSettings;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.defer.JavaDeferObjectCreator;

/**
 * 用于在Application的oncreate中完成初始化
 */
public class AppInitializer {
    Application application;
    AppConfiguration appConfiguration;
    JavaDeferObjectCreator creator;
    public AppInitializer(Application application, AppConfiguration appConfiguration) {
        this.application = application;
        this.appConfiguration =appConfiguration;
    }

    /**
     * 获取App的Context
     */
    public Context getApplicationContext(){
        return application.getApplicationContext();
    }

    /**
     * 执行初始化
     */
    public AppInitializer initialize(){
        initAppContext();
        initAppConfigure();
        initJavaSupportDeferObject();
        return this;
    }

    public AppInitializer registerDeferObjectCreator(JavaDeferObjectCreator creator){
        this.creator = creator;
        return this;
    }

    private void initAppContext(){
        ContextUtils.context = getApplicationContext();
    }
    private void initAppConfigure(){
        AppConfiguration.get().register(appConfiguration);
        JavaSupportSettings.printLogInConsole = appConfiguration.isDebugger();
        // Debug mode turns file logging on even when the configuration's writeLogToFile flag is
        // false.
        JavaSupportSettings.writeLogToFile = appConfiguration.isWriteLogToFile() || appConfiguration.isDebugger();
        JavaSupportSettings.APILEVEL = appConfiguration.getAPILevel();
        // Replaces the process-wide default handler with the configured one, which is null if the
        // builder never set it. In LibApplication this is the WriteLogUncaughtExceptionHandler,
        // which already installed itself when constructed.
        Thread.setDefaultUncaughtExceptionHandler(appConfiguration.getUncaughtExceptionHandler());
    }

    private void initJavaSupportDeferObject() {
        // Without a creator, only the AndroidSupport services are registered.
        if(creator != null)
            Creators.get().registerDeferObjectCreator(creator);
        AndroidSupport.startUp();
    }

}
