/*
 * Base Application that subclasses complete by supplying apiLevel and isDebugger. onCreate
 * installs KillProcessUncaughtExceptionHandler and builds an AppConfiguration that uses
 * WriteLogUncaughtExceptionHandler. It then runs AppInitializer with LibCoreDeferObjectCreator.
 * Because the log handler is constructed after the kill handler, a crash is logged first and the
 * process is killed afterwards.
 */
package cn.almevik.libcore.common;

import android.app.Application;

import cn.almevik.javasupport.datamodel.enumerate.APILevel;
import cn.almevik.library.xutils.x;

/**
 * 基础配置信息
 */
public abstract class LibApplication extends Application{
    protected AppInitializer mAppInitializer;
    protected abstract APILevel apiLevel();
    protected abstract boolean isDebugger();

    /**
     * 构建初始化AppConfiguration并完成初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // This must be the default before WriteLogUncaughtExceptionHandler is constructed, because
        // that constructor captures the current default as the handler it forwards to.
        Thread.setDefaultUncaughtExceptionHandler(new KillProcessUncaughtExceptionHandler());
        AppConfiguration.Builder builder = AppConfiguration.Builder()
                .setDebugger(isDebugger())
                .setAPILevel(apiLevel())
                .setUncaughtExceptionHandler(new WriteLogUncaughtExceptionHandler());
        mAppInitializer = new AppInitializer(this,builder.build())
                .registerDeferObjectCreator(new LibCoreDeferObjectCreator())
                .initialize();

        x.Ext.init(this);
    }
}
