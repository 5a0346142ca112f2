package com.quatator.usedcar.util;

import android.content.Context;

/**
 * Version name of the app and comparison of dotted version strings.
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return APKVersionCodeUtils.getVerName(context);
    }

    /**
     * Compares dotted versions part by part as numbers ("1.2.10" is newer than "1.2.9"); missing
     * parts count as 0. Returns -1 when version1 is older, 0 when equal, 1 when newer.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            long v1 = i < parts1.length ? Long.parseLong(parts1[i]) : 0;
            long v2 = i < parts2.length ? Long.parseLong(parts2[i]) : 0;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }
}
