/*
 * Implements the activity lifecycle callbacks as empty methods, so installing it has no effect.
 * Behaviour can be added to just the hooks that need it.
 */
package cn.almevik.libcore.uidefer;

import cn.almevik.uilib.activity.PluginActivity;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

public class ActivityLifecycle implements IActivityLifecycle {

	@Override
	public void onCreate(PluginActivity activity) {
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
