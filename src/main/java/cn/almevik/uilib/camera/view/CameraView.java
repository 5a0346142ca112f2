/*
 * Hosts a camera preview on a VideoView's surface and routes button taps, touch focus and flash
 * changes to a CameraMachine. After capture, the photo is shown in a ClipViewLayout for cropping,
 * and the cropped bitmap goes to a CameraViewFunctionListener. Opening the camera runs on a worker
 * thread when the surface is created or onResume is called. CameraInterface then calls
 * cameraHasOpened, which starts the preview with the same holder and the height/width ratio
 * measured in onMeasure. The picture type chosen by setTypeTakePicture controls both the ID-card
 * hint overlay during preview and the crop frame used in showPicture.
 */
package cn.almevik.uilib.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import cn.almevik.uilib.R;
import cn.almevik.uilib.camera.CameraErrorListener;
import cn.almevik.uilib.camera.CameraInterface;
import cn.almevik.uilib.camera.CameraViewInterface;
import cn.almevik.uilib.camera.state.CameraMachine;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.utils.UILogUtils;
import cn.almevik.uilib.view.ScreenUtils;

/**
 * Acts as its own surface callback and camera-open callback, so the camera's lifecycle follows the
 * preview surface.
 */
public class CameraView extends FrameLayout implements CameraInterface.CameraOpenOverCallback, SurfaceHolder.Callback,
        CameraViewInterface {

    public static final int PREVIEW_TYPE_PICTURE = 1;//图片preview
    public static final int PREVIEW_TYPE_VIDEO = 2;//视频preview
    public static final int PREVIEW_TYPE_SHORT = 3;//短视频preview
    public static final int PREVIEW_TYPE_DEFAULT = 4;//默认preview

    /**
     * These four values are consecutive (0x21 to 0x24), which the flash button relies on to cycle
     * by incrementing.
     */
    private static final int TYPE_FLASH_AUTO = 0x021;//自动闪光灯
    private static final int TYPE_FLASH_ON = 0x022;//打开闪光灯
    private static final int TYPE_FLASH_TORCH = 0x023;//一直发光
    private static final int TYPE_FLASH_OFF = 0x024;//关闭闪关灯

    /**
     * Starts as off, and init applies it to the machine before the button is first tapped.
     */
    private int typeFlash = TYPE_FLASH_OFF;

    public static final int TYPE_TAKE_PICTURE_DEFAULT = 0x031;//默认，无限制
    public static final int TYPE_TAKE_PICTURE_ID_CARD_FRONT = 0x032;//身份证正面
    public static final int TYPE_TAKE_PICTURE_ID_CARD_BACK = 0x033;//身份证反面
    public static final int TYPE_TAKE_PICTURE_HORIZONTAL = 0x0034;//横向
    private int typeTakePicture = TYPE_TAKE_PICTURE_DEFAULT;

    // 身份证的大小
    private static final Size ID_CARD_SIZE = new Size(ScreenUtils.dip2px(238f), ScreenUtils.dip2px(378f));

    private VideoView mVideoView;
    private ImageView mIVSwitchCamera;//切换摄像头
    private ImageView mIVChangedFlashMode;//闪光灯模式
    private ImageView mIVCapture;//拍照
    private ImageView mIVCloseCamera; //关闭
    private ClipViewLayout mClipViewLayout;//裁剪框
    private FocusView mFocusView;

    /**
     * Created first in init, because setFlashMode and every click handler call into it.
     */
    private CameraMachine machine;
    /**
     * Preview height divided by width, set once by onMeasure and passed to every preview start,
     * switch and cancel.
     */
    private float screenProp;
    private CameraErrorListener mCameraErrorListener;
    private CameraViewFunctionListener mCameraViewFunctionListener;

    private boolean isSwitchCamera;//是否可以切换摄像头

    private Context context;

    private View.OnClickListener mLifeBottomOnClickListener;

    /**
     * 身份证框
     */
    private ClipHintView mCHVTakePictureHint;
    private FrameLayout flTakeHintIcon;
    private ImageView ivTakeHintIcon;

    /**
     * Generic cast so callers can assign the found view to any View subtype without an explicit
     * cast.
     */
    private <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the layout is inflated and the listeners are wired whatever
     * way the view is created.
     */
    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Each flash mode updates the button icon and sends the matching string to the machine, so the
     * icon and the camera setting change together.
     */
    private void setFlashMode() {
        switch (typeFlash) {
            case TYPE_FLASH_AUTO:
                UILogUtils.logI("自动闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_auto);
                machine.flash("auto");
                break;
            case TYPE_FLASH_ON:
                UILogUtils.logI("打开闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_on);
                machine.flash("on");
                break;
            case TYPE_FLASH_TORCH:
                UILogUtils.logI("手电筒模式");
                mIVChangedFlashMode.setImageResource(0);
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_torch);
                machine.flash("torch");
                break;
            case TYPE_FLASH_OFF:
                UILogUtils.logI("关闭闪光灯模式");
                mIVChangedFlashMode.setImageResource(R.drawable.uilib_icon_flash_off);
                machine.flash("off");
                break;
        }
    }

    private void init() {
        // The machine has to exist before setFlashMode runs further down, since that method calls
        // machine.flash.
        machine = new CameraMachine(context, this);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.uilib_camera_view, this);

        mCHVTakePictureHint = findView(R.id.chv_take_picture_hint);
        flTakeHintIcon = findView(R.id.fl_take_hint_icon);
        ivTakeHintIcon = findView(R.id.iv_take_hint_icon);

        mClipViewLayout = findView(R.id.clip_view_layout);
        // The crop layer stays hidden until showPicture fills it with a captured bitmap.
        mClipViewLayout.setVisibility(INVISIBLE);
        mClipViewLayout.setClipViewLayoutClickListener(new ClipViewLayout.ClipViewLayoutClickListener() {
            @Override
            public void onClickLeftBottomView(View view) {//点击重拍
                // Retake hands the machine the current surface holder and ratio so it can restart
                // the preview.
                machine.cancel(mVideoView.getHolder(), screenProp);
            }

            @Override
            public void onClickRightBottomView(View view) {//点击保存
                machine.confirm();
            }
        });

        mFocusView = findView(R.id.focusView);
        mVideoView = findView(R.id.video_preview);
        // Registering here makes surfaceCreated open the camera and surfaceDestroyed release it.
        mVideoView.getHolder().addCallback(this);
//进行拍照，并不是录制视频
        mIVCapture = findView(R.id.iv_capture);
        mIVCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UILogUtils.logI("click capture");
                machine.capture();
            }
        });
