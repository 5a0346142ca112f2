/*
 * Helpers that treat a null WeakReference and a cleared one alike: one reports whether a referent
 * is still reachable, and the other returns the referent or null.
 */
package cn.almevik.javasupport.utils;

import java.lang.ref.WeakReference;

public class WeakReferenceUtils {

    /**
     * 判断弱引用不为空并且弱引用对象也不为空
     */
    public static boolean isValidWeak(WeakReference<?> weakReference){
        return (weakReference != null) && (weakReference.get() != null);
    }

    /**
     * 从弱引用获取对象
     * @return 可能为空
     */
    public static <T> T get(WeakReference<T> weakReference){
        if(weakReference != null){
            // The referent is read once into a local variable, because the garbage collector may
            // clear it between two get() calls.
            T t = weakReference.get();
            if(t != null){
                return t;
            }
        }
        return null;
    }
}
