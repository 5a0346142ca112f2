/*
 * Handles the logout broadcast by showing its "message" extra as a toast, clearing stored user
 * info and cookies, and opening the login screen. A static flag is set false before that work and
 * back to true after it, and onReceive only runs the work while the flag is true.
 */
package com.quatator.usedcar.function.login.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.function.login.view.LoginActivity;

public class LogoutReceiver extends BroadcastReceiver {
    private MyCommonlyDialog commonlyDialog;
    private static final String TAG = "zip";

    /**
     * Static, so it is shared by every instance of the receiver.
     */
    private static boolean flag = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "flag: "+flag );
        if (flag) {
            flag = false;
            showUserInvalid(context, intent);
        }
    }

    public void showUserInvalid(Context context, Intent intent) {
        Log.e(TAG, "调用通知登出: ");
        ToastUtil.showLongToast(intent.getStringExtra("message"));
        UserInfoManager.get().clearUserInfo();
        SPCookieManager.get().clearCookie();
        //清除本地用户信息和Cookie后，进入登录页
        LoginActivity.startActivity(context);
        flag = true;
    }
}
