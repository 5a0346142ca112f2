/*
 * Collects a buyer's photos (avatar, commitment letter, both sides of a residence permit) and an
 * optional video, then leads either straight to building the buyer submission or through an
 * ID-card read, a face check and then the submission. Photos are taken with the camera or picked
 * from the album, written to the file paths the model gives for each picture name, and shown from
 * those files; onResume rebuilds every preview from disk unless the one-shot isBluetoothSelect
 * flag says a reader, bind or video screen just closed. The model reports back through the View
 * callbacks: connect, read, face-check, build, submit and key-fetch results each arrive in their
 * own success or fail method. A successful build is zipped and uploaded, and an upload whose reply
 * carries an archive number opens the PDF screen. A single location fix taken in onCreate sets
 * isOutOfChina.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import cn.almevik.uilib.camera.view.CameraView;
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
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerAvatarPhotoReadCarModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerAvatarPhotoReadCarPresenter;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.view.PreviewVideoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.RecordVideoActivity;
import com.quatator.usedcar.util.ImageUtils;
import com.quatator.usedcar.util.PhotoMd5Sign;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * mModel is not declared here, so it comes from the base activity. Every file path, flag and
 * network request below goes through that model instance, and its replies come back through the
 * View methods this class implements.
 */
public class BuyerAvatarPhotoReadCarActivity extends AppMVPBaseActivity<BuyerAvatarPhotoReadCarPresenter.View, BuyerAvatarPhotoReadCarModel> implements BuyerAvatarPhotoReadCarPresenter.View {

    private RelativeLayout rlPictureRoot;
    private ImageView ivPictureShow;
    private RelativeLayout rlBottomPictureRoot;
    private ImageView ivBottomPictureShow;
    private ImageView ivCertfrontPictureShow;
    private ImageView ivCertbackPictureShow;
    private LinearLayout llSelectPictureTop;
    /**
     * Each of these four holds the name that mModel.getSellerPictureFile turns into a file path.
     * All four are built in onCreate before onResume first reads them.
     */
    private TakePictureType takePictureType;
    private TakePictureType takeBottomPictureType;//新增承诺书
    private TakePictureType takeCertFrontPictureType;//新增居住证正面
    private TakePictureType takeCertBackPictureType;//新增居住证反面
    private Button btNext;
    private ImageView ivPictureHint;
    private ImageView ivBottomTakePictureHint;
    /**
     * When this carries a registered photo id, photoCallBack loads that photo from the server and
     * sets mModel.isRecordMan. That flag lifts the avatar and commitment-letter checks on the Next
     * button.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * Read once from the intent. It decides whether the avatar camera opens, which label Next
     * shows, and whether Next starts a card read or builds the submission at once.
     */
    private boolean isReadCard;
    /**
     * Null until selectDeviceDialog() first runs. Bind results later press its confirm button
     * again through this reference.
     */
    private SelectDeviceDialog selectDeviceDialog;
    private CarInfo carInfo;
    private BuyerInfo buyerInfo;
    /**
     * Stays null until a card read passes its check. The plain path without a card read hands it
     * to buildSubmitBuyerInfo as it is.
     */
    private IDCardInfoBean idCardInfoBean;

    /**
     * Camera mode used only for the avatar shot. The other three photos use
     * CameraView.TYPE_TAKE_PICTURE_DEFAULT.
     */
    private int takeType = MyCameraView.TYPE_TAKE_PICTURE_AVATAR;
    private RelativeLayout rlTakeVideo;
    private ImageView ivThumb;
    private TextView tvTakeVideo;
    private TextView tvGps;

    /**
     * Replaced by the last card that passed checkIDCardFromBluetooth, and set to null when a read
     * fails.
     */
    private CardInfo cardInfo = new CardInfo();
    /**
     * Becomes true only in the permission callback that onResume registers while read-card mode is
     * on. connectBluetooth refuses to run without it.
     */
    private boolean isHasPermission = false;
    /**
     * Rewritten from each successful location fix through outOfChina.
     */
    private boolean isOutOfChina = false;
    /**
     * Empty until the user accepts an avatar-versus-ID similarity score. While it stays empty,
     * every photoCallBack runs the avatar face check again.
     */
    private String similarity;//相似度

    /**
     * Failed fixes (error code other than 0) are ignored, so isOutOfChina keeps its last value,
     * false at start. Only the coordinates feed outOfChina. The other values read here are not
     * used further.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location.getErrorCode() == 0) {

                //获取经纬度
                String coordType = location.getCoordType();
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                float accuracy = location.getAccuracy();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = simpleDateFormat.format(new Date(location.getTime()));
                isOutOfChina = outOfChina(latitude, longitude);
            }
        }
    };

    /**
     * Created once in initAMapLocationOption and released and nulled in onDestroy.
     */
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;

    /**
     * One-shot flag that results from the reader, bind and video screens set. The next
     * photoCallBack clears it and returns before reloading any photo.
     */
    private boolean isBluetoothSelect = false;

