/*
 * Extends the library camera view with overlays and crop framing that depend on the mode.
 * setTypeTakePicture stores the mode, passes it to the superclass and sets the hint frame's
 * visibility, background and size. showPicture later reads the same stored mode to set the clip
 * layout's crop size and rotation before handing it the captured bitmap. setTypeTakePicture must
 * run before showPicture, because until then the stored mode is 0. All frame sizes are computed
 * once, in pixels, when the class loads.
 */
package com.quatator.usedcar.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.camera.view.ClipHintView;
import cn.almevik.uilib.camera.view.ClipViewLayout;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.Size;
import cn.almevik.uilib.view.ScreenUtils;

import com.quatator.usedcar.R;

/**
 * CameraView that sets the hint overlay and crop frame from an integer mode. The modes are
 * CameraView's default (plain), ID card front/back and horizontal ones, and those below.
 */
public class MyCameraView extends CameraView {
    /**
     * These values are case labels next to the inherited mode constants in the same switch
     * statements, so each must differ from those constants; a clash does not compile.
     */
    public static final int TYPE_TAKE_PICTURE_VEHICLE_LICENSE_FRONT = 54;  // 行驶证正面拍照
    public static final int TYPE_TAKE_PICTURE_VEHICLE_LICENSE_BACK = 55;  // 行驶证反面拍照
    public static final int TYPE_TAKE_PICTURE_AVATAR = 56;   //头像拍照
    public static final int TYPE_TAKE_PICTURE_REGISTRATION_FRONT = 57;  // 登记证第一页
    public static final int TYPE_TAKE_PICTURE_REGISTRATION_BACK = 58;  // 登记证第二页
    public static final int TYPE_TAKE_PICTURE_VEHICLE_PHOTO = 59;  // 车辆拍照

    private ClipViewLayout mClipViewLayout;
    private ImageView ivTakeHintIcon;
    private ClipHintView mCHVTakePictureHint;
    private FrameLayout flTakeHintIcon;


    /**
     * The dp values are converted to pixels once, at class load. Both frames are taller than wide,
     * and showPicture pairs them with a starting rotation of -90.
     */
    private static final Size ID_CARD_SIZE = new Size(ScreenUtils.dip2px(238), ScreenUtils.dip2px(378));
    private static final Size VEHICLE_LICENSE_SIZE = new Size(ScreenUtils.dip2px(268), ScreenUtils.dip2px(398));

    /**
     * Read by showPicture; it holds 0 until setTypeTakePicture runs.
     */
    private int typeTakePicture;  //获取到的拍摄方式

    public MyCameraView(Context context) {
        this(context, null);
    }

    public MyCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The views are looked up after the super constructor returns, so they must already be
        // children of this view. A missing id leaves the field null, and setTypeTakePicture would
        // then throw a NullPointerException.
        mCHVTakePictureHint = (ClipHintView) findViewById(R.id.chv_take_picture_hint);
        flTakeHintIcon = (FrameLayout) findViewById(R.id.fl_take_hint_icon);
        ivTakeHintIcon = (ImageView) findViewById(R.id.iv_take_hint_icon);
        mClipViewLayout = (ClipViewLayout) findViewById(R.id.clip_view_layout);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void setTypeTakePicture(int typeTakePicture) {
        // The superclass gets the mode first. A value with no case below changes only that and the
        // stored field, and the overlays keep whatever an earlier call set.
        super.setTypeTakePicture(typeTakePicture);
        this.typeTakePicture = typeTakePicture;
        // Every case hides the clip hint view. Each mode that shows the frame clears the icon
        // image, so only the frame background appears.
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_DEFAULT: // 普通拍照
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(INVISIBLE);
                break;
            case TYPE_TAKE_PICTURE_ID_CARD_FRONT: // 身份证正面
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.icon_take_id_card_font_hint);

