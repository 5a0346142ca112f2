/*
 * Supplies MyActivityLifecycle as the base-activity plugin; it overrides only this hook of the
 * LibCore creator.
 */
package com.quatator.usedcar.common.listener;

import cn.almevik.libcore.common.LibCoreDeferObjectCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;

public class AppDeferObjectCreator extends LibCoreDeferObjectCreator {

    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return new MyActivityLifecycle();
    }
}
