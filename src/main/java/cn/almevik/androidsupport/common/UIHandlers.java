/*
 * Holds one Handler on the main looper, created when the class loads, so any thread can post,
 * delay or cancel runnables that then run on the UI thread.
 */
package cn.almevik.androidsupport.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main (UI) thread.
 */
public class UIHandlers {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this exact runnable instance; a run already in progress is not
     * stopped.
     */
    public static void removeCallback(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }
}
