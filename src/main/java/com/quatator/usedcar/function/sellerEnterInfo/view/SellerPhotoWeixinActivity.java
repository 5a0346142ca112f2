/*
 * Collects the seller's document photos on a list screen and hands them to the model, which builds
 * the submission. refreshUI picks rows from the market settings and seller type. Each tap goes
 * through takePhoto to a dialog offering camera, album or a view of the saved file.
 * onActivityResult matches the returned path by slot name onto the model's beans, and it starts
 * recognition for the licence front and the unit certificate front. The beans belong to the model,
 * and the licence and registration slots each exist in two market variants, so every such photo is
 * written to both variants. Recognition results are cached in OrcInfoManager and reloaded on the
 * first resume.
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
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.AppMVPBaseActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.datamodel.response.CheckSellerTelResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.OrcInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeOnePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeThreePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeTwoPhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.model.SellerPhotoModel;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SellerPhotoPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * WeChat variant of SellerPhotoActivity: no ID card or face check, the vehicle licence row also
 * takes the vehicle photo, and the info is built with buildSubmitSellerInfoWeixin and submitted to
 * /wechat/save from VerifySellerInfoActivity.
 */
public class SellerPhotoWeixinActivity extends AppMVPBaseActivity<SellerPhotoPresenter.View, SellerPhotoModel> implements SellerPhotoPresenter.View {

    /**
     * Request code for the system image picker; a picked image is decoded and copied into the slot
     * file only when this code comes back with RESULT_OK.
     */
    public static final int SELECT_PICTURE_REQUEST_CODE = 2;

    /**
     * Camera mode of the slot tapped last, handed to CameraActivity; it starts at the camera
     * view's default.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;
    /**
     * Slot tapped last; its name selects the target file and the route in onActivityResult. It is
     * saved in onSaveInstanceState and rebuilt in onCreate, so a result that arrives after the
     * activity is recreated still knows its slot.
     */
    private TakePictureType takePictureType;
    /**
     * Recognition results handed to buildSubmitSellerInfoWeixin. Each is null until it is restored
     * from the cache or returned by recognition, and it is reset to null when its source photo is
     * replaced, so Next never pairs a new photo with the old result.
     */
    private CompanyInfoBean companyInfoBean;
    private DrivingLicenseInfoBean drivingLicenseInfoBean;
    private SellerInfo sellerInfo;
    /**
     * Consignor on record; when it is null, photoCallBack downloads no ID card images.
     */
    private CheckSellerTelResponse.RecordMan recordMan;
    private boolean isReadCard = false;
    /**
     * Passed on to every recognition call and to the verify screen.
     */
    private String uuid;

    private RecyclerView recyclerView;
    private AppRowAdapter adapter;
    /**
     * Buffers reused for the image viewer; both are cleared before each view, so the viewer gets
     * exactly the one tapped file with an empty name.
     */
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();
    /**
     * photoCallBack runs only on the first onResume, after onCreate has set up mModel and the
     * adapter. Later resumes, for example back from the camera, rely on onActivityResult, which
     * has already updated the slot.
     */
    private boolean isFirst = true;
    /**
     * Path from the latest result. It is reset at the start of each onActivityResult, so a result
     * that carries no path changes no slot.
     */
    private String photoPath = null;

