/*
 * Routes logout and update notices through Android broadcasts that carry the notice text as a
 * "message" extra. initLoginOutBroadcast registers the single static LogoutReceiver for the logout
 * action on the shared context. The send methods build matching intents on that same context.
 */
package com.quatator.usedcar.function.login.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.almevik.androidsupport.utils.ContextUtils;

public class BroadcastUtil {

    /**
     * 退出登录广播
     */
    private static LogoutReceiver logoutReceiver = new LogoutReceiver();



    /**
     * 初始化登出广播
     */
    public static void initLoginOutBroadcast() {
        // The returned value is discarded; both registration calls below go through the static
        // ContextUtils.context field.
        ContextUtils.getSharedContext();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quatator.usedcar.LOGOUT_ACTION");
        // From API 33 the overload taking RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out;
        // older versions only have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.context.registerReceiver(logoutReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextUtils.context.registerReceiver(logoutReceiver, intentFilter);
        }
    }

    /**
     * 发送登出广播
     *
     * @param msg 登出提示信息
     */
    public static void sendLoginOutBroadcast(String msg) {
        Intent intent = new Intent("com.quatator.usedcar.LOGOUT_ACTION");
        // Pinning the package to this app lets the intent reach the not-exported receiver
        // registered above.
        intent.setPackage(ContextUtils.context.getPackageName());
        intent.putExtra("message", msg);
        ContextUtils.context.sendBroadcast(intent);
    }


    /**
     * 发送更新广播
     *
     * @param msg 更新提示信息
     */
    public static void sendUpdateBroadcast(String msg) {
        Intent intent = new Intent("com.quatator.usedcar.UPDATE_ACTION");
        intent.putExtra("message", msg);
        ContextUtils.context.sendBroadcast(intent);
    }
}
