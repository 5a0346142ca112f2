/*
 * A styled loading Dialog whose cancelable flag is applied when it is created, with helpers that
 * post runnables through UIHandlers to unlock it after 8 seconds or dismiss it after a timeout.
 * Each helper keeps its runnable in a field and cancels the earlier one first, so repeated calls
 * replace rather than stack. show refuses to show for a finishing Activity and swallows show
 * errors. dismiss cancels the pending timeout and calls the framework dismiss only while the
 * window is attached, a state tracked by the attach and detach callbacks.
 */
package cn.almevik.uilib.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.R;

import java.lang.ref.WeakReference;

public class ProgressDialog extends Dialog {

    /**
     * Read only in onCreate, so after creation the framework setters must be called too, as
     * lockProgressDialog does.
     */
    private boolean cancelable = true;
    /**
     * Held weakly and used only by show to check whether an Activity is finishing.
     */
    private WeakReference<Context> mContext;
    private TimeOutListener timeOutListener;

    public ProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        this.mContext = new WeakReference<>(context);
    }

    public ProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.progress_dialog);
        this.mContext = new WeakReference<>(context);
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());

        // Dialog.show runs onCreate on first show, so a lock applied after show has to call these
        // setters again.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    protected int getLayout() {
        return R.layout.uilib_common_loading_dialog;
    }

    /**
     * Also clears the field so a later onCreate does not make the dialog cancelable again.
     */
    public void lockProgressDialog() {
        cancelable = false;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Cancels a pending delayed unlock so it cannot run twice; the field cancelable stays as it
     * was.
     */
    public void unlockProgressDialog() {
        if (mDelayedUnlockRunnable != null) {
            UIHandlers.removeCallback(mDelayedUnlockRunnable);
            mDelayedUnlockRunnable = null;
        }
        if (this.isShowing()) {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    private Runnable mDelayedUnlockRunnable = null;

    public void unlockProgressDialogDelayed() {
        if (mDelayedUnlockRunnable != null) {
            UIHandlers.removeCallback(mDelayedUnlockRunnable);
            mDelayedUnlockRunnable = null;
        }
        mDelayedUnlockRunnable = new Runnable() {
            @Override
            public void run() {
                if (ProgressDialog.this.isShowing()) {
                    setCancelable(true);
                    setCanceledOnTouchOutside(true);
                }

            }
        };
        // Fixed delay of 8 * 1000 = 8000 ms.
        UIHandlers.postDelayed(mDelayedUnlockRunnable, 8 * 1000L);
    }

    private Runnable mTimeoutRunnable = null;

    /**
     * Shares mTimeoutRunnable with setTimeOut, so calling either one cancels the timeout set by
     * the other.
     */
    public void setTimeout(long timeout) {
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable is removed on dismiss; it still checks isShowing before acting.
                if (ProgressDialog.this.isShowing()) {
                    dismiss();
                }
            }
        };
        UIHandlers.postDelayed(mTimeoutRunnable, timeout);
    }

    public void setTimeOut(long timeOut) {
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        mTimeoutRunnable = new Runnable() {

            @Override
            public void run() {
                if (ProgressDialog.this.isShowing()) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    if (timeOutListener != null) {
                        timeOutListener.timeOut();
                    }
                    dismiss();
                }
            }
        };
        UIHandlers.postDelayed(mTimeoutRunnable, timeOut);
    }


    public void setTimeOutListener(TimeOutListener timeOutListener) {
        this.timeOutListener = timeOutListener;
    }

    @Override
    public void dismiss() {
        // Removing the timeout here means a manual dismiss never fires the timeout listener later.
        if (mTimeoutRunnable != null) {
            UIHandlers.removeCallback(mTimeoutRunnable);
            mTimeoutRunnable = null;
        }
        // The flag starts true, so a dismiss before any attach callback still reaches the
        // framework; errors from it are ignored.
        if (mIsAttachedToWindow) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void show() {
        Context context = WeakReferenceUtils.get(mContext);
        // Only Activity contexts are checked; other contexts, or one already collected, go
        // straight to show.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                //当前activity正在结束，不展示
                return;
            }
        }
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mIsAttachedToWindow = true;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
    }

    /**
     * Called once when a setTimeOut timeout expires while the dialog is showing.
     */
    public interface TimeOutListener {
        void timeOut();
    }
}
