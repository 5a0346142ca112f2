/*
 * Fetches one URL asynchronously with a single shared OkHttpClient and streams the body to
 * saveDir/fileName in 2 KB chunks. Every listener call is posted through mainHandler, so the
 * network thread never calls the listener directly. A download ends with onDownloadSuccess or
 * onDownloadFailed, after zero or more onDownloading calls.
 */
package com.quatator.usedcar.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file with OkHttp, reporting progress in percent. Listener calls run on the main
 * thread.
 */
public class DownloadUtil {

    /**
     * Created lazily in get(); all callers share this one instance and so one client.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
     * OkHttp callback uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载链接
     * @param saveDir  存放目录
     * @param fileName 文件名，已有同名文件时覆盖
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue runs the callbacks on OkHttp worker threads, so the blocking file I/O below does
        // not run on the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    // A non-2xx status becomes an exception, so it reaches onDownloadFailed
                    // through the same catch as I/O errors; a 404 gives "HTTP 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File file = new File(dir, fileName);
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    // Truncates any existing file with the same name.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // unknown length (-1): no progress is reported
                        if (total > 0) {
                            // Long arithmetic keeps sum * 100 from overflowing an int; with total
                            // 10,000 bytes and a first chunk of 2,048 bytes, progress = 2048 * 100
                            // / 10000 = 20.
                            final int progress = (int) (sum * 100 / total);
                            // Posting only when the percent changes sends one message per percent
                            // step instead of one per chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress);
                                    }
                                });
                            }
                        }
                    }
                    fos.flush();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    // HTTP-status, I/O and runtime errors all end here, and a partly written file
                    // may remain on disk.
                    failed(listener, e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing the response releases its connection even when the body was never
                    // read.
                    response.close();
                }
            }
        });
    }

    /**
     * Used by both network failures and errors while reading the response, so both reach the
     * listener on the main thread.
     */
    private void failed(final OnDownloadListener listener, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
