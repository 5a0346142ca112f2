/*
 * Supplies the ui library's default deferred objects. It inherits the Android ones from
 * AndroidDeferObjectCreatorImpl and adds the activity plugin and progress dialog hooks that
 * UiLibDeferObjectCreator declares.
 */
package cn.almevik.uilib.defer;

import android.content.Context;

import cn.almevik.androidsupport.defer.AndroidDeferObjectCreatorImpl;
import cn.almevik.uilib.defer.activitylifecycle.IActivityLifecycle;
import cn.almevik.uilib.view.dialog.ProgressDialog;

/**
 * Defaults: no activity plugin and the plain progress dialog.
 */
public class UiLibDeferObjectCreatorImpl extends AndroidDeferObjectCreatorImpl implements UiLibDeferObjectCreator {

    @Override
    public IActivityLifecycle createBaseActivityPlugin() {
        return null;
    }

    @Override
    public ProgressDialog createProgressDialog(Context context, boolean isCancelable, String title) {
        return new ProgressDialog(context, isCancelable);
    }
}
