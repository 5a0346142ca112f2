/*
 * Shared registry of AppListener instances, exposed through one eagerly created static instance.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.event.ListenerManager;

public class AppListenerManager extends ListenerManager<AppListener> {
    static final AppListenerManager INSTANCE = new AppListenerManager();

    public static AppListenerManager get() {
        return INSTANCE;
    }
}
