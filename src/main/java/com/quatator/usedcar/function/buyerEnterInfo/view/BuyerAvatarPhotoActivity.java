/*
 * A screen that collects the buyer's head photo before the buyer photo screen. The photo comes
 * from the camera or, in one market, from the gallery through the system crop screen, and is
 * stored at the model's "买方头像" file path. A camera photo is compared with the "买方身份证正面" file by
 * the model's avatar face check, and the result dialogs can keep the similarity or delete the
 * photo. An optional video can be recorded, previewed or deleted, with a thumbnail shown.
 * Bluetooth card-reader callbacks validate a read card, check its end date and then run a face
 * check.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.almevik.androidsupport.bluetooth.Bluetooth;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.OrcInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.camera.MyCameraView;
import com.quatator.usedcar.check.devicemanger.bean.CardInfo;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.common.dialog.row.TipsDialog;
import com.quatator.usedcar.common.imageloader.loader.ImageLoader;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.model.AvatarPhotoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.AvatarPhotoPresenter;
import com.quatator.usedcar.function.sellerEnterInfo.view.PreviewVideoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.RecordVideoActivity;
import com.quatator.usedcar.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the presenter's View. The model (mModel, from the base class) does the face checks,
 * Bluetooth connection and card reads, and reports back through the callback methods below, most
 * of which first hide or update the shared LoadingProgressDialog.
 */
public class BuyerAvatarPhotoActivity extends AppMVPBaseActivity<AvatarPhotoPresenter.View, AvatarPhotoModel> implements AvatarPhotoPresenter.View {
    /**
     * Gallery request code; onActivityResult matches it against both the album result code and
     * RESULT_OK.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    public static final int SELECT_PIC_BY_PICK_PHOTO_TOP = 4;
    private Button btNext;
    private BuyerInfo buyerInfo;
    private ImageView ivThumb;
    private ImageView ivPictureShow;
    private ImageView ivPictureHint;
    private RelativeLayout rlPictureRoot;
    private RelativeLayout rlTakeVideo;
    private LinearLayout llSelectPicture;
    /**
     * Camera mode passed to CameraActivity; nothing in this class changes it from the avatar type.
     */
    private int takeType = MyCameraView.TYPE_TAKE_PICTURE_AVATAR;
    /**
     * Assigned in onCreate with the name "买方头像". Its name selects the camera output path and the
     * crop output path, and it prefixes the missing-file toast in showPicture.
     */
    private TakePictureType takePictureType;
    private TextView tvTakeVideo;
    /**
     * Holds the last card read over Bluetooth that passed validation; set to null when a read
     * fails or fails validation.
     */
    private CardInfo cardInfo = new CardInfo();
    /**
     * Set only by the command passed to checkPermission in onResume; connectBluetooth refuses to
     * connect while this is false.
     */
    private boolean isHasPermission = false;

    /**
     * Stored only when the user taps "通过" in the similarity dialog of checkAvatarFaceSuccess.
     */
    private String similarity;
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * Becomes true once photoCallBack loads the registered photo from recordMan, letting Next
     * proceed without a local avatar file.
     */
    private boolean isRecordMan = false;
    /**
     * Built only from a card read that passed validation and is not expired, and saved to
     * OrcInfoManager when moving to the next screen.
     */
    private IDCardInfoBean idCardInfoBean;
    /**
     * The empty default is replaced by the intent extra in initIntentData; its uuid goes with
     * every face check request.
     */
    private CarInfo carInfo = new CarInfo();

