/*
 * Shows one shared, reusable toast for a caller-chosen time by re-showing it every second until a
 * delayed cancel task stops it. Every public show method ends in noAutoCancelToast, which updates
 * the text and position of the single Toast and starts the one-second re-show loop only if it is
 * not already running. A second Handler task, reset on each show call, calls
 * CancelNoAutoCancelToast after the requested delay. State lives in static fields that are read
 * and written without synchronization, and all delayed work runs on the Handler's looper thread.
 */
package cn.almevik.uilib.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.uilib.view.ScreenUtils;

public class ToastUtil
{
    /**
     * Milliseconds until the cancel task runs; the toast's own LENGTH_LONG does not limit this,
     * because the loop keeps re-showing it.
     */
    final private static int SHORT_TIME = 2000;
    final private static int LONG_TIME = 5000;

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class, and
     * both runnables run on that thread.
     */
    private static Handler mHandler = new Handler();
    private static Runnable mCancelRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            CancelNoAutoCancelToast();
        }
    };

    public static void showShortToast(int strId)
    {
        showTimeToast(strId, SHORT_TIME);
    }

    public static void showShortToast(String toastString)
    {
        showTimeToast(toastString, SHORT_TIME);
    }

    public static void showLongToast(int resId)
    {
        showTimeToast(resId, LONG_TIME);
    }

    public static void showLongToast(String toastString)
    {
        showTimeToast(toastString, LONG_TIME);
    }

    /**
     * The resource id is resolved through the shared context before delegating to the String
     * overload.
     */
    public static void showTimeToast(int strId, int timeMilliseconds)
    {
        Context context = ContextUtils.getSharedContext();
        String toastString = context.getString(strId);
        showTimeToast(toastString, timeMilliseconds);
    }

    public static void showTimeToast(String toastString, int timeMilliseconds)
    {
        // Removing the pending cancel restarts the timer: a short toast at 0 ms followed by
        // another at 1500 ms now closes at 3500 ms instead of being cut off at 2000 ms.
        mHandler.removeCallbacks(mCancelRunnable);
        // A 30 dp offset from the bottom edge is converted to pixels for the current screen.
        noAutoCancelToast(toastString, Gravity.BOTTOM, 0, ScreenUtils.dip2px(30));
        mHandler.postDelayed(mCancelRunnable, timeMilliseconds);
    }

    public static void showTopPositionShortToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, SHORT_TIME, Gravity.TOP, x, y);
    }

    public static void showTopPositionShortToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, SHORT_TIME, Gravity.TOP, x, y);
    }

    public static void showCenterPositionShortToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, SHORT_TIME, Gravity.CENTER, x, y);
    }

    public static void showCenterPositionShortToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, SHORT_TIME, Gravity.CENTER, x, y);
    }

    public static void showBottomPositionShortToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, SHORT_TIME, Gravity.BOTTOM, x, y);
    }

    public static void showBottomPositionShortToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, SHORT_TIME, Gravity.BOTTOM, x, y);
    }

    public static void showTopPositionLongToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, LONG_TIME, Gravity.TOP, x, y);
    }

    public static void showTopPositionLongToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, LONG_TIME, Gravity.TOP, x, y);
    }

    public static void showCenterPositionLongToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, LONG_TIME, Gravity.CENTER, x, y);
    }

    public static void showCenterPositionLongToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, LONG_TIME, Gravity.CENTER, x, y);
    }

    public static void showBottomPositionLongToast(int strId, int x, int y)
    {
        showPositionTimeToast(strId, LONG_TIME, Gravity.BOTTOM, x, y);
    }

    public static void showBottomPositionLongToast(String toastString, int x, int y)
    {
        showPositionTimeToast(toastString, LONG_TIME, Gravity.BOTTOM, x, y);
    }

    /**
     * The one live toast, or null after a cancel; mCancel is true whenever no re-show loop is
     * running.
     */
    private static Toast mNoAutoCancelToast;
    private static boolean mCancel = true;
    private static Runnable mCircleRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            continueShow();
        }
    };

    public static void showPositionTimeToast(int strId, int timeMilliseconds, int gravity,
            int x, int y)
    {
        final Context context = ContextUtils.getSharedContext();
        final String toastString = context.getString(strId);
        showPositionTimeToast(toastString, timeMilliseconds, gravity, x, y);
    }

    public static void showPositionTimeToast(String toastString, int timeMilliseconds, int gravity,
            int x, int y)
    {
        // Same timer reset as the bottom-toast path, so the newest call sets the closing time.
        mHandler.removeCallbacks(mCancelRunnable);
        noAutoCancelToast(toastString, gravity, x, y);
        mHandler.postDelayed(mCancelRunnable, timeMilliseconds);
    }

    public static void noAutoCancelToast(final String toastString, int gravity, int x, int y)
    {
        // An existing toast is reused so only one is ever on screen, and a new text replaces the
        // old one in place.
        if (mNoAutoCancelToast != null)
        {
            mNoAutoCancelToast.setText(toastString);
        }
        else
        {
            mNoAutoCancelToast = Toast.makeText(ContextUtils.getSharedContext(), toastString,
                    Toast.LENGTH_LONG);
        }
        mNoAutoCancelToast.setGravity(gravity, x, y);
        // Starting the loop only when none runs keeps a single chain of one-second re-shows; a
        // second chain would double the posted tasks.
        if (mCancel)
        {
            mCancel = false;
            continueShow();
        }
    }


    // Re-shows the toast every second until it is cancelled, so it stays visible
    // beyond the system toast duration.
    private static void continueShow()
    {
        // The flag is checked first so that a loop step reached after a cancel does not show the
        // toast again.
        if (mCancel)
        {
            return;
        }

        mNoAutoCancelToast.show();
        mHandler.postDelayed(mCircleRunnable, 1000);
    }

    public static void CancelNoAutoCancelToast()
    {
        // This guard makes repeated or early cancel calls do nothing.
        if (mNoAutoCancelToast != null && !mCancel)
        {
            mNoAutoCancelToast.cancel();
            mHandler.removeCallbacks(mCircleRunnable);
            // Clearing the reference makes the next show build a fresh Toast through makeText.
            mNoAutoCancelToast = null;
            mCancel = true;
        }
    }
}
