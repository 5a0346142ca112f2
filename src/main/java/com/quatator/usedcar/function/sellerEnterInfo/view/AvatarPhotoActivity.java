/*
 * Collects the seller's avatar photo from the camera or the album, an optional seller video, and,
 * when card reading is on, an ID card read through a Bluetooth, SR or NFC device, then hands off
 * to SellerPhotoActivity. onCreate reads the intent extras, builds the views, shows the first-open
 * tips once and starts a one-shot location request. Each onResume refreshes the video check and
 * reloads the avatar file; after a new camera capture it also starts the avatar-to-ID-front face
 * comparison. The Next button either navigates directly or starts a device read, whose results
 * come back through onActivityResult or the presenter View callbacks. The card-read chain runs
 * connect, read, verifyIdCard, checkFace, checkFaceSuccess and then gotoSellerPhotoActivity, while
 * isBluetoothSelect lets device and video screens make the next photoCallBack skip once.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.Manifest;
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
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.api.datamodel.response.GetBKeyResponse;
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
import com.quatator.usedcar.device.dialog.SelectDeviceDialog;
import com.quatator.usedcar.device.listener.ActivityFinishListener;
import com.quatator.usedcar.device.view.BindBluetoothDeviceActivity;
import com.quatator.usedcar.device.view.BindJLBluetoothDeviceActivity;
import com.quatator.usedcar.device.view.BindSRBluetoothDeviceActicity;
import com.quatator.usedcar.device.view.NFCDeviceActivity;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.model.AvatarPhotoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.AvatarPhotoPresenter;
import com.quatator.usedcar.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 卖方头像界面
 */

public class AvatarPhotoActivity extends AppMVPBaseActivity<AvatarPhotoPresenter.View, AvatarPhotoModel> implements AvatarPhotoPresenter.View {

    private Button btNext;
    private ImageView ivPictureShow;
    private ImageView ivPictureHint;
    private RelativeLayout rlPictureRoot;
    private ImageView ivThumb;
    private TextView tvTakeVideo;
    private TextView tvGps;
    private LinearLayout llSelectPicture;
    private RelativeLayout rlTakeVideo;
    private SellerInfo sellerInfo;
    /**
     * When this has a registered photo id, photoCallBack shows the remote image and sets
     * isRecordMan, which lets Next skip both file checks.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * Created in onCreate with the avatar name; that name is both the model's file key for the
     * camera and album paths and the prefix of the missing-file toast in showPicture.
     */
    private TakePictureType takePictureType;
    private boolean isRecordMan = false;//是否不用拍摄照片
    /**
     * Passed unchanged to CameraActivity as its capture mode.
     */
    private int takeType = MyCameraView.TYPE_TAKE_PICTURE_AVATAR;
    /**
     * Built from the card's name, address and ID number whenever a card is accepted;
     * gotoSellerPhotoActivity saves it to OrcInfoManager when it is not empty.
     */
    private IDCardInfoBean idCardInfoBean;
    /**
     * Starts from the intent extra, is forced false for the "鄂A" market in initView, and is set
     * back to true for that market just before navigating on.
     */
    private boolean isReadCard;
    /**
     * Replaced by each accepted card and set to null by each failed or rejected read.
     */
    private CardInfo cardInfo = new CardInfo();
    private String uuid;
    private String similarity;
    /**
     * Becomes true only through the permission callback in onResume; connectBluetooth refuses to
     * connect until then.
     */
    private boolean isHasPermission = false;
    /**
     * Set only by a camera result with request 0 and cleared when photoCallBack uses it, so only a
     * fresh capture sends a face comparison, not a plain resume.
     */
    private boolean isCapture = false;
    /**
     * Written only by the location listener from the outOfChina bounds test.
     */
    private boolean isOutOfChina = false;

