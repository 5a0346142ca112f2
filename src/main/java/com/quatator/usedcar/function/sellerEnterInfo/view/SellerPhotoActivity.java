/*
 * Collects the seller-side document photos for one vehicle sale, shows one adapter row per
 * required document, and hands the gathered data on to a verification screen. Which rows appear
 * depends on the seller type, the consignor phone number, the isReadCard flag and flags from
 * MarketInfoManager's market info. Tapping a row records the slot in takePictureType and opens a
 * menu to take a photo, pick one from the gallery, or view the existing file. onActivityResult
 * matches the returned path against slot names to store it in the matching model bean, starting
 * OCR or a face check for some slots. Presenter callbacks then keep the OCR beans, downloaded ID
 * images and the face-check result, and the next button builds the submit data.
 */
package com.quatator.usedcar.function.sellerEnterInfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.OrcInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.common.dialog.row.TipsDialog;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.model.SellerPhotoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SellerPhotoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Screen for the seller's document photos; it acts as the presenter's view and keeps the current
 * slot, the OCR results and the intent data as fields shared by the row callbacks,
 * onActivityResult and the presenter callbacks.
 */
public class SellerPhotoActivity extends AppMVPBaseActivity<SellerPhotoPresenter.View, SellerPhotoModel> implements SellerPhotoPresenter.View {
    /**
     * Camera mode passed to CameraActivity; each row tap overwrites it with that slot's photo
     * type, and until then it holds CameraView's default.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;
    /**
     * Slot being filled right now, set by every row tap; the gallery branch of onActivityResult
     * reads it to know where to write the picked image, which is why it is saved across
     * recreation.
     */
    private TakePictureType takePictureType;
    /**
     * OCR results used by the next button; each is null until OCR succeeds or OrcInfoManager
     * returns a saved one, and it is reset to null whenever its source photo is replaced.
     */
    private IDCardInfoBean idCardInfoBean;
    private CompanyInfoBean companyInfoBean;
    private DrivingLicenseInfoBean drivingLicenseInfoBean;
    private SellerInfo sellerInfo;
    private CheckSellerTelResponse.RecordMan recordMan;

    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    public static final int TAKE_PICTURE_REQUEST_CODE = 0;

    /**
     * Reused buffers for the image viewer; they are cleared before each use and hold exactly one
     * path and one empty name.
     */
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();


    /**
     * Makes photoCallBack run only on the first onResume of this instance, so later resumes do not
     * reload files or start downloads again.
     */
    private boolean isFirst = true;
    /**
     * When true the seller ID card row is left out of refreshUI, for any seller type.
     */
    private boolean isReadCard = false;

    /**
     * Passed unchanged to every OCR call, every face check and the verification screen.
     */
    private String uuid;

    /**
     * Set only when the user accepts the face-check similarity, and copied into sellerInfo at the
     * same time.
     */
    private String similarity;

