/*
 * Callback contract for following a PluginActivity through its create, start, resume, pause, stop
 * and destroy stages, plus two navigation hooks; every method receives the activity it concerns.
 */
package cn.almevik.uilib.defer.activitylifecycle;

import cn.almevik.uilib.activity.PluginActivity;

public interface IActivityLifecycle {

    void onCreate(PluginActivity activity);

    void onStart(PluginActivity activity);

    void onPause(PluginActivity activity);

    void onResume(PluginActivity activity);

    void onStop(PluginActivity activity);

    void onDestroy(PluginActivity activity);

    void onNavigatorActivityWithCreateOnCreate(PluginActivity activity);

    void onNavigatorActivityWithBackOnCreate(PluginActivity activity);
}
