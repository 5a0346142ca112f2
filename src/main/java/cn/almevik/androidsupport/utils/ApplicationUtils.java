/*
 * Answers questions about the running app through the context held by ContextUtils.
 * isRunningForeground compares the package name with the class name of the top activity from
 * getTopActivityName, and getApplicationName reads the label that the PackageManager gives for
 * this package.
 */
package cn.almevik.androidsupport.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class ApplicationUtils {
    public static boolean isRunningForeground() {
        // With no shared context yet, the app is reported as not in the foreground rather than
        // failing.
        if (ContextUtils.getSharedContext()==null) return false;
        String packageName = ContextUtils.getSharedContext().getPackageName();
        String topActivityClassName = getTopActivityName(ContextUtils.getSharedContext());
        // This is a plain prefix test: for package app.demo, a top activity app.demo.ui.Main
        // counts as foreground, but an activity class whose name does not start with app.demo does
        // not.
        return packageName !=null && topActivityClassName !=null && topActivityClassName.startsWith(packageName);
    }

    /**
     * Reads the class name of the topmost activity from the first running task, asking for at most
     * one task. Returns null when the task list is null or empty.
     */
    public static String getTopActivityName(Context context) {
        String topActivityClassName=null;
        android.app.ActivityManager activityManager =
                (android.app.ActivityManager) (context.getSystemService(android.content.Context.ACTIVITY_SERVICE ));
        // One task is enough because only the first entry is ever read.
        List<android.app.ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1) ;
        if(runningTaskInfos != null && !runningTaskInfos.isEmpty()){
            ComponentName topActivity=runningTaskInfos.get(0).topActivity;
            topActivityClassName=topActivity.getClassName();
        }
        return topActivityClassName;
    }

    public static String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = ContextUtils.getSharedContext().getPackageManager();
            // Flag 0 asks for no optional fields, since only the label is read afterwards.
            applicationInfo = packageManager.getApplicationInfo(ContextUtils.getSharedContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
        return applicationName;
    }
}
