/*
 * Creates the model when the activity is created, attaches the activity as the model's view, and
 * detaches it on destruction. It also limits permission checks: after one delegated check, later
 * calls run the command directly until the activity stops or the no-permission dialog is built.
 */
package cn.almevik.uilib.mvpbase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.utils.InstanceUtils;

public abstract class MVPBaseActivity<V extends BaseView,T extends BaseModelImpl<V>> extends NavigatorTransparentActivity implements BaseView {
    public T mModel;
    /**
     * True once a permission check has been delegated, whatever its outcome; cleared in onStop and
     * when the no-permission dialog is created.
     */
    private boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; the model is ready for subclasses once super.onCreate returns.
        mModel = (T)InstanceUtils.getInstance(this,1);
        mModel.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mModel!=null){
            mModel.detachView();
        }
    }

    @Override
    public void checkPermission(String[] permissions, String message, Command command) {
        if(!flag){
            super.checkPermission(permissions, message, command);
            flag=true;
        }else{
            command.execute();
        }
    }

    @Override
    protected Dialog createNoPermissionDialogue(Context context, String message, String disableApps, String settingText, String finishText, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2) {
        flag=false;
        return super.createNoPermissionDialogue(context, message, disableApps, settingText, finishText, listener1, listener2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        flag=false;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
