/*
 * Keeps at most one progress dialog and one pending delayed-show task per context, in two static
 * maps keyed by the context's hashCode that hold only weak references. Each show variant first
 * calls hide, which cancels that context's pending delayed show and dismisses its registered
 * dialog. It then builds a dialog through newInstance, records it in the map and shows it. The
 * variants differ only in how back key, cancellation, locking and timeouts are set up, and
 * showDelayed just posts a task that later calls show.
 */
package cn.almevik.uilib.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.defer.Creators;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.defer.UiLibDeferObjectCreator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * ui层进度对话框
 */
public class LoadingProgressDialog {

    /**
     * Maps context.hashCode() to that context's current dialog; hide stores null instead of
     * removing the key, so keys stay in the map after a dialog is hidden.
     */
    private static Map<Integer, WeakReference<ProgressDialog>> dialogs = new HashMap<Integer, WeakReference<ProgressDialog>>();
    /**
     * Maps context.hashCode() to the delayed-show task still waiting for that context, cleared to
     * null once hide or a new showDelayed cancels it.
     */
    private static Map<Integer, WeakReference<Runnable>> mRunnables = new HashMap<Integer, WeakReference<Runnable>>();

    /**
     * 延迟展示进度条
     *
     * @param context
     * @param delay
     * @param content
     */
    public static void showDelayed(final Context context, long delay, final String content) {
        if (context != null) {
            // Cancels an earlier delayed show for the same context so only the latest call counts,
            // e.g. showDelayed(ctx, 500, a) then showDelayed(ctx, 300, b) shows only b, 300 ms
            // after the second call.
            Runnable runnable = WeakReferenceUtils.get(mRunnables.get(context.hashCode()));
            if (runnable != null) {
                UIHandlers.removeCallback(runnable);
                mRunnables.put(context.hashCode(), null);
            }

            Runnable showProgress = new Runnable() {
                @Override
                public void run() {
                    // Through show, this calls hide, which also clears this task's own map entry
                    // before the dialog appears.
                    show(context, content);
                }
            };

            mRunnables.put(context.hashCode(), new WeakReference<Runnable>(showProgress));
            UIHandlers.postDelayed(showProgress, delay);
        }
    }

    /**
     * 默认的进度条展示样式不能返回，点击dialog外部区域不能关闭
     *
     * @param context
     */
    public static void show(Context context, String content) {
        if (context != null) {
            // Hiding first keeps one dialog per context key and cancels a pending delayed show
            // that would otherwise replace this dialog later.
            hide(context);

            // With cancelable false and no key listener, back and outside touches do nothing.
            ProgressDialog progressDialog = newInstance(context, false, content);
            dialogs.put(context.hashCode(), new WeakReference<ProgressDialog>(progressDialog));
            progressDialog.show();
        }
    }

    /**
     * dialog先锁定一段时间，防止刚展示就可以取消，之后可以返回或点击外部区域关闭
     *
     * @param context
     */
    public static void showLockedAndUnlockedDelayed(Context context, String content) {
        if (context != null) {
            hide(context);

            ProgressDialog progressDialog = newInstance(context, false, content);
            dialogs.put(context.hashCode(), new WeakReference<ProgressDialog>(progressDialog));
            progressDialog.show();
            // Locks right after showing, then posts the unlock, so the dialog becomes cancelable 8
            // seconds later if it is still showing.
            progressDialog.lockProgressDialog();
            progressDialog.unlockProgressDialogDelayed();
        }
    }


    /**
     * 不可cancel的样式，带超时时间，返回键关闭activity
     *
     * @param context
     * @param content
     */
    public static void showWithTimeout(Context context, long timeout, String content) {
        if (context != null) {
            hide(context);

            ProgressDialog progressDialog = newInstance(context, false, content);
            // The non-cancelable flag and null command make a back-key release finish the activity
            // when the context is an Activity.
            addKeyListener(progressDialog, context, false, null);
            dialogs.put(context.hashCode(), new WeakReference<ProgressDialog>(progressDialog));
            progressDialog.show();
            // Dismisses after timeout milliseconds without notifying anyone.
            progressDialog.setTimeout(timeout);
        }
    }

