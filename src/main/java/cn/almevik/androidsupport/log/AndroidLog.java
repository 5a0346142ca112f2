/*
 * Sends log calls to Android logcat at the matching priority, but only while printLogInConsole is
 * set. The verbose, debug, info and warn paths store tag and message through reloadTagAndMsg and
 * then format them from getTag and getMsg. They are synchronized because that stored state is
 * shared between calls. The error path formats its arguments directly.
 */
package cn.almevik.androidsupport.log;

import android.util.Log;

import cn.almevik.androidsupport.client.AndroidSupportSettings;
import cn.almevik.javasupport.log.JavaLogger;

public class AndroidLog extends JavaLogger {

    @Override
    public synchronized void logI(String tag,Object msg){
        if(AndroidSupportSettings.printLogInConsole){
            // Must run before the getters. The lock stops another thread's reload from landing
            // between the store and the read.
            reloadTagAndMsg(tag,msg);
            // The logcat tag is the raw argument, while the formatted text uses the stored tag.
            Log.i(tag, formatLog(getTag(),getMsg()));
        }
    }

    @Override
    public synchronized void logD(String tag,Object msg){
        if(AndroidSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            Log.d(tag, formatLog(getTag(),getMsg()));
        }
    }

    @Override
    public synchronized void logV(String tag,Object msg){
        if(AndroidSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            Log.v(tag, formatLog(getTag(),getMsg()));
        }
    }

    @Override
    public synchronized void logW(String tag,Object msg){
        if(AndroidSupportSettings.printLogInConsole){
            reloadTagAndMsg(tag,msg);
            Log.w(tag, formatLog(getTag(),getMsg()));
        }
    }

    @Override
    public void logE(String tag,Object msg){
        if(AndroidSupportSettings.printLogInConsole){
            // Touches no stored state, so it runs without the lock.
            Log.e(tag, formatLog(tag,msg));
        }
    }
}
