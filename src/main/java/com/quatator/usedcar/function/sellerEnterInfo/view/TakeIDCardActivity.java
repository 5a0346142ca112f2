/*
 * Guides the photographing of a seller's ID card, front and back, before moving on to the avatar
 * photo step. Each capture button opens CameraActivity for a result, using the model's file path
 * for that side, and when the camera returns the matching preview is reloaded from the model. For
 * markets whose prefix is "鄂A", loading a front photo also starts a face comparison between the
 * Bluetooth-read ID picture and the front photo. The result is kept in isCheckSuccess and decides
 * whether Next may continue. The seller data, record man and uuid from the Intent are passed on to
 * AvatarPhotoActivity.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.model.TakeIDCardModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.TakeIDCardPresenter;

import java.io.File;
import java.util.ArrayList;

public class TakeIDCardActivity
        extends AppMVPBaseActivity<TakeIDCardPresenter.View, TakeIDCardModel>
        implements TakeIDCardPresenter.View {

    /**
     * Request codes tie each camera result back to the side that was photographed, in
     * onActivityResult.
     */
    private static final int TAKE_ID_CARD_FRONT_REQUEST_CODE = 0;
    private static final int TAKE_ID_CARD_BACK_REQUEST_CODE = 1;

    private TextView hint1;
    private TextView tvTakePhotoIdcardFront;
    private Button btNext;
    private ImageView ivTakeIdCardFrontPicture;
    private ImageView ivTakeIdCardBackPicture;
    private ImageView ivTakeIdCardFrontPictureTag;
    private ImageView ivTakeIdCardBackPictureTag;
    private TextView tvTakePhotoIdcardBack;

    /**
     * Received from the previous screen and only passed on to AvatarPhotoActivity; this screen
     * never changes them.
     */
    private SellerInfo sellerInfo;
    private CheckSellerTelResponse.RecordMan recordMan;

    private Button btTakeIdCardFrontPicture;
    private Button btTakeIdCardBackPicture;

    /**
     * Sent with each face comparison request and forwarded to the avatar step.
     */
    private String uuid;
    /**
     * Only checkFaceSuccess sets this, and only when similarity is 75 or more. Each new
     * comparison (checkFace) sets it back to false first.
     */
    private boolean isCheckSuccess = false;

    /**
     * Each value is read back by initIntentData under the same key and later forwarded to
     * AvatarPhotoActivity.
     */
    public static void startActivity(Context context,SellerInfo sellerInfo,
                                     CheckSellerTelResponse.RecordMan recordMan,String uuid){
        Intent intent = new Intent(context, TakeIDCardActivity.class);
        intent.putExtra("sellerInfo", sellerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_id_card_layout);

        initIntentData();
        initNavigation();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initIntentData() {
        sellerInfo = (SellerInfo) getIntent().getSerializableExtra("sellerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initNavigation() {
        getLeftButton().setImage(R.drawable.icon_black_back);
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes this screen; photos already saved by the camera are
                // not removed here.
                finish();

            }
        });
        getNavigationBar().setCenterContainerFullWidth();
        setTitle("车主身份证拍照");
        getTitleView().getTextView().setTextColor(getResources().getColor(R.color.white));
        getNavigationBar().setBackgroundColor(getResources().getColor(R.color.themeBlue));
    }

    private void initView() {
        hint1 = (TextView) findView(R.id.hint1);
        tvTakePhotoIdcardFront = (TextView) findView(R.id.tv_take_photo_idcard_front);
        tvTakePhotoIdcardBack = (TextView) findView(R.id.tv_take_photo_idcard_back);
        btNext = (Button) findView(R.id.bt_next);
        ivTakeIdCardFrontPicture = (ImageView) findView(R.id.iv_take_id_card_front_picture);
        ivTakeIdCardBackPicture = (ImageView) findView(R.id.iv_take_id_card_back_picture);
        ivTakeIdCardFrontPictureTag = (ImageView) findView(R.id.iv_take_id_card_front_picture_tag);
        ivTakeIdCardBackPictureTag = (ImageView) findView(R.id.iv_take_id_card_back_picture_tag);
        // post defers the resize until after layout, when getHeight returns the measured height
        // instead of zero; the width is then set to keep the card's 246.5 by 154.5 ratio.
        ivTakeIdCardFrontPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardFrontPicture.getHeight();
                // Multiplying before dividing keeps integer precision: if dip2px returned 493 and
                // 309 and the height were 300, the width would be 493 * 300 / 309 = 478.
                int width = ScreenUtils.dip2px(246.5f) * height / ScreenUtils.dip2px(154.5f);
                AutoSizeManager.get().resetSize(ivTakeIdCardFrontPicture, width, height);
            }
        });
        ivTakeIdCardBackPicture.post(new Runnable() {
            @Override
            public void run() {
                int height = ivTakeIdCardBackPicture.getHeight();
                int width = ScreenUtils.dip2px(246.5f) * height / ScreenUtils.dip2px(154.5f);
                AutoSizeManager.get().resetSize(ivTakeIdCardBackPicture, width, height);
            }
        });
        ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shows any photos already present for this seller when the screen opens; for the 鄂A
        // prefix, an existing front photo also starts a comparison right away.
        showIDCardFrontPhoto();
        showIDCardBackPhoto();

        btTakeIdCardFrontPicture = (Button) findView(R.id.bt_front_take_id_card_photo);
        btTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoTakeIDCardFrontPhotoActivity();
            }
        });

        btTakeIdCardBackPicture = (Button) findView(R.id.bt_back_take_idcard_photo);
        btTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardBackPhotoActivity();
            }
        });

        ivTakeIdCardFrontPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a preview opens the zoom view only once a photo file exists for that
                // side.
                if (mModel.isExistIDCardFrontPicturePath()) {
                    seeIDCardFrontPhoto();
                }
            }
        });
        ivTakeIdCardBackPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel.isExistIDCardBackPicturePath()) {
                    seeIDCardBackPhoto();
                }
            }
        });


        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the 鄂A market requires a passed face comparison; any other prefix goes to
                // the avatar step without checking it, whether or not photos were taken.
                if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
                    if (isCheckSuccess) {
                        AvatarPhotoActivity.startActivity(getThisActivity(),sellerInfo,recordMan,true,uuid);
                    } else {
                        DialogUtils.showHintDialog(getThisActivity(), "身份证人脸比对未通过，请检查");
                    }
                } else {
                    AvatarPhotoActivity.startActivity(getThisActivity(),sellerInfo,recordMan,true,uuid);
                }
            }
        });
    }

    private void seeIDCardFrontPhoto() {
        ArrayList<String> filePathList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        // The label given to getSellerPictureFile selects the front photo; the same label is
        // passed when capturing and when comparing.
        filePathList.add(mModel.getSellerPictureFile("卖方身份证正面"));
        titleList.add("身份证正面");
        ZoomImageActivity.startActivity(getThisActivity(), filePathList, titleList);
    }

    private void seeIDCardBackPhoto() {
        ArrayList<String> filePathList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        filePathList.add(mModel.getSellerPictureFile("卖方身份证反面"));
        titleList.add("身份证反面");

        ZoomImageActivity.startActivity(getThisActivity(), filePathList, titleList);
    }

    @Override
    public void gotoTakeIDCardFrontPhotoActivity() {
        // Started for a result with request code 0, so onActivityResult can reload the front
        // preview when the camera returns.
        CameraActivity.startResultActivity(getThisActivity(),
                TAKE_ID_CARD_FRONT_REQUEST_CODE, CameraView.TYPE_TAKE_PICTURE_ID_CARD_FRONT, false, mModel.getSellerPictureFile("卖方身份证正面"));
    }

    @Override
    public void gotoTakeIDCardBackPhotoActivity() {
        CameraActivity.startResultActivity(getThisActivity(),
                TAKE_ID_CARD_BACK_REQUEST_CODE, CameraView.TYPE_TAKE_PICTURE_ID_CARD_BACK, false, mModel.getSellerPictureFile("卖方身份证反面"));
    }


    @Override
    public void checkFaceSuccess(ResponseData data) {
        // The loading dialog is closed first, so it is dismissed on every outcome.
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse body = (CheckFaceResponse.CheckUserPhotoResponse) data.getBody();
        // A missing or empty similarity is treated as a failed recognition and asks the user to
        // retry; isCheckSuccess stays false because checkFace cleared it before the request.
        if (!StringUtils.isNullOrEmpty(body.getSimilarity())) {
            float similarity = Float.parseFloat(body.getSimilarity());
            // The score is compared as a number with 75 as the pass mark: "82.5" passes and sets
            // the flag, while "74.9" shows the low-similarity dialog and leaves it false.
            if (similarity < 75) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证芯片相识度过低");
            } else {
                isCheckSuccess = true;
            }
        } else {
            DialogUtils.showHintDialog(getThisActivity(), "人脸识别失败，请重试");
        }

    }

    @Override
    public void checkFaceFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());

        // A failed request shows the server message; isCheckSuccess stays false.
        ToastUtil.showLongToast(data.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 拍照成功返回
        if (resultCode == CameraActivity.RESULT_CODE) {
            // Results with any other resultCode, such as a cancelled capture, are ignored, so the
            // previous preview and comparison state stay as they were.
            switch (requestCode) {
                case TAKE_ID_CARD_FRONT_REQUEST_CODE:
                    showIDCardFrontPhoto();
                    break;
                case TAKE_ID_CARD_BACK_REQUEST_CODE:
                    showIDCardBackPhoto();
                    break;
                default:
                    break;
            }
        }

        // The base class still receives every result after the previews are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showIDCardFrontPhoto() {
        // When the model returns null, only the tag is hidden; the image view is not cleared.
        Bitmap bitmap = mModel.getIDCardFrontPicture();
        if (bitmap != null) {
            ivTakeIdCardFrontPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardFrontPicture.setImageBitmap(bitmap);
            ivTakeIdCardFrontPictureTag.setVisibility(View.VISIBLE);

            // Every successful front-photo load triggers a new comparison for this prefix,
            // including the one made from initView.
            if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
                checkFace();
            }
        } else {
            ivTakeIdCardFrontPictureTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardBackPhoto() {
        // Back-side previews follow the same rules as the front but never start a face comparison.
        Bitmap bitmap = mModel.getIDCardBackPicture();
        if (bitmap != null) {
            ivTakeIdCardBackPicture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ivTakeIdCardBackPicture.setImageBitmap(bitmap);
            ivTakeIdCardBackPictureTag.setVisibility(View.VISIBLE);
        } else {
            ivTakeIdCardBackPictureTag.setVisibility(View.GONE);
        }
    }

    // 蓝牙读取的证件照与身份证正面照片都存在时进行人脸比对
    private void checkFace() {
        // If either image file is missing, no request is sent. isCheckSuccess is cleared first,
        // so a pass for an earlier photo does not carry over, and Next shows the failure dialog.
        isCheckSuccess = false;
        // Both files are checked on disk before the request. The model then compares the Bluetooth
        // picture with the front photo using this screen's uuid, and the result arrives in
        // checkFaceSuccess or checkFaceFail.
        if (new File(AppCacheManager.get().getBluetoothPicPath()).exists()
                && new File(mModel.getSellerPictureFile("卖方身份证正面")).exists()) {
            mModel.checkFace(AppCacheManager.get().getBluetoothPicPath(), mModel.getSellerPictureFile("卖方身份证正面"), uuid);
        }
    }

}
