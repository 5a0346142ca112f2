/*
 * Holds process-wide mutable settings: the API level, which defaults to ONLINE, and two logging
 * switches that both start off.
 */
package cn.almevik.javasupport.client;

import cn.almevik.javasupport.datamodel.enumerate.APILevel;

public class JavaSupportSettings {

    public static APILevel getApiLevel() {
        return APILEVEL;
    }

    public static APILevel APILEVEL = APILevel.ONLINE;
    public static boolean printLogInConsole = false;

    public static boolean writeLogToFile = false;
}
