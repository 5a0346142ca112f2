/*
 * Defines image loading for views and files. The bind overloads differ only in whether options and
 * a completion callback are supplied. loadDrawable and loadFile return a Cancelable instead of
 * targeting a view. Two separate methods clear cached files and memory cache.
 */
package cn.almevik.library.xutils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;

import java.io.File;

public interface ImageManager {

    void bind(ImageView imageView, String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    void bind(ImageView imageView, String url, ImageOptions options);

    void bind(ImageView imageView, String url, Callback.CommonCallback<Drawable> callback);

    void bind(ImageView imageView, String url);

    Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback);

    Callback.Cancelable loadFile(String url, ImageOptions options, Callback.CacheCallback<File> callback);

    void clearCacheFiles();

    void clearMemCache();
}
