// Stand-in for the push service client (cn.jpush.android.api.JPushInterface), which is not
// available here: the members the app calls, doing nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
