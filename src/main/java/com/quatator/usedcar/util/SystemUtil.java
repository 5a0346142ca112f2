package com.quatator.usedcar.util;

import android.os.Build;

/**
 * Device facts sent with every request.
 */
public class SystemUtil {

    /** Android version, e.g. "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Model name, e.g. "Pixel 7". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Brand, e.g. "google". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
