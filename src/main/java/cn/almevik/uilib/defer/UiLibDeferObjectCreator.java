package cn.almevik.uilib.defer;

import cn.almevik.androidsupport.defer.AndroidDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.ActivityLifecycleCreator;

/**
 * The creator the ui library reads from Creators: database executor, activity plugin and progress
 * dialog.
 */
public interface UiLibDeferObjectCreator extends AndroidDeferObjectCreator, ActivityLifecycleCreator, ProgressDialogCreator {
}
