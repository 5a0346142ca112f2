/*
 * Factory that supplies the library's ActivityLifecycle plugin and ProgressDialogWithText through
 * the ActivityLifecycleCreator and ProgressDialogCreator interfaces. It builds the same objects as
 * LibCoreDeferObjectCreator, which is the creator LibApplication registers.
 */
package cn.almevik.libcore.common;

import android.content.Context;

import cn.almevik.libcore.common.view.ProgressDialogWithText;
import cn.almevik.libcore.uidefer.ActivityLifecycle;
import cn.almevik.uilib.defer.ProgressDialogCreator;
import cn.almevik.uilib.defer.activitylifecycle.ActivityLifecycleCreator;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class AppDeferObjectCreator implements ActivityLifecycleCreator,ProgressDialogCreator {

    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        // A new lifecycle object is created on each call.
        return new ActivityLifecycle();
    }

    @Override
    public ProgressDialog createProgressDialog(Context context, boolean isCancelable, String title) {
        return new ProgressDialogWithText(context,isCancelable,title);
    }
}