    /**
     * sellerInfo and recordMan are put as Serializable extras under the keys that initIntentData
     * reads back with getSerializableExtra.
     */
    public static void startActivity(Context context, SellerInfo sellerInfo, CheckSellerTelResponse.RecordMan recordMan, boolean isReadCard, String uuid) {
        Intent intent = new Intent(context, SellerPhotoWeixinActivity.class);
        intent.putExtra("sellerInfo", sellerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("isReadCard", isReadCard);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks the key, so a fresh start leaves takePictureType null until the first tap.
        if (savedInstanceState != null && savedInstanceState.getString("takePictureType") != null) {
            takePictureType = new TakePictureType(savedInstanceState.getString("takePictureType"));
        }
        setContentView(R.layout.activity_seller_photo);
        // Must run before initView, because refreshUI reads sellerInfo's seller type and consignor
        // phone.
        initIntentData();
        initNavigation();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takePictureType != null) {
            outState.putString("takePictureType", takePictureType.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            photoCallBack();
            isFirst = false;
        }
    }

    private void initIntentData() {
        sellerInfo = (SellerInfo) getIntent().getSerializableExtra("sellerInfo");
        recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
        isReadCard = getIntent().getBooleanExtra("isReadCard", false);
        uuid = getIntent().getStringExtra("uuid");
    }

    private void initNavigation() {
        setTitle("上传附件");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        // The Next listener below only asks the model to build the submission; the answer comes
        // back through buildSubmitSellerInfoSuccess or buildSubmitSellerInfoFail.
        recyclerView.setAdapter(adapter);
        ((Button) findView(R.id.bt_next)).setOnClickListener(v ->
                mModel.buildSubmitSellerInfoWeixin(sellerInfo, drivingLicenseInfoBean, companyInfoBean));
        // Rows are built before photoCallBack fills in paths, so they show empty slots until the
        // first onResume notifies the adapter.
        refreshUI();
    }

    /**
     * Markets "0011", "1011" and "2020" must take the licence and the vehicle photo, and the
     * registration pages are optional there; the same codes are checked by the model.
     */
    private boolean isForceLicenseMarket() {
        String code = MarketInfoManager.get().getMarketInfo().getCode();
        return "0011".equals(code) || "1011".equals(code) || "2020".equals(code);
    }

    private TakeThreePhotoBean licenseBean() {
        // Both licence variants receive every licence photo in onActivityResult and in
        // photoCallBack, so whichever one is picked here shows the current photos.
        return isForceLicenseMarket() ? mModel.sellerVehicleLicenseWeixinBeanForce : mModel.sellerVehicleLicenseWeixinBean;
    }

    private TakeTwoPhotoBean registrationBean() {
        // Same scheme for the registration pages: forced markets use the Select variant, and both
        // variants always get the same paths.
        return isForceLicenseMarket() ? mModel.sellerRegistrationCertificateBeanSelect : mModel.sellerRegistrationCertificateBean;
    }

    /**
     * Rebuilds every row from scratch in a fixed order, reading the market info again for each
     * condition. For example, seller type "02" in a market with isBill "1" gets the unit
     * certificate row and the bill row. Seller type "01" with a consignor phone gets the consignor
     * ID card row and the selerWTSBean row.
     */
    private void refreshUI() {
        adapter.clear();
        TakeThreePhotoBean license = licenseBean();
        // Each lambda reads the bean's name, id, path and type when tapped, not when bound, so
        // paths set later are seen.
        adapter.addTakeThreePhotoRow(license,
                o -> takePhoto(license.getPhoto1Name(), license.getPhoto1Id(), license.getPhoto1Path(), license.getPhoto1type()),
                o -> takePhoto(license.getPhoto2Name(), license.getPhoto2Id(), license.getPhoto2Path(), license.getPhoto2type()),
                o -> takePhoto(license.getPhoto3Name(), license.getPhoto3Id(), license.getPhoto3Path(), license.getPhoto3type()));
        addTwoPhotoRow(registrationBean());
        if ("02".equals(sellerInfo.getSellerType())) {
            addTwoPhotoRow(mModel.sellerUnitCertificateBean);
        }
        // The second slot of this row is shared with the licence's vehicle photo; see the
        // vehicle-photo branch in onActivityResult.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsCarBill())) {
            addTwoPhotoRow(mModel.sellerOtherCertificateBean);
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsBill()) && "02".equals(sellerInfo.getSellerType())) {
            addTwoPhotoRow(mModel.sellerBillBean);
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsConfirmPhoto())) {
            addOnePhotoRow(mModel.bookInHandBean);
        }
        // Consignor rows appear only when a consignor phone was entered; of those, the
        // selerWTSBean row is added only for seller type "01".
        if (!StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            addTwoPhotoRow(mModel.sellerEntrustIdentityCardBean);
            if ("01".equals(sellerInfo.getSellerType())) {
                addOnePhotoRow(mModel.selerWTSBean);
            }
        }
        String code = MarketInfoManager.get().getMarketInfo().getCode();
        if ("0002".equals(code) || "1002".equals(code)) {
            addOnePhotoRow(mModel.carTradeBean);
        }
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsSellerConfirm())) {
            addOnePhotoRow(mModel.letterOfCommintentBean);
        }
        // This row opens a separate attachments screen instead of the photo dialog, so its
        // PhotoShowBean carries no paths.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsHujiPhoto()) && "01".equals(sellerInfo.getSellerType())) {
            adapter.addOtherAppendixRow(new PhotoShowBean("其他附件", null, null, false, false), o -> {
                OtherAppendixActivity.startActivity(getThisActivity());
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void addTwoPhotoRow(TakeTwoPhotoBean bean) {
        adapter.addTakeTwoPhotoRow(bean,
                o -> takePhoto(bean.getPhoto1Name(), bean.getPhoto1Id(), bean.getPhoto1Path(), bean.getPhoto1type()),
                o -> takePhoto(bean.getPhoto2Name(), bean.getPhoto2Id(), bean.getPhoto2Path(), bean.getPhoto2type()));
    }

    private void addOnePhotoRow(TakeOnePhotoBean bean) {
        adapter.addTakeOnePhotoRow(bean,
                o -> takePhoto(bean.getPhotoName(), bean.getPhotoId(), bean.getPhotoPath(), bean.getPhotoType()));
    }

    /**
     * Records the tapped slot and camera mode before the dialog opens; the dialog, the camera
     * start and onActivityResult all read them from the fields.
     */
    private void takePhoto(String name, int photoId, String path, int type) {
        takePictureType = new TakePictureType(name);
        takeType = type;
        showTakeOrSelectDialog(takePictureType, photoId, path);
    }

    /**
     * Restores cached OCR results and every photo file that already exists under its slot name.
     */
    private void photoCallBack() {
        companyInfoBean = OrcInfoManager.get().getCompanyInfoBean();
        drivingLicenseInfoBean = OrcInfoManager.get().getDrivingLicenseInfoBean();
        // Both licence variants and, below, both registration variants are restored, because
        // refreshUI may show either one.
        for (TakeThreePhotoBean bean : new TakeThreePhotoBean[]{mModel.sellerVehicleLicenseWeixinBean, mModel.sellerVehicleLicenseWeixinBeanForce}) {
            // A file that already exists under the slot name, via getSellerPictureFile, is taken
            // as that slot's photo.
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhoto1Name()))) {
                bean.setPhoto1Path(mModel.getSellerPictureFile(bean.getPhoto1Name()));
            }
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhoto2Name()))) {
                bean.setPhoto2Path(mModel.getSellerPictureFile(bean.getPhoto2Name()));
            }
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhoto3Name()))) {
                bean.setPhoto3Path(mModel.getSellerPictureFile(bean.getPhoto3Name()));
            }
        }
        for (TakeTwoPhotoBean bean : new TakeTwoPhotoBean[]{mModel.sellerRegistrationCertificateBean, mModel.sellerRegistrationCertificateBeanSelect,
                mModel.sellerUnitCertificateBean, mModel.sellerOtherCertificateBean, mModel.sellerBillBean, mModel.sellerEntrustIdentityCardBean}) {
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhoto1Name()))) {
                bean.setPhoto1Path(mModel.getSellerPictureFile(bean.getPhoto1Name()));
            }
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhoto2Name()))) {
                bean.setPhoto2Path(mModel.getSellerPictureFile(bean.getPhoto2Name()));
            }
        }
        for (TakeOnePhotoBean bean : new TakeOnePhotoBean[]{mModel.bookInHandBean, mModel.selerWTSBean, mModel.carTradeBean, mModel.letterOfCommintentBean}) {
            if (FileUtils.checkExist(mModel.getSellerPictureFile(bean.getPhotoName()))) {
                bean.setPhotoPath(mModel.getSellerPictureFile(bean.getPhotoName()));
            }
        }
        // A consignor's ID card on record is downloaded when no local photo exists yet.
        if (!StringUtils.isEmpty(recordMan)
                && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())
                && !StringUtils.isEmpty(recordMan.getIdCardFront())
                && !StringUtils.isNullOrEmpty(recordMan.getIdCardFront().getId())) {
            // The download is skipped when a local file already sits under this slot name, so a
            // photo taken earlier is not overwritten. The same name is passed to the download.
            if (!new File(mModel.getSellerPictureFile("卖方委托人身份证正面")).exists()) {
                mModel.downIDCardFront(recordMan.getIdCardFront().getId(), "卖方委托人身份证正面");
            }
            // The back is fetched only when the record carries a back image; the outer check
            // covers only the front.
            if (!new File(mModel.getSellerPictureFile("卖方委托人身份证反面")).exists()
                    && !StringUtils.isEmpty(recordMan.getIdCardBg())) {
                mModel.downIDCardBack(recordMan.getIdCardBg().getId(), "卖方委托人身份证反面");
            }
        }
        // Refreshes the rows with the paths restored above; downloads still in flight update their
        // rows in downIDCardFrontSuccess and downIDCardBackSuccess.
        adapter.notifyDataSetChanged();
    }

    private void showTakeOrSelectDialog(TakePictureType takePictureType, int photoId, String photoPath) {
        File file = new File(mModel.getSellerPictureFile(takePictureType.getName()));
        ArrayList<String> menuArray = new ArrayList<>();
        menuArray.add("拍照");
        menuArray.add("从相册选择");
        // The view option is offered only when the slot file exists, so index 2 below can only be
        // reached then.
        if (file.exists()) {
            menuArray.add("查看");
        }
        TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(menuArray);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Index 0 lets the camera write straight into the slot file. Index 1 goes through
                // the picker, and onActivityResult copies the picked image into that same file.
                switch (index) {
                    case 0:
                        CameraActivity.startResultActivity(SellerPhotoWeixinActivity.this, photoId, takeType, false,
                                mModel.getSellerPictureFile(takePictureType.getName()));
                        break;
                    case 1:
                        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(i, SELECT_PICTURE_REQUEST_CODE);
                        break;
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        showPaths.add(file.getPath());
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                // Runs for every index, so the dialog closes after any choice.
                takeOrSelectDialog.dismiss();
            }
        });
        // The dialog's other click callback only dismisses it.
        takeOrSelectDialog.setOnClickListener(data -> takeOrSelectDialog.dismiss());
        takeOrSelectDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoPath = null;
        // Album picks are re-encoded as JPEG at quality 80 into the slot file, so they end up
        // under the slot name just like camera shots.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE_REQUEST_CODE) {
            Uri uri = data.getData();
            File file = new File(mModel.getSellerPictureFile(takePictureType.getName()));
            Bitmap bitmap = null;
            try (
                    InputStream fi = getContentResolver().openInputStream(uri)
            ) {
                // decodeStream gives null for data it cannot decode, and a null bitmap skips the
                // write below.
                bitmap = BitmapFactory.decodeStream(fi);
            } catch (Exception e) {
                // the slot keeps its old photo
            }
            if (bitmap != null) {
                try (
                        OutputStream fo = new FileOutputStream(file)
                ) {
                    // photoPath is set only when compress reports success, so a failed write
                    // leaves every slot untouched.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo)) {
                        photoPath = mModel.getSellerPictureFile(takePictureType.getName());
                    }
                } catch (Exception e) {
                    // the photo could not be written
                }
            }
        }
        // Same result codes as SellerPhotoActivity: the camera's and the album's.
        if (resultCode == CameraActivity.RESULT_CODE) {
            // These branches test resultCode alone, whatever requestCode was used.
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("path");
        }
        // Routing goes by substring of the path, checked in order, and the first contained name
        // decides the slot. A new slot name must therefore not contain, or be contained in, an
        // earlier one.
        if (photoPath != null) {
            if (photoPath.contains("卖方行驶证正本")) {
                // For the licence front, both variants are updated, the old recognition result is
                // cleared and recognition restarts on the new photo; the result arrives in
                // orcDrivingSuccess.
                mModel.sellerVehicleLicenseWeixinBean.setPhoto1Path(photoPath);
                mModel.sellerVehicleLicenseWeixinBeanForce.setPhoto1Path(photoPath);
                drivingLicenseInfoBean = null;
                mModel.orcDrivingLicence(photoPath, uuid);
            } else if (photoPath.contains("卖方行驶证副本")) {
                mModel.sellerVehicleLicenseWeixinBean.setPhoto2Path(photoPath);
                mModel.sellerVehicleLicenseWeixinBeanForce.setPhoto2Path(photoPath);
            } else if (photoPath.contains("行驶证车辆照片")) {
                mModel.sellerVehicleLicenseWeixinBean.setPhoto3Path(photoPath);
                mModel.sellerVehicleLicenseWeixinBeanForce.setPhoto3Path(photoPath);
                // The vehicle photo also fills the second slot of the other-certificate row, so
                // one shot serves both rows.
                mModel.sellerOtherCertificateBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("卖方登记证书第一页")) {
                mModel.sellerRegistrationCertificateBean.setPhoto1Path(photoPath);
                mModel.sellerRegistrationCertificateBeanSelect.setPhoto1Path(photoPath);
            } else if (photoPath.contains("卖方登记证书第二页")) {
                mModel.sellerRegistrationCertificateBean.setPhoto2Path(photoPath);
                mModel.sellerRegistrationCertificateBeanSelect.setPhoto2Path(photoPath);
            } else if (photoPath.contains("卖方组织机构代码证正本")) {
                mModel.sellerUnitCertificateBean.setPhoto1Path(photoPath);
                // Clearing the company result first means a failed recognition leaves it null
                // instead of stale.
                companyInfoBean = null;
                mModel.orcCompany(photoPath, uuid);
            } else if (photoPath.contains("卖方单位委托书")) {
                mModel.sellerUnitCertificateBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("购置税发票")) {
                mModel.sellerOtherCertificateBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("卖方增值税发票-1")) {
                mModel.sellerBillBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("卖方增值税发票-2")) {
                mModel.sellerBillBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("手持意愿书")) {
                mModel.bookInHandBean.setPhotoPath(photoPath);
            } else if (photoPath.contains("卖方委托人身份证正面")) {
                mModel.sellerEntrustIdentityCardBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("卖方委托人身份证反面")) {
                mModel.sellerEntrustIdentityCardBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("卖方委托书")) {
                mModel.selerWTSBean.setPhotoPath(photoPath);
            } else if (photoPath.contains("二手车买卖合同")) {
                mModel.carTradeBean.setPhotoPath(photoPath);
            } else if (photoPath.contains("卖方承诺书")) {
                mModel.letterOfCommintentBean.setPhotoPath(photoPath);
            }
            // Only runs when a path was found, so cancelled or failed results cause no redraw.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void buildSubmitSellerInfoSuccess(SubmitSellerInfo submitSellerInfo) {
        // Passing true makes the verify screen skip the ID card rows and submit through the WeChat
        // branch.
        VerifySellerInfoActivity.startActivity(getThisActivity(), submitSellerInfo, uuid, true);
    }

    @Override
    public void buildSubmitSellerInfoFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void downIDCardFrontSuccess(String path) {
        mModel.sellerEntrustIdentityCardBean.setPhoto1Path(path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardFrontFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void downIDCardBackSuccess(String path) {
        mModel.sellerEntrustIdentityCardBean.setPhoto2Path(path);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardBackFail(String error) {
        ToastUtil.showLongToast(error);
    }

    @Override
    public void orcDrivingSuccess(ResponseData data) {
        // The body is cast directly, so it must be a DrivingLicenseInfoBean. Caching it lets
        // photoCallBack restore it when the screen is opened again.
        drivingLicenseInfoBean = (DrivingLicenseInfoBean) data.getBody();
        OrcInfoManager.get().saveDrivingLicenseInfoBean(drivingLicenseInfoBean);
    }

    @Override
    public void orcDrivingFail(ResponseData data) {
    }

    @Override
    public void orcCompanySuccess(ResponseData data) {
        // Same pattern as the licence: cast the body, keep it for Next and cache it for
        // photoCallBack.
        companyInfoBean = (CompanyInfoBean) data.getBody();
        OrcInfoManager.get().saveCompanyInfoBean(companyInfoBean);
    }

    @Override
    public void orcCompanyFail(ResponseData data) {
    }

    // No ID card and no face check on this screen.
    @Override
    public void orcIdCardSuccess(ResponseData data) {
    }

    @Override
    public void orcIdCardFail(ResponseData data) {
    }

    @Override
    public void checkFaceSuccess(ResponseData data) {
    }

    @Override
    public void checkFaceFail(ResponseData data) {
    }

    /**
     * This screen never starts registration recognition, so this callback and the one below do
     * nothing.
     */
    @Override
    public void orcRegisterSuccess(ResponseData data) {
    }

    @Override
    public void orcRegisterFail(ResponseData data) {
    }
}
