package com.quatator.usedcar.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;

import cn.almevik.javasupport.utils.Callback;

/**
 * Image helpers.
 */
public class ImageUtils {

    /**
     * Makes a video's thumbnail off the main thread and hands it to callback on the main thread;
     * null when the video gives none.
     *
     * @param kind MediaStore.Video.Thumbnails.MINI_KIND (1) or MICRO_KIND (3)
     */
    public static void createVideoThumbnail(final String videoPath, final int kind, final Callback<Bitmap> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.execute(result);
                    }
                });
            }
        }).start();
    }
}