    /**
     * The extra keys here must match the ones initIntentData reads. Each object travels as a
     * serialized extra and comes back as a copy.
     */
    public static void startActivity(Context context, BuyerInfo buyerInfo, CheckSellerTelResponse.RecordMan recordMan, boolean isReadCard, CarInfo carInfo) {
        Intent intent = new Intent(context, BuyerAvatarPhotoReadCarActivity.class);
        intent.putExtra("buyerInfo", buyerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("isReadCard", isReadCard);
        intent.putExtra("carInfo", carInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_avatar_photo_read_car_layout);
        // The immersive full-screen flags are applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // initIntentData must run before initView, because initView reads isReadCard to choose the
        // Next button's label.
        initIntentData();
        initNavigation();
        initView();
        // These are created after initView. That works because the click handlers read them only
        // when a button is pressed, and onResume runs after onCreate returns.
        takePictureType = new TakePictureType("买方头像");
        takeBottomPictureType = new TakePictureType("买方承诺书");//新增承诺书

        // The model's first-open flag is cleared before the tip dialog appears, so the tip shows
        // only on the first visit.
        if (mModel.isFirstOpenAvatarPhotoActivity()) {
            mModel.setIsFirstOpenAvatarPhotoActivity(false);
            TipsDialog avatarPhotoDialog = TipsDialog.start("AvatarPhotoActivity");
            avatarPhotoDialog.show(getSupportFragmentManager(), null);
        }

        takeCertFrontPictureType = new TakePictureType("买方居住证正面");//新增居住证正面
        takeCertBackPictureType = new TakePictureType("买方居住证背面");//新增居住证背面

        // Starts the single location request. Its result arrives at mLocationListener.
        initAMapLocationOption();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, such as coming back from the camera. The thumbnail
        // check runs before photoCallBack, so it is not skipped when isBluetoothSelect is set.
        updateIvThumb();
        photoCallBack();
        // The permission request repeats on each resume while read-card mode is on. The Command
        // runs only once permission is granted and sets isHasPermission.
        if (AppClientSetting.isReadCard()) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
            checkPermission(permissions, "请打开定位权限", new Command() {
                @Override
                public void execute() {
                    isHasPermission = true;
                }
            });
        }
    }