                break;
            case TYPE_TAKE_PICTURE_ID_CARD_BACK: // 身份证反面
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.icon_take_id_card_back_hint);
                break;
            case TYPE_TAKE_PICTURE_HORIZONTAL:
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(INVISIBLE);
                break;
            case TYPE_TAKE_PICTURE_VEHICLE_LICENSE_FRONT://  行驶证正面拍照
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.img_driving_license);
                // The ID card modes never resize, so the frame keeps its layout size for ID cards.
                AutoSizeManager.get().resetSize(flTakeHintIcon, (int) VEHICLE_LICENSE_SIZE.getWidth(), (int) VEHICLE_LICENSE_SIZE.getHeight());
                break;
            case TYPE_TAKE_PICTURE_VEHICLE_LICENSE_BACK: // 行驶证反面拍照
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                // The back side uses a plain rectangle background instead of an illustration but
                // keeps the same frame size as the front.
                flTakeHintIcon.setBackgroundResource(R.drawable.shape_empty_rect_blue);
                AutoSizeManager.get().resetSize(flTakeHintIcon, (int) VEHICLE_LICENSE_SIZE.getWidth(), (int) VEHICLE_LICENSE_SIZE.getHeight());
                break;
            case TYPE_TAKE_PICTURE_AVATAR:      //头像拍照
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.icon_take_avatar);
                AutoSizeManager.get().resetSize(flTakeHintIcon, (int) AVATAR_SIZE.getWidth(), (int) AVATAR_SIZE.getHeight());
                break;
            case TYPE_TAKE_PICTURE_REGISTRATION_FRONT://登记证照片第一页
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.icon_take_registration_front);
                AutoSizeManager.get().resetSize(flTakeHintIcon, (int) REGISTRATION_SIZE.getWidth(), (int) REGISTRATION_SIZE.getHeight());
                break;
            case TYPE_TAKE_PICTURE_REGISTRATION_BACK://登记证照片第二页
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(VISIBLE);
                ivTakeHintIcon.setImageBitmap(null);
                flTakeHintIcon.setBackgroundResource(R.drawable.shape_empty_rect_blue);
                AutoSizeManager.get().resetSize(flTakeHintIcon, (int) REGISTRATION_SIZE.getWidth(), (int) REGISTRATION_SIZE.getHeight());
                break;
            case TYPE_TAKE_PICTURE_VEHICLE_PHOTO:   //车辆拍照
                mCHVTakePictureHint.setVisibility(INVISIBLE);
                flTakeHintIcon.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Like the other static fields, this is set at class load in text order, so it is ready before
     * any instance exists, and later changes to the screen size are not picked up. The division
     * runs first: a height of 1920 gives 640 * 2 = 1280, and a height of 1000 gives 333 * 2 = 666,
     * not 667.
     */
    private static final Size AVATAR_SIZE = new Size(ScreenUtils.getScreenWidth(),
            ScreenUtils.getScreenHeight() / 3 * 2);
    /**
     * Pixels, not dp. The width is multiplied before the integer division, so only the final
     * fraction is dropped: width 1080 gives 1060*467/330 = 1500.
     */
    private static final Size REGISTRATION_SIZE = new Size(ScreenUtils.getScreenWidth() - 20, (ScreenUtils.getScreenWidth() - 20) * 467 / 330);

    @Override
    public void showPicture(Bitmap bitmap, boolean isVerticalScreen) {
        // The avatar and vehicle photo modes have no case below. Clip size and rotation stay as the
        // layout last had them.
        mClipViewLayout.setBackgroundColor(Color.BLACK);
        // Reads the mode stored by setTypeTakePicture. A case that sets no starting angle here,
        // such as the default and registration modes, leaves the clip layout's earlier angle in
        // place.
        switch (typeTakePicture) {
            case TYPE_TAKE_PICTURE_DEFAULT: // 普通拍照
                // A size of 0,0 is set for the default and horizontal modes. Only the default
                // allows free rotation.
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setIsCanRotate(true);
                break;
            case TYPE_TAKE_PICTURE_ID_CARD_FRONT: // 身份证正面
            case TYPE_TAKE_PICTURE_ID_CARD_BACK: // 身份证反面
                mClipViewLayout.setClipHintViewClipSize((int) ID_CARD_SIZE.getWidth(), (int) ID_CARD_SIZE.getHeight());
                // Both ID card sides share one frame size, a fixed starting angle of -90 and
                // locked rotation.
                mClipViewLayout.setInitRotateAngle(-90);
                mClipViewLayout.setIsCanRotate(false);

                break;
            case TYPE_TAKE_PICTURE_HORIZONTAL:
                mClipViewLayout.setClipHintViewClipSize(0, 0);
                mClipViewLayout.setInitRotateAngle(-90);
                mClipViewLayout.setIsCanRotate(false);
                break;
            case TYPE_TAKE_PICTURE_VEHICLE_LICENSE_FRONT:
            case TYPE_TAKE_PICTURE_VEHICLE_LICENSE_BACK:
                // The front and back of the license share VEHICLE_LICENSE_SIZE, the same size
                // setTypeTakePicture gave the hint frame.
                mClipViewLayout.setClipHintViewClipSize((int) VEHICLE_LICENSE_SIZE.getWidth(), (int) VEHICLE_LICENSE_SIZE.getHeight());
                mClipViewLayout.setInitRotateAngle(-90);
                mClipViewLayout.setIsCanRotate(false);
                break;
            case TYPE_TAKE_PICTURE_REGISTRATION_BACK:
            case TYPE_TAKE_PICTURE_REGISTRATION_FRONT:
                // Registration pages lock rotation but set no starting angle. The frame is the
                // screen width minus 20 pixels, with the 467:330 height ratio from
                // REGISTRATION_SIZE.
                mClipViewLayout.setClipHintViewClipSize((int) REGISTRATION_SIZE.getWidth(), (int) REGISTRATION_SIZE.getHeight());
                mClipViewLayout.setIsCanRotate(false);
                break;
        }
        // The bitmap is handed over only after the size and rotation are set, so the clip layout
        // already holds this mode's settings when it receives the bitmap; the layout is then made
        // visible.
        mClipViewLayout.setClipBitmap(bitmap);
        mClipViewLayout.setVisibility(VISIBLE);
    }
}
