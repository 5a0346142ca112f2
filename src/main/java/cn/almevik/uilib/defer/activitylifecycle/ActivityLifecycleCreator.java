/*
 * Factory contract that supplies an IActivityLifecycle plugin for activities.
 */
package cn.almevik.uilib.defer.activitylifecycle;

import cn.almevik.javasupport.defer.DeferObjectCreator;

public interface ActivityLifecycleCreator extends DeferObjectCreator {
    IActivityLifecycle createBaseActivityPlugin();
}
