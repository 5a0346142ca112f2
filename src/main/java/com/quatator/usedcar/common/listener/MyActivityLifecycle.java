/*
 * Logs each activity's tag when it is created and does nothing on any other lifecycle callback,
 * including the two navigator onCreate hooks.
 */
package com.quatator.usedcar.common.listener;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.uilib.activity.PluginActivity;
import cn.almevik.uilib.activity.TagActivity;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

/**
 * desc:跟踪activity生命周期
 */
public class MyActivityLifecycle implements IActivityLifecycle {
    @Override
    public void onCreate(PluginActivity activity) {
        // The cast assumes every PluginActivity passed in is also a TagActivity; any other
        // activity throws ClassCastException here, inside onCreate.
        CommonLogUtils.logD(((TagActivity) activity).getActivityTag());
    }

    @Override
    public void onStart(PluginActivity activity) {

    }

    @Override
    public void onResume(PluginActivity activity) {

    }

    @Override
    public void onPause(PluginActivity activity) {

    }

    @Override
    public void onStop(PluginActivity activity) {

    }

    @Override
    public void onDestroy(PluginActivity activity) {

    }

    @Override
    public void onNavigatorActivityWithCreateOnCreate(PluginActivity activity) {

    }

    @Override
    public void onNavigatorActivityWithBackOnCreate(PluginActivity activity) {

    }
}
