/*
 * Crash handler that appends a report for each crash to a file in the CacheManager crash-log
 * folder and prints the stack trace to standard error. It then hands the crash to the handler it
 * replaced. The constructor captures the current default handler and installs itself, so chaining
 * depends on construction order; in LibApplication it forwards to
 * KillProcessUncaughtExceptionHandler. The report holds the time, thread id, message, device build
 * fields, maximum heap size, app version and stack trace.
 */
package cn.almevik.libcore.common;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import cn.almevik.androidsupport.cache.CacheManager;
import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.javasupport.utils.CloseableUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WriteLogUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler mOldHandler;
    public WriteLogUncaughtExceptionHandler() {
        mOldHandler = Thread.getDefaultUncaughtExceptionHandler();
        if(mOldHandler != this)
            Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Any exception from writing or printing is swallowed, so the finally block still
            // passes the crash to the earlier handler.
            writeToFile(thread, ex);
            System.err.println(Log.getStackTraceString(ex));

        } catch (Exception e1) {
        } finally {
            if (mOldHandler != null)
                mOldHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Writes the report to a file in the Crash logs folder.
     *
     * @param thread    The thread where the crash happened.
     * @param exception Throwable containing the Exception.
     */
    private File writeToFile(Thread thread, Throwable exception) {
        // Create the directory if it does not exist
        File dirCrashLog = new File(CacheManager.get().getCrashLogFolderPath());
        // The result of mkdirs is ignored; if the folder is missing, opening the FileWriter fails
        // and the catch below returns null.
        dirCrashLog.mkdirs();

        // Write the Report on File
        File reportFile = new File(dirCrashLog.getAbsolutePath() + File.separator + getFileName());

        PrintWriter stream = null;
        try {
            // Append mode means two crashes within the same second share one file name and are
            // written one after another, separated by the dashed line.
            stream = new PrintWriter(new FileWriter(reportFile, true));

            PackageInfo packageInfo = ContextUtils.getSharedContext().getPackageManager().getPackageInfo(ContextUtils.getSharedContext().getPackageName(), 0);

            // Heap size is maxMemory integer-divided by 1024 twice; 268435456 bytes, for example,
            // prints as 256.
            stream.print(String.format("%s\r\n\r\nThread: %d\r\n\r\nMessage: %s\r\n\r\nManufacturer: %s\r\nModel: %s\r\nProduct: %s\r\n\r\nAndroid Version: %s\r\nAPI Level: %d\r\nHeap Size: %sMB\r\n\r\nVersion Code: %s\r\nVersion Name: %s\r\n\r\nStack Trace:\r\n\r\n%s",
                    new Date(),
                    thread.getId(),
                    exception.getMessage(),
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.PRODUCT,
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    Runtime.getRuntime().maxMemory() / 1024 / 1024,
                    packageInfo.versionCode,
                    packageInfo.versionName,
                    Log.getStackTraceString(exception)));

            stream.print("\n\n---------------------------------------------------------------------------\n\n");

        } catch (Throwable e) {
            // Catching Throwable covers a failed package lookup as well as I/O errors; the method
            // then returns null instead of rethrowing.
            e.printStackTrace();
            return null;
        } finally {
            // Runs whether or not writing succeeded, so the writer is closed on both paths.
            CloseableUtils.close(stream);
        }

        return reportFile;
    }

    /**
     * @return The filename.
     */
    private String getFileName(){
        // The pattern uses dashes and an underscore instead of colons, with one-second resolution.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".txt";
    }
}
