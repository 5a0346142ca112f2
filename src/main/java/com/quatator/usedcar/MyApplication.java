/*
 * Sets up process-wide services in onCreate, after the library base class's own setup. In order,
 * it sets up image loading, a global event listener, deferred-object creators and the URL access
 * used for requests, the SharedPreferences key class SPKeyPool, JPush and Baidu statistics. It
 * also reports APILevel.BETA and a debugger flag of true to LibApplication through the overridden
 * hooks.
 */
package com.quatator.usedcar;

import cn.jpush.android.api.JPushInterface;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.datamodel.enumerate.APILevel;
import cn.almevik.javasupport.defer.DeferObjectManager;
import cn.almevik.libcore.common.LibApplication;

import com.baidu.mobstat.StatService;
import com.quatator.usedcar.api.MyAndroidUrlAccess;
import com.quatator.usedcar.common.imageloader.loader.ImageLoader;
import com.quatator.usedcar.common.listener.AppDeferObjectCreator;
import com.quatator.usedcar.event.AppEventHandlers;
import com.quatator.usedcar.event.AppGlobalListener;
import com.quatator.usedcar.xutils.MyImageHttpManagerImpl;

public class MyApplication extends LibApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //注册图片加载库
        MyImageHttpManagerImpl.registerInstance();
        ImageLoader.init(getApplicationContext());


        //注册 应用内全局管理器
        AppEventHandlers.get().addListener(new AppGlobalListener());

        //初始化，异步任务注册等
        mAppInitializer
                .registerDeferObjectCreator(new AppDeferObjectCreator())
                .initialize();
        //注册请求类
        DeferObjectManager.get().registerUrlAccess(new MyAndroidUrlAccess());

        //初始化SharedPreference 调用
        SPUtils.initSPKeyPoolClass(SPKeyPool.class);

        // Push and statistics debug modes are turned on unconditionally, whatever
        // BuildConfig.DEBUG says.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //设置百度统计调试模式
        StatService.setDebugOn(true);
        //自动的Activity的时长统计（自动调用页面采集接口）
        StatService.autoTrace(this, true, false);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

    @Override
    protected APILevel apiLevel() {
        return APILevel.BETA;
    }

    @Override
    protected boolean isDebugger() {
        return true;
    }
}
