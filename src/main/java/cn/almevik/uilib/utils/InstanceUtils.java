package cn.almevik.uilib.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Creates an instance of one of the type arguments that an object's class gives to its generic
 * superclass, e.g. the model class T of MVPBaseActivity&lt;V, T&gt;.
 */
public class InstanceUtils {

    public static Object getInstance(Object o, int i) {
        Class<?> clazz = o.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length && args[i] instanceof Class) {
                    try {
                        return ((Class<?>) args[i]).newInstance();
                    } catch (Exception e) {
                        UILogUtils.logE(e);
                        return null;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