    private void photoCallBack() {
        // Consumes the flag, so only the first resume after a reader, bind or video screen skips
        // the reload. The resume after that reloads as normal.
        if (isBluetoothSelect) {
            isBluetoothSelect = false;
            return;
        }
        // Rebuilds each preview from whatever file already sits at its model path. Missing files
        // are passed over quietly, since each check comes before its show call.
        if (FileUtils.checkExist(mModel.getSellerPictureFile(takePictureType.getName()))) {
            showPicture(mModel.getSellerPictureFile(takePictureType.getName()));
            boolean checkFace = AppClientSetting.isCheckFace();
            boolean exists = new File(mModel.getSellerPictureFile("买方身份证正面")).exists();
            boolean strictNullOrEmpty = StringUtils.strictNullOrEmpty(similarity);
            // Copies the current similarity onto buyerInfo on every pass, even while it is still
            // empty.
            buyerInfo.setSimilarity(similarity);
            // The avatar is compared with the ID-front photo only when face checks are on, the
            // ID-front file exists, no score has been accepted yet and read-card mode is on. For
            // example, after the user taps the accept button, similarity is non-empty, so coming
            // back from another screen does not send the request again.
            if (checkFace && exists && strictNullOrEmpty && isReadCard) {
                LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                mModel.checkAvatarFace(mModel.getSellerPictureFile("买方身份证正面"), mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
            }
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile(takeBottomPictureType.getName()))) {
            showBottomPicture(mModel.getSellerPictureFile(takeBottomPictureType.getName()));
        }
        // A registered photo replaces whatever local avatar was shown above. Disk caching is off,
        // so the server copy is fetched again on each resume.
        if (!StringUtils.isEmpty(recordMan)) {
            if (!StringUtils.isEmpty(recordMan.getRegPhoto()) && !StringUtils.isNullOrEmpty(recordMan.getRegPhoto().getId())) {
                ivPictureHint.setVisibility(View.GONE);
                ImageLoader.with(getContext()).load(AppClientSetting.getPicUrl() + recordMan.getRegPhoto().getId())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .scale(2)
                        .into(ivPictureShow);
                // From here on, the Next button no longer asks for a local avatar or
                // commitment-letter file.
                mModel.isRecordMan = true;
            }
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile(takeCertFrontPictureType.getName()))) {
            showCertFrontPicture(mModel.getSellerPictureFile(takeCertFrontPictureType.getName()));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile(takeCertBackPictureType.getName()))) {
            showCertBackPicture(mModel.getSellerPictureFile(takeCertBackPictureType.getName()));
        }
    }

    /**
     * An absent boolean extra reads as false and an absent object extra reads as null. buyerInfo
     * and carInfo are used later without a null test.
     */
    private void initIntentData() {
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        isReadCard = getIntent().getBooleanExtra("isReadCard", false);
        buyerInfo = (BuyerInfo) getIntent().getSerializableExtra("buyerInfo");
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    private void initNavigation() {
        setTitle("头像上传");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    /**
     * onActivityResult also handles the literal codes 5 through 9, and the top album button uses
     * SELECT_PICTURE_REQUEST_CODE + 2, which is 4. Any new code must avoid all of these.
     */
    public static final int TAKE_PICTURE_REQUEST_CODE = 0;
    public static final int SELECT_PICTURE_REQUEST_CODE = 2;
    public static final int TAKE_BOTTOM_PICTURE_REQUEST_CODE = 3;
    public static final int TAKE_CERTFRONT_PICTURE_REQUEST_CODE = 10;
    public static final int TAKE_CERTBACK_PICTURE_REQUEST_CODE = 11;
    public static final int SELECT_CERTFRONT_PICTURE_REQUEST_CODE = 20;
    public static final int SELECT_CERTBACK_PICTURE_REQUEST_CODE = 21;

    private void initView() {
        Button bt_take_picture = findView(R.id.bt_take_picture);
        bt_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar camera opens only in read-card mode. Otherwise the toast refuses the
                // change.
                if (isReadCard) {
                    gotoTakeIDCardFrontPhotoActivity();
                } else {
                    ToastUtil.showShortToast("备案商户，无法修改照片");
                }

            }
        });
        Button bt_bottom_take_picture = findView(R.id.bt_bottom_take_picture);
        bt_bottom_take_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoBottomPhotoActivity();
            }
        });
        //选择照片按钮 bt_select_picture_bottom  bt_select_picture_top
        Button btSelectPictureBottom = findView(R.id.bt_select_picture_bottom);
        Button btSelectPictureTop = findView(R.id.bt_select_picture_top);
        btSelectPictureBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 comes back through the RESULT_OK branch of onActivityResult, which writes
                // the picked image into the commitment-letter file.
                gotoLeftTitleAlbumSelectActivity(SELECT_PICTURE_REQUEST_CODE);
            }
        });
        btSelectPictureTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 4 (2 + 2) is written into the avatar file in onActivityResult.
                gotoLeftTitleAlbumSelectActivity(SELECT_PICTURE_REQUEST_CODE + 2);
            }
        });

        Button certFrontBottomTakePicture = findView(R.id.certfront_bottom_take_picture);
        certFrontBottomTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeCertFrontPhotoActivity();
            }
        });
        Button certBackBottomTakePicture = findView(R.id.certback_bottom_take_picture);
        certBackBottomTakePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoTakeCertBackPhotoActivity();
            }
        });
        //选择相册按钮  certfront_select_picture_bottom
        Button certFrontSelectPictureBottom = findView(R.id.certfront_select_picture_bottom);
        //选择相册按钮  certback_select_picture_bottom
        Button certBackSelectPictureBottom = findView(R.id.certback_select_picture_bottom);
        certFrontSelectPictureBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Codes 20 and 21 write into the residence-permit front and back files.
                gotoLeftTitleAlbumSelectActivity(SELECT_CERTFRONT_PICTURE_REQUEST_CODE);
            }
        });
        certBackSelectPictureBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLeftTitleAlbumSelectActivity(SELECT_CERTBACK_PICTURE_REQUEST_CODE);
            }
        });

        rlPictureRoot = findView(R.id.rl_picture_root);
        ivPictureShow = findView(R.id.iv_picture_show);
        ivPictureShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap opens the zoom view only when the model reports that the avatar file
                // exists.
                if (mModel.isExistBuyerPhotoPicturePath()) {
                    seeBuyerPhoto();
                }
            }
        });
        ivPictureHint = findView(R.id.iv_take_picture_hint);

        rlBottomPictureRoot = findView(R.id.rl_bottom_picture_root);
        ivBottomPictureShow = findView(R.id.iv_bottom_picture_show);
        ivBottomTakePictureHint = findView(R.id.iv_bottom_take_picture_hint);
        ivBottomPictureShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.isExistLetterOfCommitmentPicturePath()) {
                    seeLetterOfCommitmentPhoto();
                }
            }
        });

        //  certfront_bottom_take_picture_hint
        //  certback_bottom_take_picture_hint
        ivCertfrontPictureShow = findView(R.id.certfront_bottom_take_picture_hint);
        ivCertfrontPictureShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.isExistBuyerCertfrontPicturePath()) {
                    seeBuyerCertfrontPhoto();
                }
            }
        });
        ivCertbackPictureShow = findView(R.id.certback_bottom_take_picture_hint);
        ivCertbackPictureShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.isExistBuyerCertbackPicturePath()) {
                    seeBuyerCertbackPhoto();
                }
            }
        });

        llSelectPictureTop = findView(R.id.ll_select_picture_top);
        llSelectPictureTop.setVisibility(View.VISIBLE);

        rlTakeVideo = findView(R.id.rl_take_video);
        rlTakeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option positions depend on the list. Preview (1) and delete (2) exist only when
                // a video file is present, so a tap on position 0 is the only choice otherwise.
                ArrayList<String> dataSource = new ArrayList<>();
                dataSource.add("拍摄");
                if (FileUtils.checkExist(mModel.getSellerSellVideoFile())) {
                    dataSource.add("预览");
                    dataSource.add("删除");
                }
                TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(dataSource);
                takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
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
                                // The thumbnail is refreshed right after the delete so the screen
                                // matches the disk.
                                FileUtils.deleteFile(mModel.getSellerSellVideoFile());
                                updateIvThumb();
                                break;
                        }

                        // The menu closes after any choice, including ones that start another
                        // screen.
                        takeOrSelectDialog.dismiss();
                    }
                });
                takeOrSelectDialog.show(getSupportFragmentManager(), null);
            }
        });

        btNext = findView(R.id.bt_next);
        // The label is set once here. isReadCard does not change while the screen is open.
        if (isReadCard) {
            btNext.setText("读卡验证");
        } else {
            btNext.setText("下一步");
        }
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and the first missing item stops with its toast. A
                // non-empty certificate address makes both permit photos required.
                if (!TextUtils.isEmpty(buyerInfo.getCertAddress())) {
                    if (!FileUtils.checkExist(mModel.getSellerPictureFile("买方居住证正面")) || !FileUtils.checkExist(mModel.getSellerPictureFile("买方居住证背面"))) {//居住证正反面不存在
                        ToastUtil.showLongToast("请先拍摄居住证正反面");
                        return;
                    }
                }
                // A registered record person skips the local avatar requirement, since the server
                // photo stands in for it.
                if (!mModel.isRecordMan) {
                    if (!FileUtils.checkExist(mModel.getSellerPictureFile("买方头像"))) {
                        ToastUtil.showLongToast("买方头像照片文件不存在");
                        return;
                    }
                }

                // The commitment letter is required only when the market prefix equals "鄂A" and
                // the buyer is not a registered record person.
                if (!mModel.isRecordMan && MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
                    if (!FileUtils.checkExist(mModel.getSellerPictureFile("买方承诺书"))) {
                        ToastUtil.showLongToast("买方承诺书不存在");
                        return;
                    }
                }

                // Signing runs before any reader or submission step starts, so it covers the
                // picture directory as it stands once the checks above pass.
                if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())) {
                    PhotoMd5Sign.md5Sign(mModel.getSellerPictureDir());
                }
                // In read-card mode, SR or NFC markets let the user choose a reader in the dialog,
                // and other markets go straight to the bound Bluetooth reader. Otherwise the
                // submission is built at once, and the model answers through
                // buildSubmitBuyerInfoSuccess or buildSubmitBuyerInfoFail.
                if (isReadCard) {
                    if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                        selectDeviceDialog();
                    } else if (MarketInfoManager.get().getMarketInfo().getIsNFC().equals("1")) {
                        selectDeviceDialog();
                    } else {
                        connectBluetooth();
                    }
                } else {
                    mModel.buildSubmitBuyerInfo(buyerInfo, idCardInfoBean, carInfo);
                }
            }
        });
    }

    //查看买方照片
    private void seeBuyerPhoto() {
        // Each viewer call passes one path and one caption at the same list index.
        // ZoomImageActivity pairs them by position.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方头像"));
        tips.add("手持承诺书照片");
        ZoomImageActivity.startActivity(getThisActivity(), urls, tips);
    }

    //查看买方承诺书照片
    private void seeLetterOfCommitmentPhoto() {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方承诺书"));
        tips.add("承诺书照片");
        ZoomImageActivity.startActivity(getThisActivity(), urls, tips);
    }

    //查看买方居住证正面照片
    private void seeBuyerCertfrontPhoto() {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方居住证正面"));
        tips.add("居住证正面");
        ZoomImageActivity.startActivity(getThisActivity(), urls, tips);
    }

    //查看买方居住证反面照片
    private void seeBuyerCertbackPhoto() {
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> tips = new ArrayList<>();
        urls.add(mModel.getSellerPictureFile("买方居住证背面"));
        tips.add("居住证反面");
        ZoomImageActivity.startActivity(getThisActivity(), urls, tips);
    }

    /**
     * 初始化定位参数并开始定位
     */
    private void initAMapLocationOption() {
        // The null guard keeps a single client per activity. onDestroy nulls the field after
        // releasing it.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            // With once-location mode on, this asks the client to return its freshest fix rather
            // than a cached one.
            mLocationOption.setOnceLocationLatest(true);
            //设置定位间隔, 单位毫秒
            mLocationOption.setInterval(2000);
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            // The fix, or its error, is delivered to mLocationListener.
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and destroying the client before nulling it keeps location callbacks from
        // reaching a finished activity.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    private SelectDeviceDialog.OnLeftOnclickListener leftOnclickListener = new SelectDeviceDialog.OnLeftOnclickListener() {
        @Override
        public void onLeftClick(View v, SelectDeviceDialog dialog) {
            // Cancel only closes the dialog. No reader state changes.
            dialog.dismiss();
        }
    };

    private SelectDeviceDialog.OnRightOnclickListener rightOnclickListener = new SelectDeviceDialog.OnRightOnclickListener() {
        @Override
        public void onRightClick(View v, SelectDeviceDialog dialog, int checkId) {
            // Choice 1 is the plain Bluetooth reader, 2 fetches the SR key first, and 3 opens the
            // NFC screen. With choice 1 and no bound device, the dialog stays open so a later bind
            // result can press this button again through the stored reference.
            if (checkId == 1) {
                if (isReadCard) {
                    connectBluetooth();
                    if (mModel.getBluetoothInfo() != null)
                        dialog.dismiss();
                } else {
                    mModel.buildSubmitBuyerInfo(buyerInfo, idCardInfoBean, carInfo);
                    dialog.dismiss();
                }
            } else if (checkId == 2) {
                // The dialog stays open here. getBKeySuccess dismisses it after starting the SR
                // bind screen, and any failure leaves it up for another try.
                mModel.getBKey();
            } else if (checkId == 3) {
                // Request code 8 brings the card back through newReadCardResult.
                NFCDeviceActivity.startResultActivity(getThisActivity(), 8);
                dialog.dismiss();
            }
        }
    };

    public void selectDeviceDialog() {
        // Each call builds a new dialog and replaces the stored reference, so performClick always
        // targets the most recent one.
        selectDeviceDialog = SelectDeviceDialog.start();
        selectDeviceDialog.setLeftClickListener(leftOnclickListener);
        selectDeviceDialog.setRightClickListener(rightOnclickListener);
        selectDeviceDialog.show(getSupportFragmentManager(), null);
    }

    public void gotoRecordVideoActivity() {
        // Request code 7. Both of its results only set isBluetoothSelect, so the photos are not
        // reloaded after recording.
        RecordVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile(), 7);
    }

    public void gotoPreviewVideoActivity() {
        PreviewVideoActivity.startActivity(getThisActivity(), mModel.getSellerSellVideoFile(), null);
    }

    public void gotoTakeIDCardFrontPhotoActivity() {
        // The camera saves to the model's avatar path and returns it under "PHOTO_PATH" with
        // request code 0, which leads to showPicture.
        String takePicturePath = mModel.getSellerPictureFile(takePictureType.getName());
        CameraActivity.startResultActivity(this, TAKE_PICTURE_REQUEST_CODE, takeType, false, takePicturePath);
    }

    public void gotoTakeCertFrontPhotoActivity() {
        String takeCertFrontPicturePath = mModel.getSellerPictureFile(takeCertFrontPictureType.getName());
        CameraActivity.startResultActivity(this, TAKE_CERTFRONT_PICTURE_REQUEST_CODE, CameraView.TYPE_TAKE_PICTURE_DEFAULT, false, takeCertFrontPicturePath);
    }

    public void gotoTakeCertBackPhotoActivity() {
        String takeCertBackPicturePath = mModel.getSellerPictureFile(takeCertBackPictureType.getName());
        CameraActivity.startResultActivity(this, TAKE_CERTBACK_PICTURE_REQUEST_CODE, CameraView.TYPE_TAKE_PICTURE_DEFAULT, false, takeCertBackPicturePath);
    }

    public void gotoBottomPhotoActivity() {
        String takeBottomPicturePath = mModel.getSellerPictureFile(takeBottomPictureType.getName());
        CameraActivity.startResultActivity(this, TAKE_BOTTOM_PICTURE_REQUEST_CODE, CameraView.TYPE_TAKE_PICTURE_DEFAULT, false, takeBottomPicturePath);
    }

    public void gotoLeftTitleAlbumSelectActivity(int requestCode) {
        // The system picker returns RESULT_OK with a content Uri, which onActivityResult copies
        // into the target file as a JPEG.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(albumIntent, requestCode);
    }

    private void gotoSignPdfActivity(CarInfo carInfo) {
        // Reached only after a successful upload that returned an archive number.
        BuyerPDFActivity.startActivity(getThisActivity(), carInfo, "add");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.e("devtag", "onActivityResult:--requestCode:" + requestCode + "---resultCode:" + resultCode);
        // The camera's result carries the photo under "PHOTO_PATH", the album crop's under
        // "path". Both are custom codes and never equal RESULT_OK, so they cannot also fall
        // into the album branch below.
        if (resultCode == CameraActivity.RESULT_CODE) {
            // The same extra key is used for all four camera codes. Only the preview that gets
            // refreshed differs.
            final String picPath = data.getStringExtra("PHOTO_PATH");
            if (requestCode == TAKE_PICTURE_REQUEST_CODE) {
                showPicture(picPath);
            } else if (requestCode == TAKE_BOTTOM_PICTURE_REQUEST_CODE) {
                showBottomPicture(picPath);
            } else if (requestCode == TAKE_CERTFRONT_PICTURE_REQUEST_CODE) {
                showCertFrontPicture(picPath);
            } else if (requestCode == TAKE_CERTBACK_PICTURE_REQUEST_CODE) {
                showCertBackPicture(picPath);
            }
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            // Within this branch only code 2 is handled, and it refreshes the avatar preview.
            final String picPath = data.getStringExtra("path");
            if (requestCode == SELECT_PICTURE_REQUEST_CODE) {
                showPicture(picPath);
            }
        } else if (requestCode == 5) {
            if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE) {
                isBluetoothSelect = true;
                // This result means a device was just bound. When the market uses the SR reader,
                // the dialog's confirm button is pressed again so the chosen option runs without
                // user input.
                if (MarketInfoManager.get().getMarketInfo().getIsSR().equals("1")) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            } else if (resultCode == BindBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 6) {
            if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE) {
                newReadCardResult(data);
            } else if (resultCode == BindSRBluetoothDeviceActicity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 8) {
            // These are two separate tests rather than an else-if, but a single result code
            // matches at most one of them.
            if (resultCode == NFCDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            }
            if (resultCode == NFCDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 9) {
            // Code 9 handles the JL reader the same way as codes 6 and 8.
            if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE) {
                newReadCardResult(data);
            } else if (resultCode == BindJLBluetoothDeviceActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        } else if (requestCode == 7) {
            // Both video outcomes only set the skip flag. The thumbnail is refreshed by
            // updateIvThumb in onResume either way.
            if (resultCode == RecordVideoActivity.RESULT_CODE) {
                isBluetoothSelect = true;
            } else if (resultCode == RecordVideoActivity.RESULT_CODE_ERR) {
                isBluetoothSelect = true;
            }
        }
        // Each album branch reads the picked image, writes it as a quality-80 JPEG over the target
        // file and shows it. Any exception during decoding or writing is caught, and that preview
        // stays as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE_REQUEST_CODE) {
                Uri uri = data.getData();
                // Code 2 lands in the commitment-letter file, not the avatar file.
                File file = new File(mModel.getSellerPictureFile(takeBottomPictureType.getName()));
                try {
                    Bitmap bm;
                    // The input stream is closed before the output file is opened, so the read and
                    // the write never overlap.
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    if (!file.exists()) {
                        // FileOutputStream below overwrites an existing file from the start, so
                        // createNewFile matters only when nothing is there yet.
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    showBottomPicture(file.getAbsolutePath());
                } catch (Exception e) {
                }
            } else if (requestCode == SELECT_PICTURE_REQUEST_CODE + 2) {
                Uri uri = data.getData();
                // Code 4 writes into the avatar file.
                File file = new File(mModel.getSellerPictureFile(takePictureType.getName()));
                try {
                    Bitmap bm;
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    showPicture(file.getAbsolutePath());
                } catch (Exception e) {
                }
            } else if (requestCode == SELECT_CERTFRONT_PICTURE_REQUEST_CODE) {
                Uri uri = data.getData();
                // Code 20 writes into the permit-front file.
                File file = new File(mModel.getSellerPictureFile(takeCertFrontPictureType.getName()));
                try {
                    Bitmap bm;
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    showCertFrontPicture(file.getAbsolutePath());
                } catch (Exception e) {
                }
            } else if (requestCode == SELECT_CERTBACK_PICTURE_REQUEST_CODE) {
                Uri uri = data.getData();
                // Code 21 writes into the permit-back file.
                File file = new File(mModel.getSellerPictureFile(takeCertBackPictureType.getName()));
                try {
                    Bitmap bm;
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bm = BitmapFactory.decodeStream(in);
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    }
                    showCertBackPicture(file.getAbsolutePath());
                } catch (Exception e) {
                }
            }
        }
        // Calling super last means the base class still sees every result after this class has
        // handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void newReadCardResult(Intent data) {
        // Sets the skip flag first, so even a failed read does not reload photos on the next
        // resume.
        isBluetoothSelect = true;
        // A missing extra gives null, and checkIDCardFromBluetooth then reports a read failure.
        CardInfo cardInfo = (CardInfo) data.getSerializableExtra("cardInfo");
        String errorMsg = checkIDCardFromBluetooth(cardInfo);
        if (StringUtils.strictNullOrEmpty(errorMsg)) {
            this.cardInfo = cardInfo;
            // Unlike readIDCardFromBluetoothSuccess, this path runs no end-date expiry test before
            // building the bean.
            idCardInfoBean = new IDCardInfoBean(cardInfo.getName(), cardInfo.getAddress(), cardInfo.getIndentityCard(), cardInfo.getEndDate());
            if (!StringUtils.isEmpty(idCardInfoBean)) {
                OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
            }
            // Starts the chip-versus-photo face check. A score of 80 or more in checkFaceSuccess
            // leads on to building the submission.
            checkFace();
            buyerInfo.setEndData(cardInfo.getEndDate());
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过" + "," + errorMsg + ",请核对红色文字信息");
        }
    }

    private void updateIvThumb() {
        // The callback's only job is to delete the video when a thumbnail cannot be made from it,
        // treating the file as unreadable.
        String videoPath = mModel.getSellerSellVideoFile();
        if (FileUtils.checkExist(videoPath)) {
            ImageUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND, new Callback<Bitmap>() {
                @Override
                public void execute(Bitmap obj) {
                    if (obj == null) {
                        FileUtils.deleteFile(videoPath);
                    }
                }
            });
        }
    }

    public void showPicture(String filePath) {
        // A missing file gives a toast naming the picture. A file that exists but cannot be
        // decoded leaves the view unchanged without any message.
        if (FileUtils.checkExist(filePath)) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                // The hint is hidden only once a bitmap really decodes, so a failed decode keeps
                // it visible.
                ivPictureHint.setVisibility(View.GONE);
                ivPictureShow.setImageBitmap(bm);
            }
        } else {
            ToastUtil.showLongToast(takePictureType.getName() + "文件不存在");
        }
    }

    public void showBottomPicture(String filePath) {
        if (FileUtils.checkExist(filePath)) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                ivBottomTakePictureHint.setVisibility(View.GONE);
                ivBottomPictureShow.setImageBitmap(bm);
            }
        } else {
            ToastUtil.showLongToast(takeBottomPictureType.getName() + "文件不存在");
        }
    }

    public void showCertFrontPicture(String filePath) {
        if (FileUtils.checkExist(filePath)) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                // The permit views have no separate hint to hide, because the image replaces the
                // hint view's content.
                ivCertfrontPictureShow.setImageBitmap(bm);
            }
        } else {
            ToastUtil.showLongToast(takeCertFrontPictureType.getName() + "文件不存在");
        }
    }

    public void showCertBackPicture(String filePath) {
        if (FileUtils.checkExist(filePath)) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                ivCertbackPictureShow.setImageBitmap(bm);
            }
        } else {
            ToastUtil.showLongToast(takeCertBackPictureType.getName() + "文件不存在");
        }
    }

    private void connectBluetooth() {
        // isHasPermission comes from the onResume permission request. Without it nothing is
        // attempted beyond the toast.
        if (isHasPermission) {
            BluetoothInfo bluetoothInfo = mModel.getBluetoothInfo();
            if (bluetoothInfo != null) {
                // The model reports through connectBluetoothProgress, connectBluetoothSuccess or
                // connectBluetoothFail.
                mModel.connectBluetooth(bluetoothInfo);
            } else {
                ToastUtil.showLongToast("请先绑定身份证蓝牙读卡设备");
                // A bind that finishes is handled by activityFinishListener, which presses the
                // device dialog's confirm button again when one exists.
                BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
            }
        } else {
            ToastUtil.showLongToast("权限没打开");
        }
    }

    /**
     * Called when a bind screen closes. Tag BindBluetoothDeviceActivity.RESULT_CODE means a device
     * was bound, and the dialog's confirm button is pressed again to carry on with the chosen
     * reader. Every tag marks isBluetoothSelect so the next resume does not reload photos.
     */
    private ActivityFinishListener activityFinishListener = new ActivityFinishListener() {
        @Override
        public void ActivityFinish(int tag) {
            isBluetoothSelect = true;
            if (tag == BindBluetoothDeviceActivity.RESULT_CODE) {
                if (selectDeviceDialog != null) {
                    selectDeviceDialog.getRlRight().performClick();
                }
            }
        }
    };

    @Override
    public void connectBluetoothProgress(String msg) {
        CommonLogUtils.logD(msg);
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void connectBluetoothSuccess(Bluetooth bluetooth, String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
        // The progress dialog stays up while the card is read. readIDCardFromBluetoothSuccess or
        // readIDCardFromBluetoothFail hides it.
        mModel.getIDCardInfoFromBluetooth(bluetooth);
    }

    @Override
    public void connectBluetoothFail(String error) {
        CommonLogUtils.logD(error);
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(error);
    }

    @Override
    public void readIDCardFromBluetoothProgress(String msg) {
        LoadingProgressDialog.show(getThisActivity(), msg);
    }

    @Override
    public void readIDCardFromBluetoothSuccess(CardInfo resultMsg) {
        LoadingProgressDialog.hide(getThisActivity());
        CommonLogUtils.logD(resultMsg.toString());
        String errorMsg = checkIDCardFromBluetooth(resultMsg);
        if (StringUtils.strictNullOrEmpty(errorMsg)) {
            // cardInfo is already stored before the expiry test, so an expired card remains in the
            // field after the dialog.
            this.cardInfo = resultMsg;
            //过期判断
            if (TimeUtils.isExpired(resultMsg.getEndDate(), "长期")) {
                DialogUtils.showHintDialog(getThisActivity(), "身份证已过期,请提供有效证件");
                return;
            }
            idCardInfoBean = new IDCardInfoBean(resultMsg.getName(), resultMsg.getAddress(), resultMsg.getIndentityCard(), resultMsg.getEndDate());
            if (!StringUtils.isEmpty(idCardInfoBean)) {
                OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
            }
            checkFace();
            buyerInfo.setEndData(resultMsg.getEndDate());
        } else {
            this.cardInfo = null;
            DialogUtils.showHintDialog(getThisActivity(), "校验未通过" + "," + errorMsg + ",请核对红色文字信息");
        }
    }

    /**
     * 人脸识别
     */
    private void checkFace() {
        // The chip photo saved at the cache's Bluetooth picture path is compared with the ID-front
        // photo. Both files must exist; otherwise the progress dialog closes with a toast.
        LoadingProgressDialog.show(getThisActivity(), "核实卡面信息...");
        File uploadIDCardFace = new File(AppCacheManager.get().getBluetoothPicPath());
        File uploadIDCard = new File(mModel.getSellerPictureFile("买方身份证正面"));
        if (uploadIDCardFace.exists() && uploadIDCard.exists()) {
            // The reply arrives at checkFaceSuccess or checkFaceFail.
            mModel.checkFace(AppCacheManager.get().getBluetoothPicPath(), mModel.getSellerPictureFile("买方身份证正面"), carInfo.getUuid());
        } else {
            LoadingProgressDialog.hide(getThisActivity());
            ToastUtil.showLongToast("获取卡面信息失败");
        }
    }

    @Override
    public void readIDCardFromBluetoothFail(String error) {
        // Clears the card so a stale one is not used. With the read-card setting on, the bind
        // screen opens again for another device.
        cardInfo = null;
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(error);
        if (AppClientSetting.isReadCard()) {
            BindBluetoothDeviceActivity.start(getThisActivity(), activityFinishListener);
        }
    }

    @Override
    public void checkIDCardSuccess(ResponseData response) {
        // The next four callbacks only close the progress dialog, and the two failures show the
        // server message.
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkIDCardFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void checkBankCardNumberToIDCardFromNetFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void verifyIdCardSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
        // A passed verification goes on to the chip face check, which can lead to the submission.
        checkFace();

    }

    @Override
    public void verifyIdCardFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }

    @Override
    public void checkFaceSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse resultResponse =
                (CheckFaceResponse.CheckUserPhotoResponse) response.getBody();
        // The similarity is read as a percentage. For example, "79.5" is below 80 and is rejected
        // with a toast, while "80" or more builds the submission. An empty value gives the failure
        // toast.
        if (!StringUtils.isNullOrEmpty(resultResponse.getSimilarity())) {
            if (Float.parseFloat(resultResponse.getSimilarity()) < 80) {
                ToastUtil.showLongToast("身份证芯片相识度过低");
            } else {
                mModel.buildSubmitBuyerInfo(buyerInfo, idCardInfoBean, carInfo);
            }
        } else
            ToastUtil.showLongToast("获取相似度失败");
    }

    @Override
    public void checkFaceFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }

    @Override
    public void checkAvatarFaceSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse resultResponse = (CheckFaceResponse.CheckUserPhotoResponse) response.getBody();
        // A non-empty message means the match failed. Its dialog's only button deletes the avatar
        // so it can be taken again.
        if (!StringUtils.isNullOrEmpty(resultResponse.getMessage())) {
            //人脸识别未通过
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(), "提示", resultResponse.getMessage(), "重新拍摄", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearIDCardPhoto();
                }
            });
        }
        // This test is separate from the one above, so a reply carrying both a message and a score
        // shows both dialogs.
        if (!StringUtils.isNullOrEmpty(resultResponse.getSimilarity())) {
            DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "人像与身份证照片相似度为" + resultResponse.getSimilarity() + "%", "通过", "不通过", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Accepting stores the score on the activity and on buyerInfo. With the score
                    // set, photoCallBack no longer sends the avatar check on resume.
                    similarity = resultResponse.getSimilarity();
                    buyerInfo.setSimilarity(similarity);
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
    public void checkAvatarFaceFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "上传失败，请重新上传", "重新上传", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Retrying sends the same two files again. Cancel deletes the avatar instead.
                mModel.checkAvatarFace(mModel.getSellerPictureFile("买方身份证正面"), mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearIDCardPhoto();
            }
        });
    }

    @Override
    public void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo) {
        // The zip is built first, and its file must exist at the model's temp path before the
        // upload starts. If it does not, the toast asks the user to enter the data again.
        mModel.checkAndZip(submitBuyerInfo);
        File file = new File(mModel.getBuyerTempZipFilePath(submitBuyerInfo));
        if (file.exists()) {
            LoadingProgressDialog.show(getThisActivity(), false, "提交买方信息...");
            mModel.submitBuyerInfo(submitBuyerInfo, mModel.getBuyerTempZipFilePath(submitBuyerInfo));
        } else {
            ToastUtil.showLongToast("压缩包不存在，请从新录入");
        }
    }

    @Override
    public void buildSubmitBuyerInfoFail(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void submitBuyerInfoSuccess(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        CarInfo carInfo = (CarInfo) response.getBody();
        // Success needs a CarInfo body with an archive number. Anything else is treated as a
        // failed submission.
        if (!StringUtils.isEmpty(carInfo) && !StringUtils.isNullOrEmpty(carInfo.getArchivesNo())) {
            gotoSignPdfActivity(carInfo);
        } else {
            ToastUtil.showLongToast("提交失败");
        }
    }

    @Override
    public void submitBuyerInfoFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }

    @Override
    public void getBKeySuccess(ResponseData response) {
        // Error code 999 shows the server message and keeps the device dialog open.
        if (response.getErrorCode() == 999) {
            ToastUtil.showLongToast(response.getMessage());
            return;
        }
        GetBKeyResponse.Result result = (GetBKeyResponse.Result) response.getBody();
        // b_code is stored under SR_B_NAME and a_code under SR_B_KEY, ahead of opening the SR bind
        // screen with request code 6.
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_NAME, result.getB_code());
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.SR_B_KEY, result.getA_code());
        BindSRBluetoothDeviceActicity.startResultActivity(getThisActivity(), 6);
        selectDeviceDialog.dismiss();
    }

    @Override
    public void getBKeyFail(ResponseData response) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(response.getMessage());
    }


    private void clearIDCardPhoto() {
        // Deleting the avatar file means Next blocks again until a new avatar exists, unless the
        // buyer is a registered record person. The default head image replaces the preview.
        File avatarPhoto = new File(mModel.getSellerPictureFile("买方头像"));
        avatarPhoto.delete();
        ivPictureShow.setImageResource(R.drawable.icon_default_head);
    }

    private String checkIDCardFromBluetooth(CardInfo resultMsg) {
        // Returns null when the card passes and a message when it does not. Callers treat a null
        // or empty result as a pass, and the only failure case is a null card.
        String msg = null;
        if (resultMsg == null) {
            msg = "读取失败";
        }
        return msg;
    }

    // 粗略判断坐标是否在国外
    public static boolean outOfChina(double lat, double lon) {
        // A plain bounding box on longitude and latitude. For example, lat 31.23 with lon 121.47
        // lies inside every bound and returns false, while lon 140 exceeds 137.8347 and returns
        // true.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
