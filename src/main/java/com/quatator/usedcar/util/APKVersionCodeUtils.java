package com.quatator.usedcar.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's own version.
 */
public class APKVersionCodeUtils {

    /**
     * The versionName of this package, or "" when it cannot be read.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
