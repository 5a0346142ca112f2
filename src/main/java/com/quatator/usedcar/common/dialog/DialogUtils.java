/*
 * Static helpers that show three kinds of dialog: a one-button hint built on
 * TitleMessageSomeButtonDialog, and two platform AlertDialogs, one with confirm and cancel buttons
 * and one with a single button. The AlertDialog helpers show the dialog first and then enlarge the
 * button text, because AlertDialog's getButton gives usable buttons only after the dialog is
 * shown.
 */
package com.quatator.usedcar.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.common.dialog.bean.OnClickListener;
import com.quatator.usedcar.common.dialog.bean.TitleMessageButtonsBean;

/**
 * Description: 弹框工具
 */

public class DialogUtils {

    /**
     * Passed to TextView.setTextSize(float), which treats the value as scaled pixels (sp).
     */
    private static final float alertDialogButtonSize = 18;

    /**
     * 显示需要提示的弹框
     *
     * @param context
     * @param hintText 提示文字
     */
    public static void showHintDialog(Context context, String hintText) {
        TitleMessageButtonsBean titleMessageButtonsBean = new TitleMessageButtonsBean();
        // The dialog is created before the button is added, so the anonymous click handler can
        // capture it and dismiss it.
        TitleMessageSomeButtonDialog titleMessageSomeButtonDialog = TitleMessageSomeButtonDialog.start(titleMessageButtonsBean);
        titleMessageButtonsBean.addButtonBean(
                new TitleMessageButtonsBean.ButtonBean("确定", new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titleMessageSomeButtonDialog.dismiss();
                    }
                }));
        titleMessageButtonsBean.setMessage(hintText);
        // The context must be a FragmentActivity; any other Context fails this cast with a
        // ClassCastException.
        titleMessageSomeButtonDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    /**
     * 显示带确定和取消按钮的alertDialog，显示后设置按钮字体大小
     *
     * @param context
     * @param title
     * @param message
     * @param positiveButtonMsg
     * @param negativeButtonMsg
     */
    public static void showCustomAlertDialog(Context context, String title, String message,
                                             String positiveButtonMsg, String negativeButtonMsg, DialogInterface.OnClickListener ySignListener, DialogInterface.OnClickListener nSignListener) {

        // The negative and positive buttons each call their own listener; the same listener object
        // may be passed for both.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeButtonMsg, nSignListener)
                .setPositiveButton(positiveButtonMsg, ySignListener)
                .create();
        // show must come before the getButton calls below, so the button size change takes effect
        // on real buttons.
        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }

    /**
     * 单一按钮的alert对话框
     * @param context
     * @param title
     * @param message
     * @param buttonMsg
     * @param listener
     */
    public static void showSingleCustomAlertDialog(Context context, String title, String message, String buttonMsg, DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonMsg, listener)
                .create();
        // A title is set only when StringUtils.isEmpty reports it as non-empty, so otherwise the
        // dialog has no title.
        if (!StringUtils.isEmpty(title)){
            alertDialog.setTitle(title);
        }
        // Only tapping outside is blocked here; the positive button and its listener are the
        // intended way to respond.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(alertDialogButtonSize);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(alertDialogButtonSize);
    }
}
