/*
 * Shows a bitmap inside a fitted frame with a hint rectangle over it. The user can turn the frame
 * in quarter turns or reset it with short animations, and clipBitmap cuts the hinted region out as
 * a new bitmap. onSizeChanged must run before setClipBitmap, because the fit and the clip sizing
 * compare against and divide by the sizes it records. setClipBitmap fits the frame, scales the
 * hint rectangle into it, works out the starting scale for initRotateAngle and animates there.
 * After that, rotateAngle and fromScaleX/fromScaleY hold the state each next animation starts
 * from, and mViewToBitmapScale maps the hint back to bitmap pixels.
 */
package cn.almevik.uilib.camera.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.uilib.R;
import cn.almevik.uilib.utils.Size;

public class ClipViewLayout extends FrameLayout {

    private Context       context;
    private RelativeLayout mClipGroup;

    private int       mClipViewLayoutWidth;
    private int       mClipViewLayoutHeight;

    private ImageView mIVClipSrc;
    private ImageView mIVCancel;
    private ImageView mIVConfirm;
    private ImageView mIVRotate;

    private ClipHintView mClipHintView;

    /**
     * Starting rotation in degrees that setClipBitmap and the reset action return the frame to;
     * set it before setClipBitmap, because initScaleXY reads it there.
     */
    private float initRotateAngle = 0;
    private float initScaleX      = 1.0f;
    private float initScaleY      = 1.0f;
    /**
     * Rotation the frame has or is animating to; clipBitmap rotates its output by the same angle.
     */
    private float rotateAngle     = 0;

    private Bitmap mClipBitmap;
    private int mClipBitmapWidth;
    private int mClipBitmapHeight;

    private ClipViewLayoutClickListener mClipViewLayoutClickListener;

    /**
     * Clip size in layout pixels, which getRealClipSize later shrinks into the fitted frame; it
     * defaults to the whole layout.
     */
    private Size mClipViewInitSize = new Size();
    /**
     * When true, onSizeChanged leaves mClipViewInitSize alone, so a size from
     * setClipHintViewClipSize survives relayout.
     */
    private boolean mHasCustomClipSize;
    private Size mClipViewRealSize = new Size();
    private Size mClipGroupRealSize;

