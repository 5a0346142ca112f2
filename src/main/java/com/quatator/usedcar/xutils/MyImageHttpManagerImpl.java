/*
 * Adapts the xutils ImageManager interface to Glide: each call turns ImageOptions into
 * RequestOptions through toRequestOptions and starts a Glide request. View bindings use
 * Glide.with(imageView) and report through a RequestListener. loadDrawable and loadFile load into
 * a CallbackTarget, which also serves as the returned Cancelable. registerInstance creates the
 * single instance and installs it in x.Ext.
 */
package com.quatator.usedcar.xutils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.library.xutils.ImageManager;
import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;
import cn.almevik.library.xutils.x;

/**
 * The app's image manager for x.image(): loads images over http (and from files) with Glide.
 * Callbacks run on the UI thread.
 */
public class MyImageHttpManagerImpl implements ImageManager {

    /**
     * volatile is needed for the double-checked locking in registerInstance, so no thread sees a
     * partly built instance.
     */
    private static volatile MyImageHttpManagerImpl instance;

    private MyImageHttpManagerImpl() {
    }

    /**
     * Makes this the manager behind x.image().
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (MyImageHttpManagerImpl.class) {
                if (instance == null) {
                    instance = new MyImageHttpManagerImpl();
                }
            }
        }
        // Runs on every call, so calling registerInstance again installs the same instance again.
        x.Ext.setImageManager(instance);
    }

    /**
     * Requests started with this context are tied to no screen, so Glide does not pause or clear
     * them when an activity stops.
     */
    private static Context appContext() {
        return x.app();
    }

    private static RequestOptions toRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // Null options give Glide's defaults, with no size override, placeholder or
        // transformation.
        if (options == null) {
            return requestOptions;
        }
        // Both sides must be positive; a 200 x 0 option leaves the size to Glide.
        if (options.getWidth() > 0 && options.getHeight() > 0) {
            requestOptions = requestOptions.override(options.getWidth(), options.getHeight());
        }
        if (options.getLoadingDrawableId() != 0) {
            requestOptions = requestOptions.placeholder(options.getLoadingDrawableId());
        }
        if (options.getFailureDrawableId() != 0) {
            requestOptions = requestOptions.error(options.getFailureDrawableId());
        }
        if (!options.isUseMemCache()) {
            requestOptions = requestOptions.skipMemoryCache(true);
        }
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // Square images are center-cropped too; no separate square transform is applied.
        if (options.isCrop() || options.isSquare()) {
            transformations.add(new CenterCrop());
        }
        if (options.getRadius() > 0) {
            transformations.add(new RoundedCorners(options.getRadius()));
        }
        // Crop comes before rounding, so the corners are rounded on the cropped image; crop with
        // radius 8 gives MultiTransformation(CenterCrop, RoundedCorners(8)).
        if (transformations.size() == 1) {
            requestOptions = requestOptions.transform(transformations.get(0));
        } else if (transformations.size() > 1) {
            requestOptions = requestOptions.transform(new MultiTransformation<>(transformations));
        }
        return requestOptions;
    }

    @Override
    public void bind(ImageView imageView, String url, ImageOptions options, final Callback.CommonCallback<Drawable> callback) {
        // Glide.with(imageView) ties the request to the view's host lifecycle, and into() cancels
        // any earlier request for the same view.
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).apply(toRequestOptions(options));
        if (options != null && options.isFadeIn()) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        if (callback != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callback.onError(e, false);
                    callback.onFinished();
                    // Returning false lets Glide still put the error or loaded drawable on the
                    // view after the callback runs.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callback.onSuccess(resource);
                    callback.onFinished();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    @Override
    public void bind(ImageView imageView, String url, ImageOptions options) {
        // The four-argument bind handles null options and a null callback, so each shorter
        // overload passes null for what it omits.
        bind(imageView, url, options, null);
    }

    @Override
    public void bind(ImageView imageView, String url, Callback.CommonCallback<Drawable> callback) {
        bind(imageView, url, null, callback);
    }

    @Override
    public void bind(ImageView imageView, String url) {
        bind(imageView, url, null, null);
    }

    @Override
    public Callback.Cancelable loadDrawable(String url, ImageOptions options, Callback.CommonCallback<Drawable> callback) {
        CallbackTarget<Drawable> target = new CallbackTarget<>(callback);
        // No view is involved, so the caller cancels through the returned target, and the result
        // arrives only through the callback.
        Glide.with(appContext()).load(url).apply(toRequestOptions(options)).into(target);
        return target;
    }

    @Override
    public Callback.Cancelable loadFile(String url, ImageOptions options, Callback.CacheCallback<File> callback) {
        CallbackTarget<File> target = new CallbackTarget<>(callback);
        // asFile yields the file Glide keeps in its disk cache instead of a decoded image.
        Glide.with(appContext()).asFile().load(url).apply(toRequestOptions(options)).into(target);
        return target;
    }

    @Override
    public void clearCacheFiles() {
        // Glide clears its disk cache only off the UI thread.
        DefaultThreadPools.get().runOnThread(new Command() {
            @Override
            public void execute() {
                Glide.get(appContext()).clearDiskCache();
            }
        });
    }

    @Override
    public void clearMemCache() {
        // Glide allows clearMemory only on the main thread, so callers must be on it.
        Glide.get(appContext()).clearMemory();
    }

    /**
     * Passes a Glide result to an xutils callback; cancel() clears the request.
     */
    private static class CallbackTarget<T> extends CustomTarget<T> implements Callback.Cancelable {
        private final Callback.CommonCallback<T> callback;
        /**
         * volatile so that a cancel on one thread and a result on another see each other's writes.
         */
        private volatile boolean cancelled = false;
        /**
         * With cancelled, decides who reports to the callback: whichever of a result or cancel()
         * comes first reports, and the later one stays silent.
         */
        private volatile boolean finished = false;

        CallbackTarget(Callback.CommonCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            finished = true;
            if (callback != null && !cancelled) {
                callback.onSuccess(resource);
                callback.onFinished();
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            finished = true;
            if (callback != null && !cancelled) {
                // CustomTarget receives no cause for the failure, so a generic exception is passed
                // on.
                callback.onError(new Exception("image load failed"), false);
                callback.onFinished();
            }
        }

        /**
         * Left empty because this target does not hold on to the resource; only the callback
         * received it.
         */
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }

        @Override
        public void cancel() {
            // Repeated cancel() calls stop here, so onCancelled is reported at most once.
            if (cancelled) {
                return;
            }
            cancelled = true;
            Glide.with(appContext()).clear(this);
            if (callback != null && !finished) {
                callback.onCancelled(new Callback.CancelledException("cancelled"));
                callback.onFinished();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
