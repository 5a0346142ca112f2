/*
 * Loads an image from a URL into this view through the xUtils image binder, with an optional
 * corner radius, target size, loading and failure drawable, memory cache and fade-in. Each public
 * loadImage overload fills in one default and forwards to the next, ending in the private overload
 * that applies the options and starts the bind. A single ImageOptions.Builder is shared by all
 * calls. Results reach the optional ImageDownloadCallback.
 */
package cn.almevik.uilib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.library.xutils.common.Callback;
import cn.almevik.library.xutils.image.ImageOptions;
import cn.almevik.library.xutils.x;
import cn.almevik.uilib.utils.BitmapSize;

public class SmartImageView extends ImageView {

    private static final int DEFAULT_ROUND_RECT_RADIUS = ScreenUtils.dip2px(5);
    private static final int DEFAULT_ROUND_RADIUS = ScreenUtils.getScreenWidth();

    /**
     * 设置圆角的时候设置的半径
     */
    int radius = 0;

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after the ImageView constructor has read the layout attributes, so getScaleType()
        // here returns the scale type set in XML.
        init();
    }

    public SmartImageView(Context context) {
        this(context, null);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

    /**
     * Created once in init and reused by every load, so a radius, size or drawable set by one call
     * stays in effect for later calls that do not overwrite it.
     */
    ImageOptions.Builder builder;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void init() {

        builder = new ImageOptions.Builder()
                    .setPlaceholderScaleType(getScaleType())
                    .setCrop(true);
        builder.setImageScaleType(getScaleType());
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void loadImage(String url,int failResId) {
    	
        // Chain of defaults: loadImage(url, id) becomes (url, id, null), then (url, id, radius,
        // null), then (url, id, false, radius, null), then (url, id, false, radius, false, null).
        loadImage(url, failResId, null);
    }
    
    public void loadImage(String url, int failResId, BitmapSize size) {
        
        loadImage(url, failResId, radius, size);
    }
    
    public void loadImage(String url, int failResId, int cornerRadius,
                          BitmapSize size) {

        loadImage(url, failResId, false, cornerRadius, size);
    }
    
    public void loadImage(String url, int failResId, boolean useMemCache,
                          int cornerRadius, BitmapSize size) {
        
        loadImage(url, failResId, useMemCache, cornerRadius, false, size);
        
    }
    
    public void loadImage(String url, int failResId, boolean useMemCache,
                          int cornerRadius, boolean fadeIn, BitmapSize size) {

        // A radius of 0 or less skips this block, so any radius and square setting from an earlier
        // call stays on the shared builder.
        if (cornerRadius > 0) {
            CommonLogUtils.logD(cornerRadius);
            builder.setRadius(cornerRadius);
            builder.setSquare(true);
        }

        loadImage(url, failResId, useMemCache, fadeIn, size);
    }

    private void loadImage(String url, int failResId, boolean useMemCache,
                           boolean fadeIn, BitmapSize size) {

        if (size != null) {
            builder.setSize(size.getWidth(), size.getHeight());
        }
        
        // A resource id of 0 means none; otherwise the same drawable serves as both the loading
        // image and the failure image.
        if (failResId != 0) {
            builder.setFailureDrawableId(failResId);
            builder.setLoadingDrawableId(failResId);
        }
        
        builder.setUseMemCache(useMemCache);
        builder.setFadeIn(fadeIn);
        
        // The callback reads imageDownloadCallback only when the load completes, so a listener set
        // after this call still gets the result.
        x.image().bind(this, url, builder.build(), new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable drawable) {
                if (imageDownloadCallback != null) {
                    imageDownloadCallback.onFinish(drawable);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (imageDownloadCallback != null) {
                    imageDownloadCallback.onFail();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Optional listener; when it is null, success and error results are dropped.
     */
    ImageDownloadCallback imageDownloadCallback;

    public ImageDownloadCallback getImageDownloadCallback() {
        return imageDownloadCallback;
    }

    public void setImageDownloadCallback(ImageDownloadCallback imageDownloadCallback) {
        this.imageDownloadCallback = imageDownloadCallback;
    }

    public interface ImageDownloadCallback {

        void onFinish(Drawable drawable);

        void onFail();
    }
}
