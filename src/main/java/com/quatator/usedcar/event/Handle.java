/*
 * Invocation handler behind the AppEventHandlers proxy. For each call it checks whether the method
 * is declared on MobileListener and, if not, on AppListener. It then fires the call to every
 * listener in the matching manager. Last it invokes the same method on the wrapped handler and
 * returns that result. A method found on MobileListener is never fired to AppListener listeners.
 * addListener and removeListener match neither interface, so they reach only the handler.
 */
package com.quatator.usedcar.event;

import cn.almevik.javasupport.event.MobileListener;
import cn.almevik.javasupport.event.MobileListenerManager;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FatalLogUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Handle implements InvocationHandler {

    Object handler;

    public Handle(Object handler) {
        this.handler = handler;
    }

    /**
     * Matches by name and exact parameter types through getMethod, so public inherited methods
     * count too. getMethod signals absence by throwing, so a missing method lands in the
     * NoSuchMethodException branch.
     */
    protected boolean isMethodInClass(Method method, Class clazz) {
        String methodName = method.getName();
        Class[] parameters = method.getParameterTypes();
        try {
            Method checkMethod = clazz.getMethod(methodName, parameters);
            if (checkMethod != null) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            return false;
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
        if (isMethodInClass(method, MobileListener.class)) {
            // Exceptions thrown by a listener are caught inside the callback and logged, so they
            // never reach the manager's fire call.
            MobileListenerManager.get().fire(new Callback<MobileListener>() {
                @Override
                public void execute(MobileListener target) {
                    if (target != null) {
                        try {
                            method.invoke(target, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            FatalLogUtils.log(e);
                        }
                    }
                }
            });
        } else if (isMethodInClass(method, AppListener.class)) {
            // App listeners use fireOnOriginalThread rather than fire.
            AppListenerManager.get().fireOnOriginalThread(new Callback<AppListener>() {
                @Override
                public void execute(AppListener target) {
                    if (target != null) {
                        try {
                            method.invoke(target, args);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            FatalLogUtils.log(e);
                        }
                    }
                }
            });
        }
        // Runs after the fan-out. The wrapped handler's return value, such as false from
        // AppListenerAdapter, is what the proxy's caller receives.
        return method.invoke(handler, args);
    }
}