    /**
     * All three objects travel as serializable extras under the keys that initIntentData reads
     * back, so the keys in both places must match.
     */
    public static void startActivity(Context context, BuyerInfo buyerInfo, CheckSellerTelResponse.RecordMan recordMan, CarInfo carInfo) {
        Intent intent = new Intent(context, BuyerAvatarPhotoActivity.class);
        intent.putExtra("buyerInfo", buyerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_avatar_photo_layout);
        // Must run before onResume, because photoCallBack reads recordMan and the face checks read
        // carInfo.
        initIntentData();
        initNavigation();
        initView();
        takePictureType = new TakePictureType("买方头像");
        // The flag is cleared before the tips dialog is shown, so only the first opening of the
        // screen shows it.
        if (mModel.isFirstOpenAvatarPhotoActivity()) {
            mModel.setIsFirstOpenAvatarPhotoActivity(false);
            TipsDialog.start("AvatarPhotoActivity").show(getSupportFragmentManager(), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a video or photo written by another activity is
        // picked up from disk without result handling.
        updateIvThumb();
        photoCallBack();
        // Permissions are requested only when card reading is enabled; the command runs on grant
        // and sets the flag.
        if (AppClientSetting.isReadCard()) {
            checkPermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"}, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;

                }
            });

        }
    }

    /**
     * Shows the local avatar file if it exists, then, if recordMan has a registered photo id,
     * requests that remote photo into the same view after the local bitmap was set.
     */
    private void photoCallBack() {
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方头像"))) {
            showPicture(mModel.getSellerPictureFile("买方头像"));
        }
        // Each link of recordMan → regPhoto → id is checked before use so a missing part skips the
        // remote load instead of failing.
        if (!StringUtils.isEmpty(recordMan) && !StringUtils.isEmpty(recordMan.getRegPhoto()) && !StringUtils.isNullOrEmpty(recordMan.getRegPhoto().getId())) {
            ivPictureHint.setVisibility(View.GONE);
            // The URL is the picture base URL followed directly by the photo id; disk caching is
            // turned off so each resume requests the image again.
            ImageLoader.with(getContext())
                    .load(AppClientSetting.getPicUrl() + recordMan.getRegPhoto().getId())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .scale(2)
                    .into(ivPictureShow);
            isRecordMan = true;
        }

    }

    private void initIntentData() {
        buyerInfo = (BuyerInfo) getIntent().getSerializableExtra("buyerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }


    private void initNavigation() {
        setTitle("头像上传");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        Button btTakePicture = findView(R.id.bt_take_picture);
        btTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTakeIDCardFrontPhotoActivity();
            }
        });
        Button btSelectPicture = findView(R.id.bt_select_picture);
        btSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLeftTitleAlbumSelectActivity();
            }
        });
        rlPictureRoot = findView(R.id.rl_picture_root);
        ivPictureShow = findView(R.id.iv_picture_show);
        ivPictureHint = findView(R.id.iv_take_picture_hint);

        llSelectPicture = findView(R.id.ll_select_picture);
        // The gallery option is shown only when the market prefix equals "冀F"; elsewhere the
        // camera is the only photo source.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
            llSelectPicture.setVisibility(View.VISIBLE);
        } else {
            llSelectPicture.setVisibility(View.GONE);
        }
        ivThumb = findView(R.id.iv_thumb);
        rlTakeVideo = findView(R.id.rl_take_video);
        rlTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "拍摄" is always at index 0; "预览" and "删除" are added only when the video file
                // exists, so positions 1 and 2 exist only then and the switch below relies on this
                // order.
                ArrayList<String> items = new ArrayList<>();
                items.add("拍摄");
                if (FileUtils.checkExist(mModel.getSellerSellVideoFile())) {
                    items.add("预览");
                    items.add("删除");
                }
                TakeOrSelectDialog dialog = TakeOrSelectDialog.start(items);
                dialog.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        switch (position) {
                            case 0:
                                gotoRecordVideoActivity();
                                break;
                            case 1:
                                gotoPreviewVideoActivity();
                                break;
                            case 2:
                                // After deleting, updateIvThumb finds no file and leaves the
                                // hidden thumbnail and the "可选拍" label as set here.
                                FileUtils.deleteFile(mModel.getSellerSellVideoFile());
                                ivThumb.setVisibility(View.GONE);
                                tvTakeVideo.setText("可选拍");
                                updateIvThumb();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), null);
            }
        });
        // Looked up after the video listener is set; that listener reads it only when clicked, by
        // which point it is assigned.
        tvTakeVideo = findView(R.id.tv_take_video);
        btNext = findView(R.id.bt_next);
        btNext.setText("下一步");
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next is allowed when either the local avatar file exists or a registered photo
                // was loaded; a returning buyer with a registered photo and no local file goes
                // straight on.
                if (!isRecordMan && !FileUtils.checkExist(mModel.getSellerPictureFile("买方头像"))) {
                    ToastUtil.showLongToast("买方头像照片文件不存在");
                } else {
                    gotoBuyerPhotoActivity();
                }
            }
        });
    }

    public void gotoRecordVideoActivity() {
        RecordVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile());
    }

    public void gotoPreviewVideoActivity() {
        PreviewVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile(), null);
    }

    /**
     * Opens the camera for the avatar, with the avatar file path as output and request code 0,
     * which is the code onActivityResult checks for camera results.
     */
    public void gotoTakeIDCardFrontPhotoActivity() {
        String pictureType = mModel.getSellerPictureFile(takePictureType.getName());
        CameraActivity.startResultActivity(this,
                0,
                takeType, false, pictureType);
    }

    public void gotoLeftTitleAlbumSelectActivity() {
        // The system picker returns its pick with Activity.RESULT_OK, which the crop branch of
        // onActivityResult handles.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CameraActivity.RESULT_CODE carries the photo path under "PHOTO_PATH". Only request 0,
        // the camera request, is handled for it.
        if (resultCode == CameraActivity.RESULT_CODE) {
            // Reads the intent extras without a null check, so these result codes are expected to
            // come with data.
            String takePicturePath = data.getStringExtra("PHOTO_PATH");
            if (requestCode == 0) {
                showPicture(takePicturePath);
                // The avatar face check starts only when the ID-card front photo already exists;
                // it sends the front photo, the avatar and the car uuid, and the answer arrives in
                // checkAvatarFaceSuccess or checkAvatarFaceFail.
                if (new File(mModel.getSellerPictureFile("买方身份证正面")).exists()) {
                    LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                    mModel.checkAvatarFace(mModel.getSellerPictureFile("买方身份证正面"), mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
                }
            }
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            // The album screen returns its path under "path" rather than "PHOTO_PATH".
            String takePicturePath = data.getStringExtra("path");
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
                showPicture(takePicturePath);
            }
        }
        // The system picker returns Activity.RESULT_OK after a pick. The picked image is then
        // sent to the crop screen.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            // The crop writes a JPEG to the avatar file path with return-data false; request 3 is
            // not handled here, and the cropped file is shown by photoCallBack when onResume runs
            // again.
            final Intent intent1 = new Intent("com.android.camera.action.CROP");
            intent1.setDataAndType(data.getData(), "image/*");
            // 开启裁剪
            intent1.putExtra("crop", "true");
            intent1.putExtra("output", Uri.fromFile(new File(mModel.getSellerPictureFile(takePictureType.getName()))));
            intent1.putExtra("return-data", false);
            intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent1.putExtra("noFaceDetection", false);
            startActivityForResult(intent1, 3);
        }
        // Called after the handling above so the base activity also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no video file exists. When the thumbnail comes back null the video is
     * treated as unusable: the file is deleted and the label returns to "可选拍".
     */
    private void updateIvThumb() {
        final String videoPath = mModel.getSellerSellVideoFile();
        if (FileUtils.checkExist(videoPath)) {
            ImageUtils.createVideoThumbnail(videoPath, 1, new Callback<Bitmap>() {
                @Override
                public void execute(Bitmap bitmap) {
                    if (bitmap != null) {
                        ivThumb.setVisibility(View.VISIBLE);
                        ivThumb.setImageBitmap(bitmap);
                        tvTakeVideo.setText("");
                    } else {
                        FileUtils.deleteFile(videoPath);
                        ivThumb.setVisibility(View.GONE);
                        tvTakeVideo.setText("可选拍");

                    }
                }
            });
        }
    }

    /**
     * A missing file shows a toast; a file that exists but cannot be decoded leaves the view
     * unchanged without a message.
     */
    public void showPicture(String path) {
        if (FileUtils.checkExist(path)) {
            Bitmap bm = BitmapFactory.decodeFile(path);
            if (bm != null) {
                ivPictureHint.setVisibility(View.GONE);
                ivPictureShow.setImageBitmap(bm);
            }
        } else {
            ToastUtil.showLongToast(takePictureType.getName() + "文件不存在");
        }
    }

    /**
     * Needs both the permission flag and a device bound in the model; progress and outcome arrive
     * through the connectBluetooth callbacks below.
     */
    private void connectBluetooth() {
        if (isHasPermission) {

            BluetoothInfo bluetoothInfo = mModel.getBluetoothInfo();
            if (bluetoothInfo != null) {
                mModel.connectBluetooth(bluetoothInfo);
            } else {
                ToastUtil.showLongToast("请先绑定身份证蓝牙读卡设备");
            }
        } else {
            ToastUtil.showLongToast("权限没打开");
        }
    }

    /**
     * 这下面是蓝牙的执行
     */

    @Override
    public void connectBluetoothProgress(String progress) {
        CommonLogUtils.logD(progress);
        LoadingProgressDialog.show(getThisActivity(), progress);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String progress) {
        // Keeps the progress dialog up and reads the card over the connection just made; the
        // result arrives in the readIDCardFromBluetooth callbacks.
        LoadingProgressDialog.show(getThisActivity(), progress);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String progress) {
        CommonLogUtils.logD(progress);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(progress);
    }


    @Override
    public void readIDCardFromBluetoothProgress(String progress) {
        LoadingProgressDialog.show(getThisActivity(), progress);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(String.valueOf(cardInfo));
        String tips = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(tips)) {
            this.cardInfo = cardInfo;

            if (TimeUtils.isExpired(cardInfo.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
                return;
            }

            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard());
            checkFace();
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + tips + ",请核对红色文字信息");
        }
    }


    /**
     * Sends the card photo read over Bluetooth and the "买方身份证正面" file to the face check. If either
     * file is missing, only a toast is shown.
     */
    private void checkFace() {
        LoadingProgressDialog.show(getThisActivity(), "核实卡面信息...");
        if (new File(AppCacheManager.get().getBluetoothPicPath()).exists() && new File(mModel.getSellerPictureFile("买方身份证正面")).exists()) {
            mModel.checkFace(AppCacheManager.get().getBluetoothPicPath(), mModel.getSellerPictureFile("买方身份证正面"), carInfo.getUuid());
        } else {
            LoadingProgressDialog.hide(getThisActivity());
            ToastUtil.showLongToast("获取卡面信息失败");
        }

    }

    /**
     * Starts the next screen with the same three objects, then saves the card data only if a
     * Bluetooth read produced idCardInfoBean.
     */
    private void gotoBuyerPhotoActivity() {
        BuyerPhotoActivity.startActivity(getThisActivity(), buyerInfo, recordMan, carInfo);
        if (!StringUtils.isEmpty(idCardInfoBean)) {
            OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
        }
    }


    @Override
    public void readIDCardFromBluetoothFail(String progress) {
        this.cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(progress);
    }

    @Override
    public void checkIDCardSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkIDCardFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());

    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData result) {

        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void verifyIdCardSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
        checkFace();
    }

    @Override
    public void verifyIdCardFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }

    @Override
    public void checkFaceSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast("相似度:" + ((CheckFaceResponse.CheckUserPhotoResponse) result.getBody()).getSimilarity());
    }

    @Override
    public void checkFaceFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(result.getMessage());
    }

    @Override
    public void checkAvatarFaceSuccess(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse response = (CheckFaceResponse.CheckUserPhotoResponse) result.getBody();
        if (!StringUtils.isNullOrEmpty(response.getMessage())) {
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(),
                    "提示",
                    response.getMessage(),
                    "重新拍摄",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            clearIDCardPhoto();
                        }
                    });
        }
        if (!StringUtils.isNullOrEmpty(response.getSimilarity())) {
            DialogUtils.showCustomAlertDialog(getThisActivity(),
                    "提示",
                    "人像与身份证照片相似度为" + response.getSimilarity() + "%",
                    "通过",
                    "不通过",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            similarity = response.getSimilarity();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            clearIDCardPhoto();
                        }
                    });
        }
    }

    @Override
    public void checkAvatarFaceFail(ResponseData result) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showCustomAlertDialog(getThisActivity(),
                "提示",
                "上传失败，请重新上传",
                "重新上传",
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                        mModel.checkAvatarFace(mModel.getSellerPictureFile("买方身份证正面"), mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        clearIDCardPhoto();
                    }
                });
    }

    @Override
    public void getBKeySuccess(ResponseData result) {

    }

    @Override
    public void getBKeyFail(ResponseData result) {

    }

    /**
     * Deletes the avatar file "买方头像" (not an ID-card file) and resets the view to the default
     * head, so Next then fails its file check unless a registered photo was loaded.
     */
    private void clearIDCardPhoto() {
        new File(mModel.getSellerPictureFile("买方头像")).delete();
        ivPictureShow.setImageResource(R.drawable.icon_default_head);
    }


    /**
     * Returns a failure reason to show, or null when the card passes; here only a null card fails,
     * with "读取失败".
     */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        if (cardInfo == null) {
            return "读取失败";
        }

        return null;
    }
}