    /**
     * Extra keys here must match those read in initIntentData. sellerInfo and recordMan travel as
     * Serializable extras, so the new screen gets its own deserialized copies.
     */
    public static void startActivity(Context context, SellerInfo sellerInfo,
                                    CheckSellerTelResponse.RecordMan recordMan,
                                    boolean isReadCard, String uuid) {
        Intent intent = new Intent(context, AvatarPhotoActivity.class);
        intent.putExtra("sellerInfo", sellerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("isReadCard", isReadCard);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentData must run before initView, because the "鄂A" branch in initView reads
        // sellerInfo. takePictureType is created after initView but before any click can use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_photo_layout);
        initIntentData();
        initNavigation();
        initView();
        takePictureType = new TakePictureType("卖方头像");
        // The model flag is cleared before the tips dialog is shown, so the tips appear on the
        // first open only.
        if (mModel.isFirstOpenAvatarPhotoActivity()) {
            mModel.setIsFirstOpenAvatarPhotoActivity(false);
            TipsDialog.start("AvatarPhotoActivity").show(getSupportFragmentManager(), null);
        }
        initAMapLocationOption();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The permission request runs on every resume while the read-card setting is on;
        // isHasPermission stays false until the callback grants it.
        updateIvThumb();
        photoCallBack();
        if (AppClientSetting.isReadCard()) {
            checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN}, "请打开定位权限",
                    new Command() {
                        @Override
                        public void execute() {
                            isHasPermission = true;
                        }
                    });
        }
    }

    /**
     * The early return consumes isBluetoothSelect, so exactly one resume after a device or video
     * screen skips the avatar reload, the face check and the registered-photo load.
     */
    private void photoCallBack() {
        if (isBluetoothSelect) {
            isBluetoothSelect = false;
            return;
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方头像"))) {
            showPicture(mModel.getSellerPictureFile("卖方头像"));
            boolean isCheckFace = AppClientSetting.isCheckFace();
            boolean hasIdCardFrontPhoto = new File(mModel.getSellerPictureFile("卖方身份证正面")).exists();
            // All three conditions must hold: the face-check setting, an existing ID front photo,
            // and a capture since the last check. Without the capture flag the stored similarity
            // is restored instead.
            if (isCheckFace && hasIdCardFrontPhoto && isCapture) {
                isCapture = false;
                LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                mModel.checkAvatarFace(mModel.getSellerPictureFile("卖方身份证正面"),
                        mModel.getSellerPictureFile("卖方头像"), uuid);
            } else {
                String name = SellerInfo.class.getSimpleName();
                String carNumber = sellerInfo.getCarNumber();
                // The key is the class simple name plus the car number, the same key
                // checkAvatarFaceSuccess writes, in preferences named after the class (SPUtils
                // takes only the pool's declared keys). For car number "A123" the key is
                // "SellerInfoA123". An empty default means nothing was ever accepted.
                similarity = getSharedPreferences(name, MODE_PRIVATE).getString(name + carNumber, "");
                sellerInfo.setSimilarity(similarity);
            }
        }
        // A registered photo is loaded from the picture URL prefix plus its id, with no disk
        // cache, so each resume fetches it again. It covers any local preview.
        if (!StringUtils.isEmpty(recordMan) && !StringUtils.isEmpty(recordMan.getRegPhoto()) && !StringUtils.isNullOrEmpty(recordMan.getRegPhoto().getId())) {
            ivPictureHint.setVisibility(View.GONE);
            ImageLoader.with(getContext())
                    .load(AppClientSetting.getPicUrl() + recordMan.getRegPhoto().getId())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .scale(2)
                    .into(ivPictureShow);
            isRecordMan = true;
        }
    }

    private void initIntentData() {
        sellerInfo = (SellerInfo) getIntent().getSerializableExtra("sellerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        // A missing extra defaults to false, which means Next goes straight on.
        isReadCard = getIntent().getBooleanExtra("isReadCard", false);
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initNavigation() {
        setTitle("头像上传");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }


    private void initView() {
        Button btTakePicture = findView(R.id.bt_take_picture);
        btTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeIDCardFrontPhotoActivity();
            }
        });
        Button btSelectPicture = findView(R.id.bt_select_picture);
        btSelectPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLeftTitleAlbumSelectActivity();
            }
        });
        rlPictureRoot = findView(R.id.rl_picture_root);
        ivPictureShow = findView(R.id.iv_picture_show);
        ivPictureHint = findView(R.id.iv_take_picture_hint);
        llSelectPicture = findView(R.id.ll_select_picture);
        // The album row is offered only when the market prefix is "冀F"; other markets can only use
        // the camera.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F")) {
            llSelectPicture.setVisibility(View.VISIBLE);
        } else {
            llSelectPicture.setVisibility(View.GONE);
        }
        rlTakeVideo = findView(R.id.rl_take_video);
        // The positions follow the list order, so "预览" (1) and "删除" (2) can only be chosen when a
        // video file exists. With no video the list holds only "拍摄".
        rlTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> dataList = new ArrayList<>();
                dataList.add("拍摄");
                if (FileUtils.checkExist(mModel.getSellerSellVideoFile())) {
                    dataList.add("预览");
                    dataList.add("删除");
                }
                TakeOrSelectDialog takeOrSelectVideoDialog = TakeOrSelectDialog.start(dataList);

                takeOrSelectVideoDialog.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        switch (position) {
                            case 0:
                                gotoRecordVideoActivity();
                                break;
                            case 1:
                                gotoPreviewVideoActivity();
                                break;
                            case 2:
                                FileUtils.deleteFile(mModel.getSellerSellVideoFile());
                                updateIvThumb();
                                break;
                        }
                        // The dialog is dismissed after any choice, including an unmatched
                        // position.
                        takeOrSelectVideoDialog.dismiss();
                    }
                });
                takeOrSelectVideoDialog.show(getSupportFragmentManager(), null);
            }
        });

        btNext = findView(R.id.bt_next);
        // For the "鄂A" market the card data comes from sellerInfo, not from a device read.
        // isReadCard is cleared, so the button reads "下一步", and idCardInfoBean and the end date
        // are taken from that stored card.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            isReadCard = false;
            cardInfo = sellerInfo.getCardInfo();
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard());
            sellerInfo.setEndData(cardInfo.getEndDate());
        }
        if (isReadCard) {
            btNext.setText("读卡验证");
        } else {
            btNext.setText("下一步");
        }

        // Checks run in order: an avatar file unless recordMan supplies one, then for "鄂A" a video
        // file, then the read-card path, and only then direct navigation.
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRecordMan && !FileUtils.checkExist(mModel.getSellerPictureFile("卖方头像"))) {
                    ToastUtil.showLongToast("卖方头像照片文件不存在");
                } else if (!isRecordMan && MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")
                        && !FileUtils.checkExist(mModel.getSellerSellVideoFile())) {
                    ToastUtil.showLongToast("头像视频不存在");
                } else if (isReadCard) {
                    // When the market's SR or NFC flag is "1", the device chooser opens; otherwise
                    // the bound Bluetooth reader is used directly.
                    if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                        selectDeviceDialog();
                    } else if (MarketInfoManager.get().getMarketInfo().getIsNFC().equals("1")) {
                        selectDeviceDialog();
                    } else {
                        connectBluetooth();
                    }
                } else {
                    gotoSellerPhotoActivity();
                }
            }
        });
    }

    /**
     * 定位
     **/
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only error code 0 is used. On failure isOutOfChina keeps its last value, which starts
            // as false.
            if (aMapLocation.getErrorCode() == 0) {
                String coordType = aMapLocation.getCoordType();
                double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                float accuracy = aMapLocation.getAccuracy();
                long locationTime = aMapLocation.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(locationTime);
                String time = formatter.format(date);
                isOutOfChina = outOfChina(latitude, longitude);
            }
        }
    };
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption = null;

    private void initAMapLocationOption() {
        // The null check keeps a single client per screen. onDestroy nulls it again after
        // stopping.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();

            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //获取一次定位结果
            mLocationOption.setOnceLocation(true);

            //获取最近精度最高的一次定位结果
            mLocationOption.setOnceLocationLatest(true);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Stays null until the chooser is first shown; onActivityResult, activityFinishListener and
     * getBKeySuccess all use this reference.
     */
    private SelectDeviceDialog selectDeviceDialog;

    /**
     * Positions are 1 for a Bluetooth reader, 2 for the SR reader, which first fetches keys
     * through getBKey, and 3 for NFC, which returns under request 8.
     */
    public void selectDeviceDialog() {
        selectDeviceDialog = SelectDeviceDialog.start();
        selectDeviceDialog.setLeftClickListener(new SelectDeviceDialog.OnLeftOnclickListener() {
            @Override
            public void onLeftClick(View v, SelectDeviceDialog dialog) {
                dialog.dismiss();
            }
        });
        selectDeviceDialog.setRightClickListener(new SelectDeviceDialog.OnRightOnclickListener() {
            @Override
            public void onRightClick(View v, SelectDeviceDialog dialog, int position) {
                if (position == 1) {//蓝牙
                    if (isReadCard) {
                        connectBluetooth();
                        // The dialog closes only when a reader is already bound. Otherwise it
                        // stays open so the bind screen's listener or result can click its right
                        // side again.
                        if (mModel.getBluetoothInfo() != null) {
                            dialog.dismiss();
                        }
                    } else {
                        gotoSellerPhotoActivity();
                        dialog.dismiss();
                    }
                } else if (position == 2) {//二代身份证
                    // The dialog stays open here; getBKeySuccess dismisses it once the SR bind
                    // screen is started.
                    mModel.getBKey();
                } else if (position == 3) {//NFC
                    NFCDeviceActivity.startResultActivity(getThisActivity(), 8);
                    dialog.dismiss();
                }
            }
        });
        selectDeviceDialog.show(getSupportFragmentManager(), null);
    }

    //录制视频
    public void gotoRecordVideoActivity() {
        // Request code 7; its result only sets isBluetoothSelect, so the next resume keeps the
        // current preview.
        RecordVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile(), 7);
    }

    //预览视频
    public void gotoPreviewVideoActivity() {
        PreviewVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile(), null);
    }

    public void gotoTakeIDCardFrontPhotoActivity() {
        String path = mModel.getSellerPictureFile(takePictureType.getName());
        // Request code 0 with the avatar path as the target, so a capture lands where
        // photoCallBack looks for it.
        CameraActivity.startResultActivity(this, 0, takeType, false, path);
    }

    public void gotoLeftTitleAlbumSelectActivity() {
        // Request code 2; a RESULT_OK reply is handled by the JPEG re-encode block at the end of
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * 拍照、相册选择及读卡等页面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results arrive with "PHOTO_PATH". Album crop results carry "path" instead.
        if (resultCode == CameraActivity.RESULT_CODE) {
            String path = data.getStringExtra("PHOTO_PATH");

            // Only a camera capture sets isCapture, so only it triggers the face comparison on the
            // following resume.
            if (requestCode == 0) {
                isCapture = true;
                showPicture(path);
            }
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            String path = data.getStringExtra("path");

            if (requestCode == 2) {
                showPicture(path);
            }
        } else if (requestCode == 5) {
            if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                isBluetoothSelect = true;
                if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                    // On an SR market the chooser's right side is clicked again, so reading
                    // resumes after the bind. This assumes the chooser has already been created.
                    selectDeviceDialog.getRlRight().performClick();
                }
            } else if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 6) {
            if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE) {//不校验的二代证绑定
                newReadCardNoVerifyIdCardResult(data);
            } else if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 8) {
            if (resultCode == NFCDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            }
            if (resultCode == NFCDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 9) {
            if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            } else if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 7) {
            if (resultCode == RecordVideoActivity.RESULT_CODE || resultCode == RecordVideoActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        }
        // Activity.RESULT_OK is neither result code above, so an album pick with it falls through
        // the chain above and is handled here. The picked image is re-encoded as JPEG at quality 80
        // into the avatar path, overwriting any camera photo. Any read, decode or write failure
        // leaves the file and preview as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Uri uri = data.getData();
            File file = new File(mModel.getSellerPictureFile(takePictureType.getName()));
            try {
                Bitmap bitmap1;
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap1 = BitmapFactory.decodeStream(in);
                }
                if (bitmap1 == null) {
                    throw new IOException("decode failed");
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                showPicture(file.getAbsolutePath());
            } catch (Exception e) {
                // 读取或保存图片失败时提示
                ToastUtil.showLongToast("图片读取失败");
            }
        }
        // The base class sees every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles NFC (8) and JL (9) reads. Unlike readIDCardFromBluetoothSuccess it has no expiry
     * check and no verifyIdCard call, and goes straight to checkFace.
     */
    private void newReadCardResult(Intent data) {
        isBluetoothSelect = true;
        CardInfo cardInfo = (CardInfo) data.getSerializableExtra("cardInfo");
        String message = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(message)) {
            this.cardInfo = cardInfo;
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard());
            checkFace();
            sellerInfo.setEndData(cardInfo.getEndDate());
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + message + ",请核对红色文字信息");
        }
    }

    /**
     * Handles SR reads (6) with the same steps as newReadCardResult.
     */
    private void newReadCardNoVerifyIdCardResult(Intent data) {
        isBluetoothSelect = true;
        CardInfo cardInfo = (CardInfo) data.getSerializableExtra("cardInfo");
        String message = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(message)) {
            this.cardInfo = cardInfo;
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard());
            checkFace();
            sellerInfo.setEndData(cardInfo.getEndDate());
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + message + ",请核对红色文字信息");
        }
    }


    /**
     * The thumbnail serves only as a decode check. When it comes back null, the video file is
     * deleted, and that removes the preview and delete options from the video dialog.
     */
    private void updateIvThumb() {
        String videoPath = mModel.getSellerSellVideoFile();
        if (FileUtils.checkExist(videoPath)) {
            ImageUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND, new Callback<Bitmap>() {
                @Override
                public void execute(Bitmap bitmap) {
                    if (bitmap == null) {
                        FileUtils.deleteFile(videoPath);
                    }
                }
            });
        }
    }

    /**
     * The whole file is decoded at full size. An undecodable file leaves the hint showing without
     * a toast, and only a missing file is reported.
     */
    public void showPicture(String path) {
        if (FileUtils.checkExist(path)) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                ivPictureHint.setVisibility(View.GONE);
                ivPictureShow.setImageBitmap(bitmap);
            }
        } else {
            ToastUtil.showLongToast(takePictureType.getName() + "文件不存在");
        }
    }

    /**
     * Without a bound reader, the bind screen opens with activityFinishListener, which can reopen
     * the chooser after a successful bind.
     */
    private void connectBluetooth() {
        if (isHasPermission) {
            BluetoothInfo bluetoothInfo = mModel.getBluetoothInfo();
            if (bluetoothInfo != null) {
                mModel.connectBluetooth(bluetoothInfo);
            } else {
                ToastUtil.showLongToast("请先绑定身份证蓝牙读卡设备");
                BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
            }
        } else {
            ToastUtil.showLongToast("权限没打开");
        }
    }

    @Override
    public void connectBluetoothProgress(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String message) {
        // The loading dialog stays up with the new message while the card is read from the
        // connected device.
        LoadingProgressDialog.show(getThisActivity(), message);
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String message) {
        CommonLogUtils.logD(message);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String message) {
        LoadingProgressDialog.show(getThisActivity(), message);
    }

    /**
     * cardInfo is kept even when the card then proves expired. In that case the hint dialog ends
     * the flow and nothing is sent to verifyIdCard.
     */
    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo cardInfo) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(cardInfo.toString());
        String message = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(message)) {
            this.cardInfo = cardInfo;

            // The card's end date is tested together with the "长期" marker, and only a card that is
            // not expired is sent on.
            boolean isExpired = TimeUtils.isExpired(cardInfo.getEndDate(), "长期");
            if (isExpired) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
            } else {
                idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard());
                // checkFace runs from verifyIdCardSuccess.
                mModel.verifyIdCard(cardInfo.getName(), cardInfo.getIndentityCard(), uuid);
                sellerInfo.setEndData(cardInfo.getEndDate());
            }
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过," + message + ",请核对红色文字信息");
        }
    }

    /**
     * The card chip photo is compared with the ID front photo; success or failure returns through
     * checkFaceSuccess or checkFaceFail.
     */
    private void checkFace() {
        LoadingProgressDialog.show(getThisActivity(), "核实卡面信息...");
        // The chip photo and the ID front photo must both exist before comparing. Otherwise the
        // loading dialog opened just above is hidden, with a toast.
        File bluetoothPictureFile = new File(AppCacheManager.get().getBluetoothPicPath());
        File idCardFrontFile = new File(mModel.getSellerPictureFile("卖方身份证正面"));
        if (bluetoothPictureFile.exists() && idCardFrontFile.exists()) {
            mModel.checkFace(AppCacheManager.get().getBluetoothPicPath(), mModel.getSellerPictureFile("卖方身份证正面"), uuid);
        } else {
            LoadingProgressDialog.hide(getThisActivity());
            ToastUtil.showLongToast("获取卡面信息失败");
        }
    }

    private void gotoSellerPhotoActivity() {
        // Re-enabling isReadCard for "鄂A" passes the flag on to the next screen. The bean is saved
        // after that screen is started.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            isReadCard = true;
        }
        SellerPhotoActivity.startActivity(getThisActivity(), sellerInfo, recordMan, isReadCard, uuid);
        if (!StringUtils.isEmpty(idCardInfoBean)) {
            OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
        }
    }

    /**
     * On a failed read, and with the read-card setting on, the bind screen opens again so another
     * reader can be chosen.
     */
    @Override
    public void readIDCardFromBluetoothFail(String message) {
        cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(message);
        if (AppClientSetting.isReadCard()) {
            BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
        }
    }

    /**
     * Both ID-card check callbacks and the bank-card check callbacks only close the loading
     * dialog.
     */
    @Override
    public void checkIDCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkIDCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    /**
     * A successful identity check continues the card chain with the chip-photo comparison.
     */
    @Override
    public void verifyIdCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
        checkFace();
    }

    @Override
    public void verifyIdCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }


    /**
     * The similarity string is checked for emptiness before it is parsed. For example "79.5" is
     * below 80 and only shows a toast, while "85" moves on to the next screen.
     */
    @Override
    public void checkFaceSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse userPhotoResponse = (CheckFaceResponse.CheckUserPhotoResponse) responseData.getBody();
        if (!StringUtils.isNullOrEmpty(userPhotoResponse.getSimilarity())) {
            if (Float.parseFloat(userPhotoResponse.getSimilarity()) < 80) {
                ToastUtil.showLongToast("身份证芯片相识度过低");
            } else {
                gotoSellerPhotoActivity();
            }
        } else {
            ToastUtil.showLongToast("获取相似度失败");
        }
    }

    @Override
    public void checkFaceFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * The message and the similarity are checked separately, so a response carrying both opens
     * both dialogs. Rejecting either one deletes the avatar photo.
     */
    @Override
    public void checkAvatarFaceSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse userPhotoResponse =
                (CheckFaceResponse.CheckUserPhotoResponse) responseData.getBody();
        if (!StringUtils.isNullOrEmpty(userPhotoResponse.getMessage())) {
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(), "提示", userPhotoResponse.getMessage(), "重新拍摄", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearIDCardPhoto();
                }
            });
        }
        if (!StringUtils.isNullOrEmpty(userPhotoResponse.getSimilarity())) {
            DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "人像与身份证照片相似度为" + userPhotoResponse.getSimilarity() + "%", "通过", "不通过", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only "通过" stores the similarity, both on sellerInfo and in preferences. That is
                    // what photoCallBack reads back on later resumes.
                    similarity = userPhotoResponse.getSimilarity();
                    sellerInfo.setSimilarity(similarity);
                    String name = SellerInfo.class.getSimpleName();
                    String carNumber = sellerInfo.getCarNumber();
                    getSharedPreferences(name, MODE_PRIVATE).edit().putString(name + carNumber, similarity).apply();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearIDCardPhoto();
                }
            });
        }
    }

    @Override
    public void checkAvatarFaceFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // "重新上传" sends the same two paths again, while "取消" deletes the avatar file.
        DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "上传失败，请重新上传", "重新上传", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mModel.checkAvatarFace(mModel.getSellerPictureFile("卖方身份证正面"),
                                mModel.getSellerPictureFile("卖方头像"), uuid);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearIDCardPhoto();
                    }
                });
    }

    /**
     * Error code 999 shows the message and leaves the chooser open. Otherwise the two returned
     * codes are stored under the pool's SR keys before the SR bind screen starts with request 6.
     */
    @Override
    public void getBKeySuccess(ResponseData responseData) {
        if (responseData.getErrorCode() == 999) {
            ToastUtil.showLongToast(responseData.getMessage());
        } else {
            GetBKeyResponse.Result result = (GetBKeyResponse.Result) responseData.getBody();
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_NAME, result.getB_code());
            SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_KEY, result.getA_code());
            BindSRBluetoothDeviceActicity.startResultActivity(getThisActivity(), 6);
            selectDeviceDialog.dismiss();

        }
    }

    @Override
    public void getBKeyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * Deletes the avatar file and puts back the default head image. After this Next asks for a new
     * photo unless recordMan supplies one.
     */
    private void clearIDCardPhoto() {
        new File(mModel.getSellerPictureFile("卖方头像")).delete();
        ivPictureShow.setImageResource(R.drawable.icon_default_head);
    }


    /**
     * Set by device, bind and video returns and cleared by the next photoCallBack.
     */
    private boolean isBluetoothSelect = false;

    /**
     * Passed to BindBluetoothDeviceActivity from connectBluetooth and from
     * readIDCardFromBluetoothFail.
     */
    private ActivityFinishListener activityFinishListener = new ActivityFinishListener() {
        @Override
        public void ActivityFinish(int requestCode) {
            isBluetoothSelect = true;
            // Only a successful bind resumes the device dialog. A null dialog means it was never
            // opened, so nothing is clicked.
            if (requestCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                if (selectDeviceDialog != null) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            }
        }
    };

    /**
     * Returns null for a usable card and an error text otherwise; callers test it with
     * strictNullOrEmpty and wrap it in the "校验未通过" hint. Only a null card is rejected here.
     */
    private String checkIDCardFromBluetooth(CardInfo cardInfo) {
        String message = null; //异常情况
        if (cardInfo == null) {
            message = "读取失败";
        }
        return message;
    }

    /**
     * Any coordinate outside the box counts as outside. For example latitude 39.9 with longitude
     * 116.4 returns false, while longitude 139.7 exceeds 137.8347 and returns true.
     */
    public static boolean outOfChina(double lat, double lon) {
        // 经度72.004~137.8347、纬度0.8293~55.8271之外视为国外
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
