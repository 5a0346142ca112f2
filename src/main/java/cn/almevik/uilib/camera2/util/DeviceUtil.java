package cn.almevik.uilib.camera2.util;

import android.os.Build;

public class DeviceUtil {

    /**
     * True on Honor-branded phones, which record at a lower bit rate.
     */
    public static boolean isHuaWeiRongyao() {
        return "honor".equalsIgnoreCase(Build.BRAND);
    }
}
