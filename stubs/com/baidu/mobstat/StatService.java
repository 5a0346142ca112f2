// Stand-in for the analytics service client (com.baidu.mobstat.StatService), which is not
// available here: the members the app calls, doing nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void autoTrace(Context context, boolean autoTrace, boolean autoTraceWebView) {
    }
}