//切换摄像头
        mIVSwitchCamera = findView(R.id.iv_switch_camera);
        mIVSwitchCamera.setVisibility(INVISIBLE);
        mIVSwitchCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machine.switchCamera(mVideoView.getHolder(), screenProp);
            }
        });
//闪光灯模式
        mIVChangedFlashMode = findView(R.id.iv_changed_flash_mode);
        mIVChangedFlashMode.setVisibility(INVISIBLE);
        // Applies the initial off state to both the icon and the machine while the button is still
        // hidden.
        setFlashMode();
        mIVChangedFlashMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from off (0x24) the value becomes 0x25, which is past off, so it wraps
                // to auto (0x21); this gives auto, on, torch, off in a loop.
                typeFlash++;
                if (typeFlash > TYPE_FLASH_OFF) {//循环：自动、打开、手电筒、关闭
                    typeFlash = TYPE_FLASH_AUTO;
                }
                setFlashMode();
            }
        });
        //关闭
        mIVCloseCamera = findView(R.id.iv_close_camera);
        mIVCloseCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button has no behaviour of its own and does nothing unless a listener
                // was set.
                if (mLifeBottomOnClickListener != null) mLifeBottomOnClickListener.onClick(v);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The ratio is taken from the first measure pass and kept afterwards; for example, 1080 by
        // 1920 gives 1920/1080, about 1.78.
        float w = mVideoView.getMeasuredWidth();
        float h = mVideoView.getMeasuredHeight();
        /* 高的比例 = h/w，这是 surfaceview 显示的比例*/
        if (screenProp == 0) {
            screenProp = h / w;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void openCamera() {
        // Opening the camera happens off the UI thread; the preview starts later, when
        // cameraHasOpened is called.
        new Thread() {
            @Override
            public void run() {
                CameraInterface.getInstance().doOpenCamera(machine.getCameraView());
            }
        }.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        UILogUtils.logI("surfaceCreated");
        // Both this method and onResume call openCamera, so the open request can be made more than
        // once.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        UILogUtils.logI("surfaceDestroyed");
        // Releases the camera through the shared CameraInterface as soon as the preview surface
        // goes away.
        CameraInterface.getInstance().doDestroyCamera();
    }

    /**
     * 相机打开回调
     */
    @Override
    public void cameraHasOpened() {
        // Uses the holder and ratio the view already has, so the preview matches the measured
        // surface shape.
        CameraInterface.getInstance().doStartPreview(mVideoView.getHolder(), screenProp);
    }

    /**
     * 重置状态，拍照类型时隐藏裁剪框
     */
    @Override
    public void resetState(int type) {
        // Type 1 has the same value as PREVIEW_TYPE_PICTURE, so the crop layer is hidden only when
        // a picture review is reset.
        if (type == 1) {
            mClipViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void confirmState(int type) {
        if (type == 1 && mCameraViewFunctionListener != null) {
            // The listener gets the cropped bitmap from ClipViewLayout instead of the raw capture.
            mCameraViewFunctionListener.captureSuccess(mClipViewLayout.clipBitmap());
        }
    }

    @Override
    public boolean handlerFocus(float x, float y) {
        return true;
    }

    /**
     * 显示图片
     */
    @Override
    public void showPicture(Bitmap bitmap, boolean isVertical) {
        // A black backing keeps the live preview from showing around the captured image while it
        // is under review.
        mClipViewLayout.setBackgroundColor(Color.BLACK);
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_DEFAULT:
                // A clip size of 0 by 0 is passed for the default type, which also keeps rotation
                // enabled.
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setIsCanRotate(true);
                break;

            case TYPE_TAKE_PICTURE_ID_CARD_BACK://身份证反面
            case TYPE_TAKE_PICTURE_ID_CARD_FRONT://身份证正面
                // ID cards use a fixed crop frame of 238 by 378 dp converted with dip2px, turned
                // -90 degrees and locked against rotation.
                mClipViewLayout.setClipHintViewClipSize((int) ID_CARD_SIZE.getWidth(),
                        (int) ID_CARD_SIZE.getHeight());

                mClipViewLayout.setInitRotateAngle(-90);
                mClipViewLayout.setIsCanRotate(false);
                break;

            case TYPE_TAKE_PICTURE_HORIZONTAL:
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setInitRotateAngle(-90);
                mClipViewLayout.setIsCanRotate(false);
                break;
        }

        // The bitmap is set only after the frame and rotation are configured, and the layer is
        // then shown.
        mClipViewLayout.setClipBitmap(bitmap);
        mClipViewLayout.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the machine reports that focus is not allowed, touches go to FrameLayout's normal
        // handling.
        if (!machine.isCanFocus()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UILogUtils.logI("DOWN");
                // Centres the focus ring on the touch point; for example, a 100px-wide ring
                // touched at x=300 is placed at x=250.
                int mFoucsViewWidth = mFocusView.getWidth();
                int mFoucsViewHeight = mFocusView.getHeight();
                mFocusView.setX(event.getX() - (mFoucsViewWidth / 2));
                mFocusView.setY(event.getY() - (mFoucsViewHeight / 2));

                mFocusView.beginFocus();

                focusing(event.getX(), event.getY());

                break;
        }
        // Returning true on the down event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void focusing(float x, float y) {
        // The focus request goes to the machine, and the callback only logs when focus succeeds.
        machine.focus(x, y, new CameraInterface.CameraFocusCallback() {
            @Override
            public void focusSuccess() {
                UILogUtils.logI("对焦成功");
            }
        });
    }

    /**
     * 拍照类型
     */
    public void setTypeTakePicture(int typeTakePicture) {
        // The type is stored for showPicture to use later, and the hint overlay is switched now
        // for the live preview.
        this.typeTakePicture = typeTakePicture;
        // TYPE_TAKE_PICTURE_HORIZONTAL shares the default case, so the hint views are hidden.
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_DEFAULT:
            case TYPE_TAKE_PICTURE_HORIZONTAL:
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(INVISIBLE);
                break;

            case TYPE_TAKE_PICTURE_ID_CARD_FRONT:
                mCHVTakePictureHint.setVisibility(VISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageResource(R.drawable.uilib_icon_take_id_card_font_hint);

                // Each ID-card side uses its own hint icon size and margins, converted from dp
                // with dip2px.
                AutoSizeManager.get().resetSize(ivTakeHintIcon, ScreenUtils.dip2px(146.25f),
                        ScreenUtils.dip2px(112f));
                AutoSizeManager.get().resetMargin(ivTakeHintIcon, ScreenUtils.dip2px(58f), 0, 0,
                        ScreenUtils.dip2px(32f));
                break;

            case TYPE_TAKE_PICTURE_ID_CARD_BACK:
                mCHVTakePictureHint.setVisibility(VISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageResource(R.drawable.uilib_icon_take_id_card_back_hint);

                AutoSizeManager.get().resetSize(ivTakeHintIcon, ScreenUtils.dip2px(76f),
                        ScreenUtils.dip2px(68f));
                AutoSizeManager.get().resetMargin(ivTakeHintIcon, ScreenUtils.dip2px(142f), 0, 0,
                        ScreenUtils.dip2px(287f));
                break;
        }
    }

    public void setIsSwitchCamera(boolean isSwitchCamera) {
        this.isSwitchCamera = isSwitchCamera;

        // Only the button's visibility changes here; the switch click handler stays attached
        // whatever the flag is.
        if (isSwitchCamera) {
            mIVSwitchCamera.setVisibility(VISIBLE);
        } else {
            mIVSwitchCamera.setVisibility(INVISIBLE);
        }
    }

    public void onResume() {
        // Opens the camera again and starts the machine with the current holder and ratio; the
        // ratio is still 0 if no measure has happened yet.
        openCamera();
        machine.start(mVideoView.getHolder(), screenProp);
    }

    public void onPause() {
        // Stopping is left to the machine; the camera itself is released in surfaceDestroyed.
        machine.stop();
    }

    public void setLeftBottomButtonClickListener(View.OnClickListener listener) {
        mLifeBottomOnClickListener = listener;
    }

    public void setCameraErrorListener(CameraErrorListener errorLisenter) {
        mCameraErrorListener = errorLisenter;
        // Also registers the listener on the shared CameraInterface, so camera errors reach it
        // directly.
        CameraInterface.getInstance().setCameraErrorListener(errorLisenter);
    }

    public void setCameraViewFunctionListener(CameraViewFunctionListener mCameraViewFunctionListener) {
        this.mCameraViewFunctionListener = mCameraViewFunctionListener;
    }

    /**
     * Callbacks for capture results; this view calls captureSuccess from confirmState with the
     * cropped bitmap.
     */
    public interface CameraViewFunctionListener {
        /**
         * 拍照成功
         */
        void captureSuccess(Bitmap bitmap);

        /**
         * 录像成功
         */
        void recordSuccess(String url, Bitmap firstFrame);
    }
}