    /**
     * Puts the four inputs into extras whose keys must match the ones read in initIntentData;
     * sellerInfo and recordMan travel as Serializable extras.
     */
    public static void startActivity(Context context, SellerInfo sellerInfo, CheckSellerTelResponse.RecordMan recordMan, boolean isReadCard, String uuid) {
        Intent intent = new Intent(context, SellerPhotoActivity.class);
        intent.putExtra("sellerInfo", sellerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("isReadCard", isReadCard);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    /**
     * Restores takePictureType before the views are built, so a gallery result that arrives after
     * the activity was recreated still knows its slot; the tips dialog shows only on the first
     * ever open because the model flag is cleared before it is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("takePictureType") != null) {
            takePictureType = new TakePictureType(savedInstanceState.getString("takePictureType"));
        }
        setContentView(R.layout.activity_seller_photo);
        initIntentData();
        initNavigation();
        initView();

        if (mModel.isFirstOpenSellerPhotoActivity()) {
            mModel.setIsFirstOpenSellerPhotoActivity(false);
            TipsDialog.start("SellerPhotoActivity").show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Only the slot name is saved; onCreate rebuilds a TakePictureType from that name.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takePictureType != null) {
            outState.putString("takePictureType", takePictureType.getName());
        }
    }

    /**
     * Photos are restored here rather than in onCreate, and only once per instance; a recreated
     * instance starts with isFirst true again and reloads.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            photoCallBack();
            isFirst = false;
        }
    }

    /**
     * Rebuilds screen state from disk and OrcInfoManager: it reads back the saved OCR beans, and
     * for each slot key whose file exists it puts that path into the matching bean, so photos
     * taken before a restart reappear in their rows.
     */
    private void photoCallBack() {
        idCardInfoBean = OrcInfoManager.get().getIDCardInfoBean();
        companyInfoBean = OrcInfoManager.get().getCompanyInfoBean();
        drivingLicenseInfoBean = OrcInfoManager.get().getDrivingLicenseInfoBean();
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方身份证正面"))) {
            mModel.sellerIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("卖方身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方身份证反面"))) {
            mModel.sellerIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("卖方身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托人身份证正面"))) {
            mModel.sellerEntrustIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托人身份证反面"))) {
            mModel.sellerEntrustIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方行驶证正本"))) {
            mModel.sellerVehicleLicenseBean.setPhoto1Path(mModel.getSellerPictureFile("卖方行驶证正本"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方行驶证副本"))) {
            mModel.sellerVehicleLicenseBean.setPhoto2Path(mModel.getSellerPictureFile("卖方行驶证副本"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方登记证书第一页"))) {
            mModel.sellerRegistrationCertificateBean.setPhoto1Path(mModel.getSellerPictureFile("卖方登记证书第一页"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方登记证书第二页"))) {
            mModel.sellerRegistrationCertificateBean.setPhoto2Path(mModel.getSellerPictureFile("卖方登记证书第二页"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方组织机构代码证正本"))) {
            mModel.sellerUnitCertificateBean.setPhoto1Path(mModel.getSellerPictureFile("卖方组织机构代码证正本"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方单位委托书"))) {
            mModel.sellerUnitCertificateBean.setPhoto2Path(mModel.getSellerPictureFile("卖方单位委托书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托书"))) {
            mModel.selerWTSBean.setPhotoPath(mModel.getSellerPictureFile("卖方委托书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("购置税发票"))) {
            mModel.sellerOtherCertificateBean.setPhoto1Path(mModel.getSellerPictureFile("购置税发票"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("行驶证车辆照片"))) {
            mModel.sellerOtherCertificateBean.setPhoto2Path(mModel.getSellerPictureFile("行驶证车辆照片"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方增值税发票-1"))) {
            mModel.sellerBillBean.setPhoto1Path(mModel.getSellerPictureFile("卖方增值税发票-1"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方增值税发票-2"))) {
            mModel.sellerBillBean.setPhoto2Path(mModel.getSellerPictureFile("卖方增值税发票-2"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("手持意愿书"))) {
            mModel.bookInHandBean.setPhotoPath(mModel.getSellerPictureFile("手持意愿书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托人身份证正面"))) {
            mModel.sellerEntrustIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("卖方委托人身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托人身份证反面"))) {
            mModel.sellerEntrustIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("卖方委托人身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方委托书"))) {
            mModel.selerWTSBean.setPhotoPath(mModel.getSellerPictureFile("卖方委托书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("卖方承诺书"))) {
            mModel.letterOfCommintentBean.setPhotoPath(mModel.getSellerPictureFile("卖方承诺书"));
        }
        // Runs only when recordMan, its ID front and that front's id are all non-empty per
        // StringUtils; it then downloads whichever ID images are not already on disk.
        if (!StringUtils.isEmpty(recordMan)
                && !StringUtils.isEmpty(recordMan.getIdCardFront())
                && !StringUtils.isNullOrEmpty(recordMan.getIdCardFront().getId())) {
            // Because && binds tighter than ||, this is type "02" OR (type "01" AND a non-empty
            // consignor phone); for example type "01" with no consignor phone gives false, so the
            // seller's own ID slots are used.
            boolean toConsignor = sellerInfo.getSellerType().equals("02") || sellerInfo.getSellerType().equals("01") && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber());
            // The download happens only when the target file is missing, so a photo taken locally
            // is never replaced by the downloaded one.
            File file = new File(mModel.getSellerPictureFile(toConsignor ? "卖方委托人身份证正面" : "卖方身份证正面"));
            if (!file.exists()) {
                if (sellerInfo.getSellerType().equals("02") || sellerInfo.getSellerType().equals("01") && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
                    mModel.downIDCardFront(recordMan.getIdCardFront().getId(), "卖方委托人身份证正面");
                } else {
                    mModel.downIDCardFront(recordMan.getIdCardFront().getId(), "卖方身份证正面");
                }
            }
            File file1 = new File(mModel.getSellerPictureFile(toConsignor ? "卖方委托人身份证反面" : "卖方身份证反面"));
            if (!file1.exists()) {
                if (sellerInfo.getSellerType().equals("02") || sellerInfo.getSellerType().equals("01") && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
                    // The back image comes from the recordMan's IdCardBg id, while the guard above
                    // tested only the front.
                    mModel.downIDCardBack(recordMan.getIdCardBg().getId(), "卖方委托人身份证反面");
                } else {
                    mModel.downIDCardBack(recordMan.getIdCardBg().getId(), "卖方身份证反面");
                }
            }
            // Set whenever the guard passed, even if both files already existed and nothing was
            // downloaded.
            mModel.isRecordMan = true;
        }
        // Refreshes the rows so the paths restored above become visible; downloads finish later
        // and refresh again in their own callbacks.
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the extras written by startActivity; isReadCard defaults to false when absent.
     */
    private void initIntentData() {
        sellerInfo = (SellerInfo) getIntent().getSerializableExtra("sellerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        isReadCard = getIntent().getBooleanExtra("isReadCard", false);
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);
        ((Button) findView(R.id.bt_next)).setOnClickListener(v -> {
            mModel.buildSubmitSellerInfo(sellerInfo, idCardInfoBean, drivingLicenseInfoBean, companyInfoBean);
        });
        refreshUI();
    }

    /**
     * Rebuilds all rows from scratch; clear comes first so repeated calls, for example from
     * clearIDCardPhoto, do not duplicate rows, and the order of the adds fixes the order on
     * screen.
     */
    private void refreshUI() {
        adapter.clear();
        // The seller ID row needs both a false isReadCard and seller type "01".
        if (!isReadCard) {
            if (sellerInfo.getSellerType().equals("01")) {
                adapter.addTakeTwoPhotoRow(mModel.sellerIdentityCardBean, o -> {
                    // Every row handler follows the same order: record the slot, open the menu
                    // with that slot's id and path, then set takeType; the menu waits for a user
                    // tap, so takeType is already set by the time gotoTakePhotoActivity reads it.
                    takePictureType = new TakePictureType(mModel.sellerIdentityCardBean.getPhoto1Name());
                    showTakeOrSelectDialog(takePictureType, mModel.sellerIdentityCardBean.getPhoto1Id(), mModel.sellerIdentityCardBean.getPhoto1Path());
                    takeType = mModel.sellerIdentityCardBean.getPhoto1type();
                }, o -> {
                    takePictureType = new TakePictureType(mModel.sellerIdentityCardBean.getPhoto2Name());
                    showTakeOrSelectDialog(takePictureType, mModel.sellerIdentityCardBean.getPhoto2Id(), mModel.sellerIdentityCardBean.getPhoto2Path());
                    takeType = mModel.sellerIdentityCardBean.getPhoto2type();
                });

            }
        }
        // The vehicle licence and registration certificate rows are added for every seller.
        adapter.addTakeTwoPhotoRow(mModel.sellerVehicleLicenseBean, o -> {
            takePictureType = new TakePictureType(mModel.sellerVehicleLicenseBean.getPhoto1Name());
            showTakeOrSelectDialog(takePictureType, mModel.sellerVehicleLicenseBean.getPhoto1Id(), mModel.sellerVehicleLicenseBean.getPhoto1Path());
            takeType = mModel.sellerVehicleLicenseBean.getPhoto1type();
        }, o -> {
            takePictureType = new TakePictureType(mModel.sellerVehicleLicenseBean.getPhoto2Name());
            showTakeOrSelectDialog(takePictureType, mModel.sellerVehicleLicenseBean.getPhoto2Id(), mModel.sellerVehicleLicenseBean.getPhoto2Path());
            takeType = mModel.sellerVehicleLicenseBean.getPhoto2type();
        });
        adapter.addTakeTwoPhotoRow(mModel.sellerRegistrationCertificateBean, o -> {
            takePictureType = new TakePictureType(mModel.sellerRegistrationCertificateBean.getPhoto1Name());
            showTakeOrSelectDialog(takePictureType, mModel.sellerRegistrationCertificateBean.getPhoto1Id(), mModel.sellerRegistrationCertificateBean.getPhoto1Path());
            takeType = mModel.sellerRegistrationCertificateBean.getPhoto1type();
        }, o -> {
            takePictureType = new TakePictureType(mModel.sellerRegistrationCertificateBean.getPhoto2Name());
            showTakeOrSelectDialog(takePictureType, mModel.sellerRegistrationCertificateBean.getPhoto2Id(), mModel.sellerRegistrationCertificateBean.getPhoto2Path());
            takeType = mModel.sellerRegistrationCertificateBean.getPhoto2type();
        });
        // The unit certificate row is added only for seller type "02"; "02".equals also tolerates
        // a null type here.
        if ("02".equals(sellerInfo.getSellerType())) {
            adapter.addTakeTwoPhotoRow(mModel.sellerUnitCertificateBean, o -> {
                takePictureType = new TakePictureType(mModel.sellerUnitCertificateBean.getPhoto1Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerUnitCertificateBean.getPhoto1Id(), mModel.sellerUnitCertificateBean.getPhoto1Path());
                takeType = mModel.sellerUnitCertificateBean.getPhoto1type();
            }, o -> {
                takePictureType = new TakePictureType(mModel.sellerUnitCertificateBean.getPhoto2Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerUnitCertificateBean.getPhoto2Id(), mModel.sellerUnitCertificateBean.getPhoto2Path());
                takeType = mModel.sellerUnitCertificateBean.getPhoto2type();
            });
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsCarBill())) {
            adapter.addTakeTwoPhotoRow(mModel.sellerOtherCertificateBean, o -> {
                takePictureType = new TakePictureType(mModel.sellerOtherCertificateBean.getPhoto1Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerOtherCertificateBean.getPhoto1Id(), mModel.sellerOtherCertificateBean.getPhoto1Path());
                takeType = mModel.sellerOtherCertificateBean.getPhoto1type();
            }, o -> {
                takePictureType = new TakePictureType(mModel.sellerOtherCertificateBean.getPhoto2Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerOtherCertificateBean.getPhoto2Id(), mModel.sellerOtherCertificateBean.getPhoto2Path());
                takeType = mModel.sellerOtherCertificateBean.getPhoto2type();
            });
        }
        // The VAT bill row needs both the market's IsBill flag set to "1" and seller type "02".
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsBill()) && "02".equals(sellerInfo.getSellerType())) {
            adapter.addTakeTwoPhotoRow(mModel.sellerBillBean, o -> {
                takePictureType = new TakePictureType(mModel.sellerBillBean.getPhoto1Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerBillBean.getPhoto1Id(), mModel.sellerBillBean.getPhoto1Path());
                takeType = mModel.sellerBillBean.getPhoto1type();
            }, o -> {
                takePictureType = new TakePictureType(mModel.sellerBillBean.getPhoto2Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerBillBean.getPhoto2Id(), mModel.sellerBillBean.getPhoto2Path());
                takeType = mModel.sellerBillBean.getPhoto2type();
            });
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsConfirmPhoto())) {
            adapter.addTakeOnePhotoRow(mModel.bookInHandBean, o -> {
                takePictureType = new TakePictureType(mModel.bookInHandBean.getPhotoName());
                showTakeOrSelectDialog(takePictureType, mModel.bookInHandBean.getPhotoId(), mModel.bookInHandBean.getPhotoPath());
                takeType = mModel.bookInHandBean.getPhotoType();
            });
        }
        // The consignor ID row depends only on a non-empty consignor phone, for any seller type.
        if (!StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            adapter.addTakeTwoPhotoRow(mModel.sellerEntrustIdentityCardBean, o -> {
                takePictureType = new TakePictureType(mModel.sellerEntrustIdentityCardBean.getPhoto1Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerEntrustIdentityCardBean.getPhoto1Id(), mModel.sellerEntrustIdentityCardBean.getPhoto1Path());
                takeType = mModel.sellerEntrustIdentityCardBean.getPhoto1type();
            }, o -> {
                takePictureType = new TakePictureType(mModel.sellerEntrustIdentityCardBean.getPhoto2Name());
                showTakeOrSelectDialog(takePictureType, mModel.sellerEntrustIdentityCardBean.getPhoto2Id(), mModel.sellerEntrustIdentityCardBean.getPhoto2Path());
                takeType = mModel.sellerEntrustIdentityCardBean.getPhoto2type();
            });
        }
        // The entrustment letter row needs a consignor phone and seller type "01"; for type "02"
        // the unit row's second photo plays a similar part.
        if (!StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber()) && sellerInfo.getSellerType().equals("01")) {
            adapter.addTakeOnePhotoRow(mModel.selerWTSBean, o -> {
                takePictureType = new TakePictureType(mModel.selerWTSBean.getPhotoName());
                showTakeOrSelectDialog(takePictureType, mModel.selerWTSBean.getPhotoId(), mModel.selerWTSBean.getPhotoPath());
                takeType = mModel.selerWTSBean.getPhotoType();
            });
        }
        // The contract row appears only for these two market codes.
        if ("0002".equals(MarketInfoManager.get().getMarketInfo().getCode()) || "1002".equals(MarketInfoManager.get().getMarketInfo().getCode())) {
            adapter.addTakeOnePhotoRow(mModel.carTradeBean, o -> {
                takePictureType = new TakePictureType(mModel.carTradeBean.getPhotoName());
                showTakeOrSelectDialog(takePictureType, mModel.carTradeBean.getPhotoId(), mModel.carTradeBean.getPhotoPath());
                takeType = mModel.carTradeBean.getPhotoType();
            });
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsSellerConfirm())) {
            adapter.addTakeOnePhotoRow(mModel.letterOfCommintentBean, o -> {
                takePictureType = new TakePictureType(mModel.letterOfCommintentBean.getPhotoName());
                showTakeOrSelectDialog(takePictureType, mModel.letterOfCommintentBean.getPhotoId(), mModel.letterOfCommintentBean.getPhotoPath());
                takeType = mModel.letterOfCommintentBean.getPhotoType();
            });
        }

        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsHujiPhoto()) && "01".equals(sellerInfo.getSellerType())) {
            // This row opens OtherAppendixActivity instead of the photo menu; its bean holds only
            // a title and no paths.
            adapter.addOtherAppendixRow(new PhotoShowBean("其他附件", null, null, false, false), o -> {
                OtherAppendixActivity.startActivity(getThisActivity());
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void initNavigation() {
        setTitle("上传附件");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    /**
     * The menu's third entry is added only when the slot file exists, so index 2 is reachable only
     * for an existing photo; the second argument is the photo id that the row handler passes in.
     */
    private void showTakeOrSelectDialog(TakePictureType takePictureType, int takeType, String photoPaths) {
        String imagePath = mModel.getSellerPictureFile(takePictureType.getName());
        File file = new File(imagePath);
        boolean flag = file.exists();
        ArrayList<String> menuArray = new ArrayList<>();
        menuArray.add("拍照");
        menuArray.add("从相册选择");
        if (flag) {
            menuArray.add("查看");
        }
        TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(menuArray);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                switch (index) {
                    case 0:
                        gotoTakePhotoActivity(takePictureType, takeType);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(takePictureType, takeType);
                        break;
                    // The viewer gets the bean's stored path, while the existence check above used
                    // the slot file path built from the name.
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        showPaths.add(photoPaths);
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                // Each menu choice, including one that matches no case, closes the dialog
                // afterwards; the dialog's own close callback below does the same.
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object data) {
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * The photo id arrives as requestCode, the camera mode comes from the takeType field, and the
     * camera writes to this slot's file path.
     */
    public void gotoTakePhotoActivity(TakePictureType takePictureType, int requestCode) {
        String path = mModel.getSellerPictureFile(takePictureType.getName());
        CameraActivity.startResultActivity(this, requestCode, takeType, false, path);
    }

    public static final int SELECT_PICTURE_REQUEST_CODE = 2;

    /**
     * Neither argument reaches the picker; the slot is recovered later from the takePictureType
     * field when SELECT_PICTURE_REQUEST_CODE comes back.
     */
    public void gotoLeftTitleAlbumSelectActivity(TakePictureType takePictureType, int takeType) {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, SELECT_PICTURE_REQUEST_CODE);
    }

    /**
     * This field is reset at the start of each result, so it holds only the path received then. The
     * dispatch in onActivityResult runs whenever it is non-null.
     */
    private String photoPath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.photoPath = null;
        // Gallery branch: decodes the picked image and writes it to this slot's file as JPEG at
        // quality 80, whatever the source format was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE_REQUEST_CODE) {
            Uri uri = data.getData();
            File file = new File(mModel.getSellerPictureFile(takePictureType.getName()));
            try (
                    InputStream fi = getContentResolver().openInputStream(uri)
            ) {
                Bitmap bitmap = BitmapFactory.decodeStream(fi);
                // A stream that does not decode is turned into an exception so it lands in the
                // catch, where the toast is shown and photoPath stays null.
                if (bitmap == null) {
                    throw new IOException("decode failed");
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                try (OutputStream fo = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
                }
                // The path is set only when the copy completed, so the dispatch below runs for
                // this slot.
                this.photoPath = mModel.getSellerPictureFile(takePictureType.getName());
            } catch (Exception e) {
                ToastUtil.showLongToast("图片读取失败");
            }
        }
        // CameraActivity's and MyMVPAlbumActivity's RESULT_CODE are compared against resultCode, not
        // RESULT_OK. The first carries the path under "PHOTO_PATH", the second under "path". The
        // album branch above is keyed on SELECT_PICTURE_REQUEST_CODE instead.
        if (resultCode == CameraActivity.RESULT_CODE) {
            this.photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            this.photoPath = data.getStringExtra("path");
        }
        // Dispatch goes by substring: the first branch whose key appears in the path wins, so the
        // order of branches matters if a path could contain two keys, and a path that matches none
        // only triggers the row refresh.
        if (photoPath != null) {
            // 身份证正面
            if (photoPath.contains("卖方身份证正面")) {
                mModel.sellerIdentityCardBean.setPhoto1Path(photoPath);
                // The old OCR result is dropped before the new request, so if OCR fails the next
                // button sends no ID data rather than data from the previous photo.
                idCardInfoBean = null;
                mModel.orcIdCard(photoPath, uuid);
                if (AppClientSetting.isCheckFace()) {
                    LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                    // The face check compares the "卖方头像" file with the seller ID front file; the
                    // loading dialog opened just before is hidden in checkFaceSuccess or
                    // checkFaceFail.
                    mModel.checkFace(mModel.getSellerPictureFile("卖方头像"), mModel.getSellerPictureFile("卖方身份证正面"), uuid);
                }
            }
            // 身份证反面
            else if (photoPath.contains("卖方身份证反面")) {
                mModel.sellerIdentityCardBean.setPhoto2Path(photoPath);
            }
            // 行驶证正本
            else if (photoPath.contains("卖方行驶证正本")) {
                mModel.sellerVehicleLicenseBean.setPhoto1Path(photoPath);
                // Same reset-then-OCR order as the ID front, here for the driving licence result.
                drivingLicenseInfoBean = null;
                mModel.orcDrivingLicence(photoPath, uuid);
            }
            // 行驶证副本
            else if (photoPath.contains("卖方行驶证副本")) {
                mModel.sellerVehicleLicenseBean.setPhoto2Path(photoPath);
            }
            // 登记证书第一页
            else if (photoPath.contains("卖方登记证书第一页")) {
                mModel.sellerRegistrationCertificateBean.setPhoto1Path(photoPath);
            }
            // 登记证书第二页
            else if (photoPath.contains("卖方登记证书第二页")) {
                mModel.sellerRegistrationCertificateBean.setPhoto2Path(photoPath);
            }
            // 组织机构代码证正本
            else if (photoPath.contains("卖方组织机构代码证正本")) {
                mModel.sellerUnitCertificateBean.setPhoto1Path(photoPath);
                // Same reset-then-OCR order, here for the company result from the unit certificate
                // front.
                companyInfoBean = null;
                mModel.orcCompany(photoPath, uuid);
            }
            else if (photoPath.contains("卖方单位委托书")) {
                mModel.sellerUnitCertificateBean.setPhoto2Path(photoPath);
            }
            else if (photoPath.contains("购置税发票")) {
                mModel.sellerOtherCertificateBean.setPhoto1Path(photoPath);
            }
            else if (photoPath.contains("行驶证车辆照片")) {
                mModel.sellerOtherCertificateBean.setPhoto2Path(photoPath);
            }
            else if (photoPath.contains("卖方增值税发票-1")) {
                mModel.sellerBillBean.setPhoto1Path(photoPath);
            }
            else if (photoPath.contains("卖方增值税发票-2")) {
                mModel.sellerBillBean.setPhoto2Path(photoPath);
            }
            else if (photoPath.contains("手持意愿书")) {
                mModel.bookInHandBean.setPhotoPath(photoPath);
            }
            else if (photoPath.contains("卖方委托人身份证正面")) {
                mModel.sellerEntrustIdentityCardBean.setPhoto1Path(photoPath);
                sellerInfo.getSellerType().equals("02");
                // The face check compares the "卖方头像" image with the consignor ID front just
                // taken.
                if (AppClientSetting.isCheckFace()) {
                    LoadingProgressDialog.show(getThisActivity(), "人脸识别中...");
                    mModel.checkFace(mModel.getSellerPictureFile("卖方头像"), photoPath, uuid);
                }
            }
            else if (photoPath.contains("卖方委托人身份证反面")) {
                mModel.sellerEntrustIdentityCardBean.setPhoto2Path(photoPath);
            }
            else if (photoPath.contains("卖方委托书")) {
                mModel.selerWTSBean.setPhotoPath(photoPath);
            }
            else if (photoPath.contains("二手车买卖合同")) {
                mModel.carTradeBean.setPhotoPath(photoPath);
            }
            else if (photoPath.contains("卖方承诺书")) {
                mModel.letterOfCommintentBean.setPhotoPath(photoPath);
            }
            // One refresh covers every branch, so the row for whichever slot changed shows the new
            // path.
            adapter.notifyDataSetChanged();
        }
        // The base class still gets every result, after the local dispatch.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void orcRegisterSuccess(ResponseData data) {
    }

    @Override
    public void orcRegisterFail(ResponseData data) {

    }

    /**
     * Keeps the OCR result both in this field and in OrcInfoManager, which is where photoCallBack
     * reads it from on a later instance.
     */
    @Override
    public void orcIdCardSuccess(ResponseData data) {
        idCardInfoBean = (IDCardInfoBean) data.getBody();
        OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
    }

    /**
     * On failure the field keeps the null set when the photo was dispatched.
     */
    @Override
    public void orcIdCardFail(ResponseData data) {

    }

    @Override
    public void orcDrivingSuccess(ResponseData data) {
        drivingLicenseInfoBean = (DrivingLicenseInfoBean) data.getBody();
        OrcInfoManager.get().saveDrivingLicenseInfoBean(drivingLicenseInfoBean);
    }

    @Override
    public void orcDrivingFail(ResponseData data) {

    }

    @Override
    public void orcCompanySuccess(ResponseData data) {
        companyInfoBean = (CompanyInfoBean) data.getBody();
        OrcInfoManager.get().saveCompanyInfoBean(companyInfoBean);
    }

    @Override
    public void orcCompanyFail(ResponseData data) {

    }

    @Override
    public void buildSubmitSellerInfoSuccess(SubmitSellerInfo submitSellerInfo) {
        startVerifyInfoActivity(submitSellerInfo);
    }

    @Override
    public void buildSubmitSellerInfoFail(String message) {
        ToastUtil.showLongToast(message);
    }

    /**
     * The downloaded front goes to the consignor bean when the consignor phone is non-empty and to
     * the seller bean otherwise; the seller type is not checked here.
     */
    @Override
    public void downIDCardFrontSuccess(String path) {
        if (!StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            mModel.sellerEntrustIdentityCardBean.setPhoto1Path(path);
        } else {
            mModel.sellerIdentityCardBean.setPhoto1Path(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardFrontFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void downIDCardBackSuccess(String path) {
        if (!StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            mModel.sellerEntrustIdentityCardBean.setPhoto2Path(path);
        } else {
            mModel.sellerIdentityCardBean.setPhoto2Path(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardBackFail(String error) {
        ToastUtil.showLongToast(error);
    }

    /**
     * Both dialogs can appear if the response carries a message and a similarity; "重新拍摄" and "不通过"
     * both call clearIDCardPhoto, and only "通过" records the similarity.
     */
    @Override
    public void checkFaceSuccess(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse checkUserPhotoResponse = (CheckFaceResponse.CheckUserPhotoResponse) data.getBody();
        if (!StringUtils.isNullOrEmpty(checkUserPhotoResponse.getMessage())) {
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(), "提示", checkUserPhotoResponse.getMessage(), "重新拍摄", (dialog1, which) -> clearIDCardPhoto());
        }
        if (!StringUtils.isNullOrEmpty(checkUserPhotoResponse.getSimilarity())) {
            // The similarity string is shown as received, followed by a percent sign; for example
            // "87" is shown as 87%.
            DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "人像与身份证照片相似度为" + checkUserPhotoResponse.getSimilarity() + "%", "通过", "不通过", (innerDialog, which) -> {
                similarity = checkUserPhotoResponse.getSimilarity();
                sellerInfo.setSimilarity(similarity);
            }, (innerDialog, which) -> {
                clearIDCardPhoto();
            });
        }
    }

    /**
     * "重新上传" reruns checkFace on the "卖方头像" and "卖方身份证正面" files, and "取消" clears the seller ID
     * front.
     */
    @Override
    public void checkFaceFail(ResponseData data) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "上传失败，请重新上传", "重新上传", "取消", (dialog1, which) -> mModel.checkFace(mModel.getSellerPictureFile("卖方头像"), mModel.getSellerPictureFile("卖方身份证正面"), uuid), (dialog12, which) -> clearIDCardPhoto());
    }

    /**
     * Passes the built submit data and the same uuid that was used for OCR and the face checks.
     */
    public void startVerifyInfoActivity(SubmitSellerInfo submitSellerInfo) {
        VerifySellerInfoActivity.startActivity(getThisActivity(), submitSellerInfo, uuid);
    }

    /**
     * Only the seller ID front file is deleted, its path and OCR result are cleared, and the rows
     * are then rebuilt.
     */
    private void clearIDCardPhoto() {
        File file = new File(mModel.getSellerPictureFile("卖方身份证正面"));
        file.delete();
        mModel.sellerIdentityCardBean.setPhoto1Path(null);
        idCardInfoBean = null;
        refreshUI();
    }

}
