/*
 * Holds one process-wide Context in a public static field that callers must assign before use.
 * That context is used to read asset files as UTF-8 text and to look up the app's version name.
 */
package cn.almevik.androidsupport.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.almevik.javasupport.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class ContextUtils {

    public static Context context;

    public static Context getSharedContext(){
        return context;
    }

    public static String readAssets(String fileName) {
        // A null name returns null, and a missing asset or a read error is printed and also
        // returns null, so callers cannot tell these cases apart.
        if (fileName == null) return null;
        try {
            InputStream is = context.getAssets().open(fileName);
            byte[] bytes = FileUtils.readFromStream(is, true);
            String text = new String(bytes, "UTF-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getVersionName(){
        if (context==null)return null;
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        PackageInfo packInfo = null;
        try {
            // The lookup goes through the application context, and a NameNotFoundException is
            // printed and yields null.
            packInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return packInfo.versionName;
    }


}
