/*
 * Keeps one shared proxy that both registers listeners and broadcasts callbacks to them. The proxy
 * implements every interface of AppEventHandlers and sends each call through Handle. Handle first
 * fans the call out to the listener managers, then runs it on the wrapped AppEventHandlers. Add
 * and remove calls route a listener by its runtime type to one or both managers.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;

import java.lang.reflect.Proxy;

public class AppEventHandlers extends AppListenerAdapter implements EventListener {
    /**
     * Created eagerly when the class loads, so every caller of get() shares the same proxy.
     */
    final static EventListener instance = newInstance();

    private static EventListener newInstance() {
        Handle handle = new Handle(new AppEventHandlers());
        // getInterfaces() returns only the interfaces this class declares directly, so the proxy
        // implements EventListener and, through it, MobileListener and AppListener.
        EventListener instance = (EventListener)Proxy.newProxyInstance(AppEventHandlers.class.getClassLoader(), AppEventHandlers.class.getInterfaces(), handle);
        return instance;
    }

    public static EventListener get() {
        return instance;
    }

    @Override
    public void addListener(Object listener) {
        // Both checks run independently, so an object implementing both interfaces is registered
        // with both managers.
        if (listener instanceof MobileListener) {
            MobileListenerManager.get().addListener((MobileListener) listener);
        }
        if (listener instanceof AppListener) {
            AppListenerManager.get().addListener((AppListener) listener);
        }
    }

    @Override
    public void removeListener(Object listener) {
        if (listener instanceof MobileListener) {
            MobileListenerManager.get().removeListener((MobileListener) listener);
        }
        if (listener instanceof AppListener) {
            AppListenerManager.get().removeListener((AppListener) listener);
        }
    }
}
