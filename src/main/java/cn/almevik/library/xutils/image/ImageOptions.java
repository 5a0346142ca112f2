/*
 * A set of image display settings that outside code can only read: the private fields have
 * defaults, and only code in this class, including the nested Builder, writes them. Builder keeps
 * a working set and copies it into a fresh ImageOptions on each build(), and callers read the
 * result through the getters.
 */
package cn.almevik.library.xutils.image;

import android.widget.ImageView;

/**
 * How an image is loaded and shown; built with ImageOptions.Builder.
 */
public class ImageOptions {

    /**
     * These defaults are what a Builder with no setter calls produces: size 0, crop and square
     * off, radius 0, drawable ids 0, memory cache on, fade off, placeholder CENTER_INSIDE and
     * image CENTER_CROP.
     */
    private int width = 0;
    private int height = 0;
    private boolean crop = false;
    private int radius = 0;
    private boolean square = false;
    private int loadingDrawableId = 0;
    private int failureDrawableId = 0;
    private boolean useMemCache = true;
    private boolean fadeIn = false;
    private ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.CENTER_INSIDE;
    private ImageView.ScaleType imageScaleType = ImageView.ScaleType.CENTER_CROP;

    /**
     * Protected, so outside code gets instances only from Builder.build() or a subclass.
     */
    protected ImageOptions() {
    }

    /**
     * Target size in pixels; 0 keeps the image's own size.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isCrop() {
        return crop;
    }

    public int getRadius() {
        return radius;
    }

    public boolean isSquare() {
        return square;
    }

    public int getLoadingDrawableId() {
        return loadingDrawableId;
    }

    public int getFailureDrawableId() {
        return failureDrawableId;
    }

    public boolean isUseMemCache() {
        return useMemCache;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }

    public ImageView.ScaleType getPlaceholderScaleType() {
        return placeholderScaleType;
    }

    public ImageView.ScaleType getImageScaleType() {
        return imageScaleType;
    }

    /**
     * Each build() returns a copy of the builder's current values.
     */
    public static class Builder {

        /**
         * The builder's working copy; it is never returned, so later setter calls cannot change
         * options already built.
         */
        private ImageOptions options = new ImageOptions();

        public ImageOptions build() {
            // Every field must be copied here; a field added to ImageOptions but left out of this
            // list comes back at its default in built options.
            ImageOptions result = new ImageOptions();
            result.width = options.width;
            result.height = options.height;
            result.crop = options.crop;
            result.radius = options.radius;
            result.square = options.square;
            result.loadingDrawableId = options.loadingDrawableId;
            result.failureDrawableId = options.failureDrawableId;
            result.useMemCache = options.useMemCache;
            result.fadeIn = options.fadeIn;
            result.placeholderScaleType = options.placeholderScaleType;
            result.imageScaleType = options.imageScaleType;
            return result;
        }

        /**
         * Both dimensions are set together and stored as given, with no range check.
         */
        public Builder setSize(int width, int height) {
            options.width = width;
            options.height = height;
            return this;
        }

        public Builder setCrop(boolean crop) {
            options.crop = crop;
            return this;
        }

        public Builder setRadius(int radius) {
            options.radius = radius;
            return this;
        }

        public Builder setSquare(boolean square) {
            options.square = square;
            return this;
        }

        public Builder setLoadingDrawableId(int loadingDrawableId) {
            options.loadingDrawableId = loadingDrawableId;
            return this;
        }

        public Builder setFailureDrawableId(int failureDrawableId) {
            options.failureDrawableId = failureDrawableId;
            return this;
        }

        /**
         * Like every setter here, the value is stored unchecked and the builder is returned for
         * chaining.
         */
        public Builder setUseMemCache(boolean useMemCache) {
            options.useMemCache = useMemCache;
            return this;
        }

        public Builder setFadeIn(boolean fadeIn) {
            options.fadeIn = fadeIn;
            return this;
        }

        public Builder setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType) {
            options.placeholderScaleType = placeholderScaleType;
            return this;
        }

        public Builder setImageScaleType(ImageView.ScaleType imageScaleType) {
            options.imageScaleType = imageScaleType;
            return this;
        }
    }
}