    /**
     * 超时时间，超时后回调给listener
     *
     * @param context
     * @param timeout
     * @param listener
     * @param content
     */
    public static void showWithTimeOut(Context context, long timeout, ProgressDialog.TimeOutListener listener, String content) {
        if (context != null) {
            hide(context);

            ProgressDialog progressDialog = newInstance(context, false, content);
            dialogs.put(context.hashCode(), new WeakReference<ProgressDialog>(progressDialog));
            progressDialog.show();
            // The listener is read when the timeout fires, so setting it here before or after
            // setTimeOut gives the same result.
            progressDialog.setTimeOutListener(listener);
            progressDialog.setTimeOut(timeout);
        }
    }

    /**
     * 返回键不会关闭activity的样式
     *
     * @param context
     * @param content
     */
    public static void showWithoutCancelledByBackKey(Context context, Boolean cancelable, String content) {
        // The empty command means a back-key release on a non-cancelable dialog finishes nothing;
        // when cancelable is true the listener ignores the key and normal cancel applies.
        show(context, cancelable, new Command() {
            @Override
            public void execute() {

            }
        }, content);
    }

    /**
     * 不可cancel时，返回键关闭activity
     *
     * @param context
     * @param content
     */
    public static void show(Context context, Boolean cancelable, String content) {
        // A null backCmd makes addKeyListener finish the activity on back-key release.
        show(context, cancelable, null, content);
    }


    /**
     * 不可cancel时，返回键执行backCmd，backCmd为空则关闭activity
     *
     * @param context
     * @param content
     */
    public static void show(Context context, Boolean cancelable, Command backCmd, String content) {
        if (context != null) {
            hide(context);

            // The Boolean is unboxed here, so a null cancelable throws NullPointerException.
            ProgressDialog progressDialog = newInstance(context, cancelable, content);
            addKeyListener(progressDialog, context, cancelable, backCmd);
            dialogs.put(context.hashCode(), new WeakReference<ProgressDialog>(progressDialog));
            progressDialog.show();
        }
    }

    /**
     * Acts only on the back key's ACTION_UP, so one press triggers once, and only when cancelable
     * is false and context is an Activity; otherwise the key passes through untouched.
     */
    public static void addKeyListener(ProgressDialog progressDialog, Context context, Boolean cancelable, Command backCmd) {
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (!cancelable && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (context != null && context instanceof Activity) {
                        if (backCmd != null) {
                            backCmd.execute();
                        } else {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                }
                // Returning false leaves the key to the dialog's default handling, which cancels
                // only if the dialog is cancelable.
                return false;
            }
        });
    }

    /**
     * 关闭进度条
     *
     * @param context
     */
    public static void hide(Context context) {

        if (context != null) {
            Runnable runnable = WeakReferenceUtils.get(mRunnables.get(context.hashCode()));
            if (runnable != null) {
                UIHandlers.removeCallback(runnable);
                mRunnables.put(context.hashCode(), null);
            }

            // A context with no registered dialog, or whose dialog was collected, skips the
            // dismiss.
            ProgressDialog progressDialog = WeakReferenceUtils.get(dialogs.get(context.hashCode()));
            if (progressDialog != null) {

                // Detaching the listener drops its captured context and command from the dismissed
                // dialog.
                progressDialog.setOnKeyListener(null);
                progressDialog.dismiss();
                dialogs.put(context.hashCode(), null);
            }
        }
    }

    /**
     * Prefers a dialog from the registered creator and falls back to a plain ProgressDialog when
     * there is no creator or it returns null; content is passed only to the creator, and a creator
     * of another type fails the cast with ClassCastException.
     */
    private static ProgressDialog newInstance(Context context, boolean cancelable, String content) {
        ProgressDialog progressDialog = null;
        UiLibDeferObjectCreator creator = (UiLibDeferObjectCreator) Creators.get().getDeferObjectCreator();
        if (creator != null) {
            progressDialog = creator.createProgressDialog(context, cancelable, content);
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, cancelable);
        }
        return progressDialog;
    }
}
