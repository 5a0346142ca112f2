/*
 * Returns the device model and the Android release string from the Build constants.
 */
package cn.almevik.androidsupport.utils;

import android.os.Build;

public class DeviceUtils {
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceSystemRelease() {
        return Build.VERSION.RELEASE;
    }
}