    private boolean isRotateable = true;
    /**
     * Measured frame size at layout time; getClipGroupSize treats it as the box a bitmap must fit
     * inside.
     */
    private int mClipGroupInitWidth;
    private int mClipGroupInitHeight;
    /**
     * Scale the frame holds when the next animation starts; it is set to each animation's target
     * as soon as that animation is built.
     */
    private float fromScaleX = 1;
    private float fromScaleY = 1;
    private int mRealClipGroupWidth;
    private int mRealClipGroupHeight;
    /**
     * Bitmap pixels per frame pixel; 0 means not yet worked out, so only the first
     * getClipGroupSize call after setClipBitmap sets it.
     */
    private float mViewToBitmapScale;
    private TextView mTVResetClip;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.uilib_clip_view_layout, this);
        mClipGroup = findView(R.id.rl_clip_view);
        mIVClipSrc = findView(R.id.iv_clip_src);
        mClipHintView = findView(R.id.clip_hint_view);

        // 左下角 view
        mIVCancel = findView(R.id.iv_cancel);
        mIVCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClipViewLayoutClickListener) {
                    mClipViewLayoutClickListener.onClickLeftBottomView(v);
                }
            }
        });

        // 右下角 view
        mIVConfirm = findView(R.id.iv_confirm);
        mIVConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mClipViewLayoutClickListener) {
                    mClipViewLayoutClickListener.onClickRightBottomView(v);
                }
            }
        });

        // 旋转 view
        mIVRotate = findView(R.id.iv_rotate);
        // Runs after mIVRotate is found, because setIsCanRotate changes its visibility.
        setIsCanRotate(isRotateable);
        mIVRotate.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                rotateClipGroup();
            }
        });

        mTVResetClip = findView(R.id.tv_reset_clip);
        mTVResetClip.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                resetClipGroup();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipViewLayoutWidth = w;
        mClipViewLayoutHeight = h;

        // Measured before any bitmap resizes the frame, so later fits are bounded by the frame's
        // laid-out size.
        mClipGroupInitWidth = mClipGroup.getMeasuredWidth();
        mClipGroupInitHeight = mClipGroup.getMeasuredHeight();

        if (!mHasCustomClipSize) {
            mClipViewInitSize = new Size(mClipViewLayoutWidth, mClipViewLayoutHeight);
        }
    }

    public void setInitRotateAngle(float initRotateAngle) {
        this.initRotateAngle = initRotateAngle;
    }

    public void setClipHintViewClipSize(int w, int h) {
        // If either side is 0 the clip falls back to the full layout size, which is still 0 when
        // this is called before layout.
        mHasCustomClipSize = w != 0 && h != 0;
        if (w != 0 && h != 0) {
            mClipViewInitSize = new Size(w, h);
        } else {
            mClipViewInitSize = new Size(mClipViewLayoutWidth, mClipViewLayoutHeight);
        }
    }

    public void setClipBitmap(Bitmap bitmap) {
        // Clearing the scale lets the first fit below record it for this bitmap. The order
        // matters: initClipHintSize reads the frame size that initClipGroupSizeFromBitmap sets,
        // and initScaleXY reads mClipGroupRealSize.
        mViewToBitmapScale = 0;
        rotateAngle = 0;
        mClipBitmap = bitmap;
        initClipGroupSizeFromBitmap(bitmap);
        initClipHintSize();
        initScaleXY();

        mIVClipSrc.setImageBitmap(bitmap);

        resetClipGroup();
    }

    private void initClipGroupSizeFromBitmap(Bitmap bitmap) {
        mClipBitmapWidth = bitmap.getWidth();
        mClipBitmapHeight = bitmap.getHeight();

        mClipGroupRealSize = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
        mClipGroup.getLayoutParams().width = (int) mClipGroupRealSize.getWidth();
        mClipGroup.getLayoutParams().height = (int) mClipGroupRealSize.getHeight();
    }

    private void initClipHintSize() {
        mClipViewRealSize = getRealClipSize(mClipViewInitSize.getWidth(), mClipViewInitSize.getHeight());
        CommonLogUtils.logD("w:" + mClipViewRealSize.getWidth() + ",h:" + mClipViewRealSize.getHeight());
        mClipHintView.setClipSize(mClipViewRealSize.getWidth(), mClipViewRealSize.getHeight());
    }

    /**
     * Shrinks a layout-pixel clip size by the ratio of fitted frame to layout; e.g. layout
     * 1080x1920, clip 1080x1920 and frame 1080x810 give 1080x810.
     */
    private Size getRealClipSize(float w, float h) {
        float realWidth = w * mRealClipGroupWidth / mClipViewLayoutWidth;
        float realHeight = h * mRealClipGroupHeight / mClipViewLayoutHeight;
        return new Size(realWidth, realHeight);
    }

    private void initScaleXY() {
        float scaleX ;
        float scaleY ;
        // An even number of quarter turns (0, 180, -180) keeps the bitmap upright and gives scales
        // of 1. Other angles refit the bitmap with its sides swapped and stretch the frame so
        // that, once turned, it shows that fit. E.g. box 1080x1600, bitmap 2160x1620, frame
        // 1080x810: the swapped 1620x2160 fits as 1080x1440, so scaleX 1440/1080 and scaleY
        // 1080/810 are both about 1.33.
        if (initRotateAngle / 90 % 2 == 0) {
            Size initSize = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
            scaleX = initSize.getWidth() / mClipGroupRealSize.getWidth();
            scaleY = initSize.getHeight() / mClipGroupRealSize.getHeight();
        } else {
            Size initSize = getClipGroupSize(mClipBitmapHeight, mClipBitmapWidth);
            scaleX = initSize.getHeight() / mClipGroupRealSize.getWidth();
            scaleY = initSize.getWidth() / mClipGroupRealSize.getHeight();
        }
        initScaleX = scaleX;
        initScaleY = scaleY;
    }

    /**
     * Animates from the stored rotation and scale back to the starting ones and restores the hint
     * size. The stored values jump to the targets at once, so a rotate tapped mid-animation starts
     * from them.
     */
    private void resetClipGroup() {
        mClipHintView.setClipSize(mClipViewRealSize.getWidth(), mClipViewRealSize.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator rotate = ObjectAnimator.ofFloat(mClipGroup, "rotation", rotateAngle, initRotateAngle);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mClipGroup, "scaleX", fromScaleX, initScaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mClipGroup, "scaleY", fromScaleY, initScaleY);
        rotateAngle = initRotateAngle;
        fromScaleX = initScaleX;
        fromScaleY = initScaleY;

        animatorSet.playTogether(rotate, scaleX, scaleY);
        animatorSet.start();
    }

    private void rotateClipGroup() {
        // Each tap turns a further 90 degrees counterclockwise. Java's % keeps the sign, so the
        // angle cycles -90, -180, -270, 0, and each animation starts from an angle that looks the
        // same as the previous one.
        rotateAngle -= 90;
        rotateAngle = rotateAngle % 360;
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator rotate = ObjectAnimator.ofFloat(mClipGroup, "rotation",
                rotateAngle + 90, rotateAngle);

        // Measured size ignores scale, so these scales are relative to the laid-out frame, the
        // same base initScaleXY uses.
        int w = mClipGroup.getMeasuredWidth();
        int h = mClipGroup.getMeasuredHeight();
        float scaleX ;
        float scaleY ;
        // -90/90 % 2 is -1 and -180/90 % 2 is 0, so the negative angles from the modulo still pick
        // the right branch.
        if (rotateAngle / 90 % 2 == 0) {
            Size s = getClipGroupSize(mClipBitmapWidth, mClipBitmapHeight);
            scaleX = s.getWidth() / w;
            scaleY = s.getHeight() / h;
        } else {
            Size s = getClipGroupSize(mClipBitmapHeight, mClipBitmapWidth);
            scaleX = s.getHeight() / w;
            scaleY = s.getWidth() / h;
        }

        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mClipGroup, "scaleX", fromScaleX, scaleX);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mClipGroup, "scaleY", fromScaleY, scaleY);
        fromScaleX = scaleX;
        fromScaleY = scaleY;

        animatorSet.playTogether(rotate, objectAnimatorScaleX, objectAnimatorScaleY);
        animatorSet.setDuration(100);
        animatorSet.start();

    }

    public void setIsCanRotate(boolean canRotate) {
        isRotateable = canRotate;
        if (canRotate) {
            mIVRotate.setVisibility(View.VISIBLE);
        } else {
            mIVRotate.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the hint rectangle from frame pixels to bitmap pixels and rotates the result by
     * rotateAngle; e.g. top-left (100, 50) and size 540x400 at scale 2 cut a 1080x800 region at
     * (200, 100).
     */
    public Bitmap clipBitmap() {
        float w_clip = mClipHintView.getClipWidth();
        float h_clip = mClipHintView.getClipHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        Point leftTop = mClipHintView.getLeftTop();
        Bitmap bitmap = Bitmap.createBitmap(mClipBitmap, (int) (leftTop.x * mViewToBitmapScale),
                (int) (leftTop.y * mViewToBitmapScale), (int) (w_clip * mViewToBitmapScale), (int) (h_clip * mViewToBitmapScale),
                matrix, false);
        // The source is released, so a further call needs a new setClipBitmap first.
        mIVClipSrc.setImageDrawable(null);
        // createBitmap can return the source itself when nothing changes, and that bitmap is the
        // one returned, so it must not be recycled.
        if (bitmap != mClipBitmap) {
            mClipBitmap.recycle();
        }
        mClipBitmap = null;
        return bitmap;
    }

    /**
     * Fits bitmap dimensions into the measured frame box and also writes the result to
     * mRealClipGroupWidth/Height. The two branches cover complementary cases, so exactly one runs.
     * E.g. box 1080x1600 and bitmap 2160x1620 give ratios 0.5 and about 0.99; the smaller yields a
     * 1080x810 frame and a scale of 2. An 800x600 bitmap is kept as is with scale 1.
     */
    private Size getClipGroupSize(int bitmapWidth, int bitmapHeight) {
        if (bitmapWidth <= mClipGroupInitWidth && bitmapHeight <= mClipGroupInitHeight) {
            mRealClipGroupWidth = bitmapWidth;
            mRealClipGroupHeight = bitmapHeight;
            if (mViewToBitmapScale == 0) {
                mViewToBitmapScale = 1;
            }
        }
        if ((bitmapWidth > mClipGroupInitWidth || bitmapHeight > mClipGroupInitHeight)) {
            float scaleW = (float) mClipGroupInitWidth / bitmapWidth;
            float scaleH = (float) mClipGroupInitHeight / bitmapHeight;
            float scale = Math.min(scaleW, scaleH);
            if (mViewToBitmapScale == 0) {
                mViewToBitmapScale = 1/scale;
            }
            mRealClipGroupWidth = (int) (bitmapWidth * scale);
            mRealClipGroupHeight = (int) (bitmapHeight * scale );
        }

        return new Size(mRealClipGroupWidth, mRealClipGroupHeight);
    }

    private  <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public void setClipViewLayoutClickListener(ClipViewLayoutClickListener listener) {
        mClipViewLayoutClickListener = listener;
    }

    /**
     * Receives taps on the cancel view (left bottom) and the confirm view (right bottom); rotate
     * and reset are handled inside the layout.
     */
    public interface ClipViewLayoutClickListener {
        void onClickLeftBottomView(View view);
        void onClickRightBottomView(View view);
    }
}
