package cn.almevik.androidsupport.cache;

import android.content.Context;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.androidsupport.utils.ContextUtils;

/**
 * Keeps one inflated, unattached view per layout so the next screen that needs it does not wait
 * for inflation. Used on the UI thread only.
 */
public class ViewCacheManager {

    private static final class ViewCacheManagerHolder {
        private static final ViewCacheManager MANAGER = new ViewCacheManager();
    }

    private final SparseArray<View> cachedViews = new SparseArray<>();

    private ViewCacheManager() {
    }

    public static ViewCacheManager get() {
        return ViewCacheManagerHolder.MANAGER;
    }

    /**
     * Hands out the cached view of the layout (inflating one now if none is cached), then inflates
     * a fresh one for the next caller once the UI thread is free.
     */
    public View getCachedViewByInflatingIfNotExistAndRebuildOne(final int layoutId) {
        View view = cachedViews.get(layoutId);
        cachedViews.remove(layoutId);
        if (view == null) {
            view = inflate(layoutId);
        }
        UIHandlers.post(new Runnable() {
            @Override
            public void run() {
                if (cachedViews.get(layoutId) == null) {
                    cachedViews.put(layoutId, inflate(layoutId));
                }
            }
        });
        return view;
    }

    /**
     * Inflated with the application's theme, as an activity without its own theme would be.
     */
    private View inflate(int layoutId) {
        Context context = ContextUtils.getSharedContext();
        Context themed = new ContextThemeWrapper(context, context.getApplicationInfo().theme);
        return LayoutInflater.from(themed).inflate(layoutId, null, false);
    }
}
