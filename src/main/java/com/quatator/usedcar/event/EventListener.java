/*
 * Listener of both kinds that also accepts registration and removal of either kind.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.event.MobileListener;

public interface EventListener extends MobileListener, AppListener {

    void addListener(Object listener);

    void removeListener(Object listener);
}
