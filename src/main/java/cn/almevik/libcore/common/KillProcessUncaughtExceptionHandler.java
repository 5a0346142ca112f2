/*
 * Crash handler that ends the process. It installs itself as the default uncaught-exception
 * handler and first passes a crash to the handler it replaced. It then waits two seconds and kills
 * its own process, even if the earlier handler throws.
 */
package cn.almevik.libcore.common;

import android.os.Process;

public class KillProcessUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler mOldHandler;
    public KillProcessUncaughtExceptionHandler() {
        mOldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if(mOldHandler != this)
            Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            if(mOldHandler != null) mOldHandler.uncaughtException(thread,ex);
        } catch (Exception e1) {

        }finally {
            try {
                // The pause runs before the kill, so work started by the earlier handler has two
                // seconds before the process ends.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            Process.killProcess(Process.myPid());
        }
    }
}
