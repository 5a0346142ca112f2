/*
 * Declares the creator hook that builds the progress dialog from a context, a cancelable flag and
 * a title.
 */
package cn.almevik.uilib.defer;

import android.content.Context;

import cn.almevik.javasupport.defer.DeferObjectCreator;
import cn.almevik.uilib.view.dialog.ProgressDialog;

/**
 * Supplies the dialog that LoadingProgressDialog shows.
 */
public interface ProgressDialogCreator extends DeferObjectCreator {
    ProgressDialog createProgressDialog(Context context, boolean isCancelable, String title);
}
