package cn.almevik.uilib.album.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (local paths or URLs) into image views with Glide, which does the threading and
 * caching.
 */
public class ImageLoader {

    public enum Type {
        FIFO, LIFO
    }

    private static Context sAppContext;
    private static ImageLoader sInstance;

    protected ImageLoader() {
    }

    /**
     * Keeps the application context for requests made without one.
     */
    public static void init(Context context) {
        sAppContext = context.getApplicationContext();
    }

    /**
     * The shared loader used by the album grid. Glide keeps its own thread pool, so the thread
     * count and queue order are not needed.
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }

    public static Request with(Context context) {
        return new Request(context != null ? context : sAppContext);
    }

    /**
     * One load, set up by chained calls and started by into().
     */
    public static class Request {
        private final Context context;
        private String url;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        private int scale = 1;
        private int placeHolder;

        Request(Context context) {
            this.context = context;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        public Request url(String url) {
            return load(url);
        }

        public Request diskCacheStrategy(DiskCacheStrategy strategy) {
            this.diskCacheStrategy = strategy;
            return this;
        }

        /**
         * Decodes at 1/scale of the view's size, e.g. 2 gives half size.
         */
        public Request scale(int scale) {
            this.scale = Math.max(1, scale);
            return this;
        }

        public Request placeHolder(int resId) {
            this.placeHolder = resId;
            return this;
        }

        public void into(ImageView imageView) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy)
                    .sizeMultiplier(1f / scale);
            if (placeHolder != 0) {
                options = options.placeholder(placeHolder);
            }
            Glide.with(context != null ? context : imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }
}
