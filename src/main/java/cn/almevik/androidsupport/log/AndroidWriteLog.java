/*
 * Adds a file copy of error logs to console logging. Calls below error level only pass to the
 * parent. logE prints to the console through the parent, then, while writeLogToFile is set,
 * appends the entry to a text file for each tag and day under the cache log folder. A new file
 * first gets a header of device and memory figures.
 */
package cn.almevik.androidsupport.log;

import android.os.Build;

import cn.almevik.androidsupport.cache.CacheManager;
import cn.almevik.androidsupport.client.AndroidSupportSettings;
import cn.almevik.androidsupport.utils.MemoryUtils;
import cn.almevik.javasupport.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidWriteLog extends AndroidLog {

	@Override
	public void logI(String tag, Object msg) {
		// These overrides are not synchronized themselves; the lock is taken inside the parent
		// method.
		super.logI(tag, msg);
	}

	@Override
	public void logD(String tag, Object msg) {
		super.logD(tag, msg);
	}

	@Override
	public void logV(String tag, Object msg) {
		super.logV(tag, msg);
	}

	@Override
	public void logW(String tag, Object msg) {
		super.logW(tag, msg);
	}

	@Override
	public synchronized void logE(String tag, Object msg) {
		super.logE(tag, msg);
		// Sets the stored tag so getTag() reflects this call, because the parent logE does not
		// store it. The file write does not depend on printLogInConsole.
		reloadTagAndMsg(tag, msg);
		writeCustomLog(tag, formatLog(getTag(), msg));
	}

	/**
	 * Synchronized so that one thread's exists check, header and entry are not interleaved with
	 * another thread's. Failures are printed and swallowed.
	 */
	public synchronized void writeCustomLog(String tag, String logMsg) {
		if (AndroidSupportSettings.writeLogToFile) {
			try {
				String filePath = CacheManager.get().getLogCacheFolderPath() + getTodayFileName(tag);
				// The header is written only when the day's file does not exist yet.
				if (!new File(filePath).exists()) {

					FileUtils.writeToFile(filePath, getLogHead(),true);
				}
				// Each entry begins with two lines giving the thread id and thread name.
				String content = getThreadId() + logMsg;
				FileUtils.writeToFile(filePath, content,true);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String getTodayFileName(String tag) {
		// For tag Net the name is Net_, then the local date in yyyy-MM-dd form, then .txt, so a
		// new file starts each local day.
		return tag + "_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".txt";
	}

	public String getLogHead() {
		// The 15 placeholders match the format arguments in order. Adding a field needs a
		// placeholder and an argument at the same position.
		String template = "%s\r\n" + "\r\n" + "Manufacturer: %s\r\n" + "Model: %s\r\n" + "Product: %s\r\n" + "\r\n"
				+ "Android Version: %s\r\n" + "API Level: %d\r\n" + "Heap Size: %sMB\r\n" + "\r\n"
				+ "Total Size: %sMB\r\n" + "\r\n" + "Free Memory Size: %sMB\r\n" + "\r\n"
				+ "availMem Memory Size: %sMB\r\n" + "\r\n" + "Rom Available Memory Size: %sMB\r\n" + "\r\n"
				+ "Rom Total Memory Size: %sMB\r\n" + "\r\n" + "SD Available Memory Size: %sMB\r\n" + "\r\n"
				+ "SD Total Memory Size: %sMB\r\n" + "\r\n" + "Version Route: %s\r\n" + "\r\n" + "Log Trace:\r\n" + "\r\n";

		// Integer division gives whole megabytes, truncated: 268435456 bytes becomes 256. Version
		// Route is always empty.
		String log = String.format(template, new Date(), Build.MANUFACTURER, Build.MODEL,
				Build.PRODUCT, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
				Runtime.getRuntime().maxMemory() / 1024 / 1024, Runtime.getRuntime().totalMemory() / 1024 / 1024,
				Runtime.getRuntime().freeMemory() / 1024 / 1024, MemoryUtils.getFreeMemoryInfo(),
				MemoryUtils.getAvailableInternalMemorySize(), MemoryUtils.getTotalInternalMemorySize(),
				MemoryUtils.getSDAvailaleSize(), MemoryUtils.getSDTotalSize(),
				"");
		return log;
	}

	private String getThreadId() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Thread id:");
		buffer.append(Thread.currentThread().getId());
		buffer.append("\r\n");

		buffer.append("Thread name:");
		buffer.append(Thread.currentThread().getName());
		buffer.append("\r\n");

		return buffer.toString();
	}

}
