/*
 * Answers an update broadcast with a one-button "更新" dialog that reopens whenever it is dismissed.
 * The button downloads an APK into the cache "Apk/" folder behind a progress dialog, then installs
 * it. On Android 8 and later it first checks the permission to install unknown apps and, if that
 * is missing, opens the matching settings page through the hosting BaseTabActivity; otherwise it
 * starts the system installer.
 */
package com.quatator.usedcar.function.login.broadcast;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import cn.almevik.javasupport.utils.FileUtils;

import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.util.DownloadUtil;

import java.io.File;

public class UpdateReceiver extends BroadcastReceiver {
    /**
     * Created on the first broadcast and reused after that, so its title and text keep the first
     * broadcast's message.
     */
    private MyCommonlyDialog commonlyDialog;
    private static final String TAG = "zip";

    @Override
    public void onReceive(Context context, Intent intent) {
        showUserInvalid(context, intent);
    }

    public void showUserInvalid(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (commonlyDialog == null) {
            // With no right text this is the single-button form, and the color is set before the
            // first show so initData applies it.
            commonlyDialog = new MyCommonlyDialog(context, "更新提示", message, "更新");
            commonlyDialog.setLeftButtonTextColor(R.color.bt_color);
        }
        // Replaced on every broadcast, so a click downloads using the context of the latest
        // broadcast.
        commonlyDialog.setButtonClickListener(new MyCommonlyDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, MyCommonlyDialog dialog) {
                // The URL comes from the system property usedcar.updateApkUrl when it is set,
                // otherwise from the given default.
                downFile(context, System.getProperty("usedcar.updateApkUrl", "http://download.example/app/usedcar/dealer.apk"));
            }
        });
        commonlyDialog.show();
        // 关闭后重新显示，强制更新
        commonlyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Reshowing on every dismissal is what keeps the update mandatory; the button
                // click never dismisses, so the dialog stays up during the download.
                commonlyDialog.show();
            }
        });
    }


    /**
     * Android8.0手机 设置权限问题
     *
     * @param context 上下文
     */
    private void installApkO(Context context, String filePath) {
        Log.e(TAG, "installApkO");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.O==true");
            // On API 26 and later the app needs the user's consent to install unknown apps, and
            // this call reports whether it has it.
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            Log.e(TAG, "haveInstallPermission = " + haveInstallPermission);
            if (haveInstallPermission) {//有权限，开始安装应用程序
                Log.e(TAG, "8.0手机已经拥有安装未知来源应用的权限，直接安装！");
                installApk(context, filePath);
            } else {
                Log.e(TAG, "haveInstallPermission==false");
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                // Without that consent the user is sent to this app's settings entry. The cast
                // requires context to be a BaseTabActivity, and no install starts in this branch.
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                //跳转到设置页，申请安装未知来源应用的权限
                ((BaseTabActivity) context).startActivityForResult(intent, 10086);
            }
        } else {
            Log.e(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.O==false");
            installApk(context, filePath);
        }
    }


    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(path);
        Log.e(TAG, "安装路径==" + path);
        if (Build.VERSION.SDK_INT >= 24) {
            Log.e(TAG, "true1");
            // From API 24 a file URI cannot be handed to another app, so the APK is exposed
            // through the FileProvider whose authority is the package name plus ".fileprovider",
            // and read access is granted to the installer.
            Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileprovider", apkFile);
            Log.e(TAG, "true2");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.e(TAG, "true3");
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            Log.e(TAG, "true4");
        } else {
            Log.e(TAG, "false");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        Log.e(TAG, "安装页面完成");
    }

    /**
     * @param url  下载链接
     *
     */
    public void downFile(Context context, String url) {
        //创建进度条对话框
        final ProgressDialog progressDialog = new ProgressDialog(context);
        //设置对话框样式为水平滚动条
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍后...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
        // Set after show; back presses no longer close it, so only the success or failure
        // callbacks below do.
        progressDialog.setCancelable(false); // 点击无效
        Log.e(TAG, "downFile: " + url);
        // The file name here must match the one rebuilt in onDownloadSuccess, which installs from
        // that path rather than from the File it receives.
        DownloadUtil.get().download(url, getUsedCarTempFileDirPath(), "易驹所.apk", new DownloadUtil.OnDownloadListener() {
            /**
             * 下载成功
             */
            @Override
            public void onDownloadSuccess(File file) {
                Log.e(TAG, "onDownloadSuccess: ");
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                //下载完APK安装包后，开始安装
                installApkO(context, getUsedCarTempFileDirPath() + "易驹所.apk");

            }

            /**
             * 下载进度
             */
            @Override
            public void onDownloading(int progress) {
                Log.e(TAG, "onDownloading: " + progress);
                progressDialog.setProgress(progress);

            }

            /**
             * 下载异常
             */
            @Override
            public void onDownloadFailed(Exception e) {
                Log.e(TAG, "onDownloadFailed: " + e.getMessage());
                // On failure only the progress dialog closes; the update dialog is still showing,
                // so the user can press the button again to retry.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 下载临时文件根目录路径
     *
     * @return 下载临时文件根目录路径
     */
    public String getUsedCarTempFileDirPath() {
        String filePath = AppCacheManager.get().getUsedCarCacheDirPath() + "Apk/";
        // Called on each lookup, so the folder is checked both before the download and before the
        // install.
        FileUtils.checkOrCreateFolder(filePath);
        return filePath;
    }


}
