/*
 * Runs the in-app update: downFile shows a progress dialog, hands the URL to the shared
 * DownloadUtil, and on success passes the saved path to installApkO. installApkO either opens the
 * unknown-sources settings page and stops there, or calls installApk, which starts an ACTION_VIEW
 * intent for the package installer. DownloadUtil posts progress and results to the main thread, so
 * the dialog is updated from its callbacks directly.
 */
package com.quatator.usedcar.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.usedcar.cache.AppCacheManager;

import java.io.File;

/**
 * Downloads the update package into the cache's Apk folder and installs it. Where installing
 * unknown apps is not yet allowed (Android 8+), the settings page is opened with request code
 * 10086; the activity installs the file when it comes back with RESULT_OK.
 */
public class APKUtil {

    /**
     * startActivityForResult hands this code back to the calling activity's onActivityResult,
     * which is how the settings round trip is told apart from other results.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 10086;
    /**
     * Fixed file name, so each download writes over the previous one.
     */
    private static final String APK_NAME = "易驹所.apk";

    /**
     * @param url 下载链接
     */
    public static void downFile(final Activity activity, String url) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Not cancellable, so the dialog stays up until onDownloadSuccess or onDownloadFailed
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        final String dir = getApkDirPath();
        DownloadUtil.get().download(url, dir, APK_NAME, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // dir ends with "/" (see getApkDirPath), so dir + APK_NAME names the same file
                // that was just written.
                installApkO(activity, dir + APK_NAME);
            }

            @Override
            public void onDownloading(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                // Failure only closes the dialog; the exception is neither shown nor logged here.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Android 8+ needs the "install unknown apps" permission first.
     */
    private static void installApkO(Activity activity, String filePath) {
        // Below Android 8 there is no per-app permission, so the installer is started at once.
        // When permission is missing, this returns without installing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !activity.getPackageManager().canRequestPackageInstalls()) {
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            activity.startActivityForResult(intent, REQUEST_INSTALL_PERMISSION);
        } else {
            installApk(activity, filePath);
        }
    }

    /**
     * 安装apk文件
     *
     * @param apkFile apk文件路径
     */
    public static void installApk(Context context, String apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkFile);
        if (Build.VERSION.SDK_INT >= 24) {
            // authority must match the provider in the manifest
            Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Only this branch adds NEW_TASK, which lets a non-Activity context start the
            // installer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    // same folder HomeActivity installs from: <cache>/Apk/
    private static String getApkDirPath() {
        String dirPath = AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/";
        FileUtils.checkOrCreateFolder(dirPath);
        return dirPath;
    }
}
