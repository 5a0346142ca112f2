/*
 * Extends the UI library's default creator, overriding the progress-dialog and activity-lifecycle
 * factories to return this library's ProgressDialogWithText and ActivityLifecycle. LibApplication
 * registers it through AppInitializer; the base class keeps its behaviour for all other factories.
 */
package cn.almevik.libcore.common;

import android.content.Context;

import cn.almevik.libcore.common.view.ProgressDialogWithText;
import cn.almevik.libcore.uidefer.ActivityLifecycle;
import cn.almevik.uilib.defer.UiLibDeferObjectCreatorImpl;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

public class LibCoreDeferObjectCreator extends UiLibDeferObjectCreatorImpl {


    @Override
    public ProgressDialog createProgressDialog(Context context, boolean isCancelable, String title) {
        return new ProgressDialogWithText(context,isCancelable,title);
    }


    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return new ActivityLifecycle();
    }
}
