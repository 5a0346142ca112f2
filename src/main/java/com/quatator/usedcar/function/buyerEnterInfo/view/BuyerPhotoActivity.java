/*
 * Collects the buyer's attachment photos before the buyer record is checked: identity cards, unit
 * certificate, buyerWTSBean and contract pages. Rows are built from the buyer type, the consignor
 * phone and the market settings. Each row's callbacks remember the slot in takePictureType and
 * takeType, then open a take, select or view dialog. Camera, album and gallery-plus-crop results
 * come back through onActivityResult, which routes the returned path to the matching model bean by
 * picture name and may start OCR. Model callbacks for OCR, ID-card downloads and the submit build
 * update the OCR beans, bean paths or navigation.
 */
package com.quatator.usedcar.function.buyerEnterInfo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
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
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.model.BuyerPhotoModel;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerPhotoPresenter;
import com.quatator.usedcar.function.car.view.ZoomImageActivity;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.io.File;
import java.util.ArrayList;

/**
 * The view side of the presenter contract: mModel comes from the base class and holds the photo
 * beans, and it performs file lookups, OCR, downloads and the submit build. It reports back
 * through the View methods at the end of this class.
 */
public class BuyerPhotoActivity extends AppMVPBaseActivity<BuyerPhotoPresenter.View, BuyerPhotoModel> implements BuyerPhotoPresenter.View {
    private RecyclerView recyclerView;
    /**
     * Row list built once in initView; rows receive the model beans, and every bean change is
     * followed by notifyDataSetChanged.
     */
    private AppRowAdapter adapter;
    private BuyerInfo buyerInfo;
    private CarInfo carInfo;
    private CheckSellerTelResponse.RecordMan recordMan;
    /**
     * The picture slot the user last tapped; onActivityResult uses its name to build the target
     * file for gallery and crop results, so a row callback must set it before request 2 or 3
     * returns.
     */
    private TakePictureType takePictureType;
    /**
     * Camera mode passed to CameraActivity; it starts at the CameraView default and is replaced by
     * the tapped slot's type each time a row callback runs.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;

    /**
     * Reused lists for the zoom viewer, cleared and refilled with a single entry each time the
     * view option is chosen.
     */
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();

    /**
     * Latest OCR results; loaded from OrcInfoManager on first resume, cleared when a new source
     * photo is chosen, and passed to the submission build even when null.
     */
    private IDCardInfoBean idCardInfoBean;
    private CompanyInfoBean companyInfoBean;

    /**
     * Extras are read back in initIntentData under the same keys with getSerializableExtra, so
     * each argument must be Serializable and the keys must stay in sync.
     */
    public static void startActivity(Context fromContext, BuyerInfo buyerInfo, CheckSellerTelResponse.RecordMan recordMan, CarInfo carInfo) {
        Intent intent = new Intent(fromContext, BuyerPhotoActivity.class);

        intent.putExtra("buyerInfo", buyerInfo);
        intent.putExtra("recordMan", recordMan);
        intent.putExtra("carInfo", carInfo);

        fromContext.startActivity(intent);
    }

    /**
     * initIntentData must run before initView, because refreshUI, called from initView, reads
     * buyerInfo, carInfo and the market info to decide which rows exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_photo);
        initIntentData();
        initNavigation();
        initView();
    }

    /**
     * Limits photoCallBack to the first onResume; later resumes, such as returning from the camera
     * or album, get their new photo through onActivityResult. The adapter already exists by then,
     * since onCreate precedes onResume.
     */
    private boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            photoCallBack();
            isFirst = false;
        }
    }

    /**
     * Restores state on entry: first the cached OCR beans, then every picture file already on disk
     * into the bean slot that shows it. When recordMan carries an ID-card front id, it also
     * requests downloads for missing ID-card images, and it ends with a redraw so the rows show
     * the restored photos.
     */
    private void photoCallBack() {

        idCardInfoBean = OrcInfoManager.get().getIDCardInfoBean();
        companyInfoBean = OrcInfoManager.get().getCompanyInfoBean();

        // Each check looks up the file path for a picture name and assigns it only when that file
        // exists, so empty slots keep whatever path the bean already had.
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方身份证正面"))) {
            mModel.buyerIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("买方身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方身份证反面"))) {
            mModel.buyerIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("买方身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托人身份证正面"))) {
            mModel.buyerEntrustIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("买方委托人身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托人身份证反面"))) {
            mModel.buyerEntrustIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("买方委托人身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方组织机构代码证正本"))) {
            mModel.buyerUnitCertificateBean.setPhoto1Path(mModel.getSellerPictureFile("买方组织机构代码证正本"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方单位委托书"))) {
            mModel.buyerUnitCertificateBean.setPhoto2Path(mModel.getSellerPictureFile("买方单位委托书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托书"))) {
            mModel.buyerWTSBean.setPhotoPath(mModel.getSellerPictureFile("买方委托书"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("合同第一页"))) {
            mModel.contractBean.setPhoto1Path(mModel.getSellerPictureFile("合同第一页"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("合同第二页"))) {
            mModel.contractBean.setPhoto2Path(mModel.getSellerPictureFile("合同第二页"));
        }
        // Entered only when recordMan is present and its front-image record has a non-empty id;
        // the back image is fetched from getIdCardBg in the same pass.
        if (!StringUtils.isEmpty(recordMan)) {
            if (!StringUtils.isEmpty(recordMan.getIdCardFront()) && !StringUtils.isNullOrEmpty(recordMan.getIdCardFront().getId())) {
                if (!new File(mModel.getSellerPictureFile("买方身份证正面")).exists()) {
                    // A downloaded card goes to the consignor slot when the buyer type is "02", or
                    // when it is "01" with a consignor phone; otherwise it goes to the buyer's own
                    // slot. Example: type "01" with an empty consignor phone saves the image under
                    // the buyer's own front-card name.
                    if (buyerInfo.getBuyerType().equals("02") || (buyerInfo.getBuyerType().equals("01") && !StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber()))) {
                        mModel.downIDCardFront(recordMan.getIdCardFront().getId(), "买方委托人身份证正面");
                    } else {
                        mModel.downIDCardFront(recordMan.getIdCardFront().getId(), "买方身份证正面");
                    }
                }
                if (!new File(mModel.getSellerPictureFile("买方身份证反面")).exists()) {
                    if (buyerInfo.getBuyerType().equals("02") || (buyerInfo.getBuyerType().equals("01") && !StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber()))) {
                        mModel.downIDCardBack(recordMan.getIdCardBg().getId(), "买方委托人身份证反面");
                    } else {
                        mModel.downIDCardBack(recordMan.getIdCardBg().getId(), "买方身份证反面");
                    }
                }

                // Marks in the model that the record man's card applies; set even when both files
                // already existed and no download was requested.
                mModel.isRecordMan = true;
            }
        }
        // Re-reads the consignor card and buyerWTSBean files after the download requests;
        // completed downloads are also applied through downIDCardFrontSuccess and
        // downIDCardBackSuccess.
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托人身份证正面"))) {
            mModel.buyerEntrustIdentityCardBean.setPhoto1Path(mModel.getSellerPictureFile("买方委托人身份证正面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托人身份证反面"))) {
            mModel.buyerEntrustIdentityCardBean.setPhoto2Path(mModel.getSellerPictureFile("买方委托人身份证反面"));
        }
        if (FileUtils.checkExist(mModel.getSellerPictureFile("买方委托书"))) {
            mModel.buyerWTSBean.setPhotoPath(mModel.getSellerPictureFile("买方委托书"));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * buyerInfo and carInfo are required, since refreshUI and photoCallBack dereference them
     * without null checks; recordMan may be absent.
     */
    private void initIntentData() {
        this.carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        this.buyerInfo = (BuyerInfo) getIntent().getSerializableExtra("buyerInfo");
        this.recordMan = (CheckSellerTelResponse.RecordMan) getIntent().getSerializableExtra("recordMan");
    }

    private void initView() {
        recyclerView = findView(R.id.rv_photo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(adapter);
        Button bt_next = findView(R.id.bt_next);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the submission from the model's beans plus the latest OCR results; the
                // model answers through buildSubmitBuyerInfoSuccess or buildSubmitBuyerInfoFail.
                mModel.buildSubmitBuyerInfo(buyerInfo, idCardInfoBean, companyInfoBean, carInfo);
            }
        });
        refreshUI();
    }

    /**
     * Rebuilds the row list from scratch. Rows depend on buyerInfo, carInfo and market info, not
     * on which photos exist, so this runs once from initView and later updates only redraw.
     * Example: type "02" with a consignor phone gives the unit-certificate row, then the consignor
     * ID row. Type "01" with a consignor phone gives the buyer ID row, the consignor ID row and
     * the buyerWTSBean row.
     */
    private void refreshUI() {
        adapter.clear();

        if (buyerInfo.getBuyerType().equals("01")) {
            adapter.addTakeTwoPhotoRow(mModel.buyerIdentityCardBean, new Callback() {
                @Override
                public void execute(Object obj) {
                    // Every photo callback follows this pattern. It records which picture is being
                    // filled so onActivityResult can build its file path, opens the dialog with
                    // the slot's id and current path, then sets the camera mode. takeType is
                    // assigned after the dialog opens, but it is read only when the user taps the
                    // camera option, after this callback has returned.
                    takePictureType = new TakePictureType(mModel.buyerIdentityCardBean.getPhoto1Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerIdentityCardBean.getPhoto1Id(), mModel.buyerIdentityCardBean.getPhoto1Path());
                    takeType = mModel.buyerIdentityCardBean.getPhoto1type();
                }
            }, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerIdentityCardBean.getPhoto2Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerIdentityCardBean.getPhoto2Id(), mModel.buyerIdentityCardBean.getPhoto2Path());
                    takeType = mModel.buyerIdentityCardBean.getPhoto2type();
                }
            });
        }
        if ("02".equals(buyerInfo.getBuyerType())) {
            adapter.addTakeTwoPhotoRow(mModel.buyerUnitCertificateBean, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerUnitCertificateBean.getPhoto1Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerUnitCertificateBean.getPhoto1Id(), mModel.buyerUnitCertificateBean.getPhoto1Path());
                    takeType = mModel.buyerUnitCertificateBean.getPhoto1type();
                }
            }, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerUnitCertificateBean.getPhoto2Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerUnitCertificateBean.getPhoto2Id(), mModel.buyerUnitCertificateBean.getPhoto2Path());
                    takeType = mModel.buyerUnitCertificateBean.getPhoto2type();
                }
            });
        }

        // The consignor's ID row appears for either buyer type whenever a consignor phone is set.
        if (!StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber())) {
            adapter.addTakeTwoPhotoRow(mModel.buyerEntrustIdentityCardBean, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerEntrustIdentityCardBean.getPhoto1Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerEntrustIdentityCardBean.getPhoto1Id(), mModel.buyerEntrustIdentityCardBean.getPhoto1Path());
                    takeType = mModel.buyerEntrustIdentityCardBean.getPhoto1type();
                }
            }, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerEntrustIdentityCardBean.getPhoto2Name());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerEntrustIdentityCardBean.getPhoto2Id(), mModel.buyerEntrustIdentityCardBean.getPhoto2Path());
                    takeType = mModel.buyerEntrustIdentityCardBean.getPhoto2type();
                }
            });
        }

        // The buyerWTSBean row is only for type "01" buyers with a consignor phone.
        if (!StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber()) && buyerInfo.getBuyerType().equals("01")) {
            adapter.addTakeOnePhotoRow(mModel.buyerWTSBean, new Callback() {
                @Override
                public void execute(Object obj) {
                    takePictureType = new TakePictureType(mModel.buyerWTSBean.getPhotoName());
                    showTakeOrSelectDialog(takePictureType, mModel.buyerWTSBean.getPhotoId(), mModel.buyerWTSBean.getPhotoPath());
                    takeType = mModel.buyerWTSBean.getPhotoType();
                }
            });
        }

        // Contract pages are required only when all three hold: the market prefix equals this
        // value, the car's certificate type is "01", and the car has an agent phone.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F") && "01".equals(carInfo.getCertType())) {
            if (!StringUtils.isNullOrEmpty(carInfo.getAgentPhone())) {
                adapter.addTakeTwoPhotoRow(mModel.contractBean, new Callback() {
                    @Override
                    public void execute(Object obj) {
                        takePictureType = new TakePictureType(mModel.contractBean.getPhoto1Name());
                        showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto1Id(), mModel.contractBean.getPhoto1Path());
                        takeType = mModel.contractBean.getPhoto1type();
                    }
                }, new Callback() {
                    @Override
                    public void execute(Object obj) {
                        takePictureType = new TakePictureType(mModel.contractBean.getPhoto2Name());
                        showTakeOrSelectDialog(takePictureType, mModel.contractBean.getPhoto2Id(), mModel.contractBean.getPhoto2Path());
                        takeType = mModel.contractBean.getPhoto2type();
                    }
                });
            }
        }

        // This row opens a separate attachments screen instead of a photo dialog, and appears only
        // when the market flag is "1" and the buyer type is "01".
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsHujiPhoto())) {
            if ("01".equals(buyerInfo.getBuyerType())) {
                adapter.addOtherAppendixRow(new PhotoShowBean("其他附件", null, null, false, false), new Callback() {
                    @Override
                    public void execute(Object obj) {
                        BuyerOtherAppendixActivity.startActivity(getThisActivity(), buyerInfo, carInfo);
                    }
                });
            }
        }


        adapter.notifyDataSetChanged();
    }

    private void initNavigation() {
        setTitle("上传附件");
        getLeftButton().setImage(R.drawable.icon_black_back);
    }


    /**
     * Offers the camera and album options, plus a view option only when the file for this picture
     * name already exists, so position 2 can be tapped only then. requestCodeTake becomes the
     * camera request code. The view option shows photoPaths, the bean's stored path, not the file
     * looked up here.
     */
    private void showTakeOrSelectDialog(TakePictureType pictureType, final int requestCodeTake, final String photoPaths) {
        String path = mModel.getSellerPictureFile(pictureType.getName());
        boolean isExists = new File(path).exists();
        ArrayList<String> showText = new ArrayList<>();
        showText.add("拍照");
        showText.add("从相册选择");
        if (isExists) {
            showText.add("查看");
        }
        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(showText);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                CommonLogUtils.logD(position);
                // Positions follow the order of showText: 0 is the camera, 1 the album, 2 the
                // viewer; every choice then dismisses the dialog.
                switch (position) {
                    case 0:
                        gotoTakePhotoActivity(pictureType, requestCodeTake);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(pictureType, requestCodeTake);
                        break;
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        showPaths.add(photoPaths);
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                takeOrSelectDialog.dismiss();
            }
        });
        // The dialog's other click callback only closes it.
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object obj) {
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * CameraActivity is given the file path derived from the picture name, and onActivityResult
     * routes the path it gets back by searching it for that name. takeType must already be set by
     * the row callback.
     */
    public void gotoTakePhotoActivity(TakePictureType takePictureType, int requestCodeTake) {
        String photoFilePath = mModel.getSellerPictureFile(takePictureType.getName());
        CameraActivity.startResultActivity(this, requestCodeTake, takeType, false, photoFilePath);
    }

    /**
     * Starts the system image picker with the fixed request code 2, whatever the arguments;
     * onActivityResult then crops the chosen image into the target file.
     */
    public void gotoLeftTitleAlbumSelectActivity(TakePictureType takePictureType, int requestCodeTake) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Path of the photo just returned, shared between the branches of onActivityResult; null means
     * there is nothing to route.
     */
    private String photoPath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset so a path from an earlier result cannot be routed again.
        photoPath = null;
        if (resultCode == RESULT_OK) {
            // Request 2 is the gallery pick: its image goes to a crop activity that writes into
            // the file for takePictureType, and that result returns as request 3, which sets
            // photoPath to the same file.
            if (requestCode == 2) {
                // Crop the picked gallery image into the target picture file
                Intent intent1 = new Intent("com.android.camera.action.CROP");
                intent1.setDataAndType(data.getData(), "image/*");
                intent1.putExtra("crop", "true");
                // The crop output is the same file the camera would write for this picture, so
                // routing by name works the same for both sources.
                Uri imageUri = Uri.fromFile(new File(mModel.getSellerPictureFile(takePictureType.getName())));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent1.putExtra("return-data", false);
                intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent1.putExtra("noFaceDetection", false);
                startActivityForResult(intent1, 3);
            } else if (requestCode == 3) {
                // Assigned once the crop has returned, so the bean receives the written file.
                photoPath = mModel.getSellerPictureFile(takePictureType.getName());
            }
        }
        // These result codes are checked separately from the request code; the camera and album
        // screens return the saved path as an extra, under "PHOTO_PATH" and "path" respectively.
        if (resultCode == CameraActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("path");
        }
        // Routes by substring of the path, so each picture name must appear in its file path, and
        // the first matching branch wins. Example: a path containing the buyer's front-card name
        // fills buyerIdentityCardBean photo 1 and starts ID-card OCR.
        if (photoPath != null) {
            if (photoPath.contains("买方身份证正面")) {
                mModel.buyerIdentityCardBean.setPhoto1Path(photoPath);
                // Clearing before the OCR request keeps an earlier photo's result from being
                // submitted while this OCR is pending or after it fails.
                idCardInfoBean = null;
                mModel.orcIdCard(photoPath, carInfo.getUuid());
            } else if (photoPath.contains("买方身份证反面")) {
                mModel.buyerIdentityCardBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("买方组织机构代码证正本")) {
                mModel.buyerUnitCertificateBean.setPhoto1Path(photoPath);
                companyInfoBean = null;
                mModel.orcCompany(photoPath, carInfo.getUuid());
            } else if (photoPath.contains("买方单位委托书")) {
                mModel.buyerUnitCertificateBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("买方委托人身份证正面")) {
                mModel.buyerEntrustIdentityCardBean.setPhoto1Path(photoPath);
                // The consignor's front card is sent to OCR only for type "02" buyers, whose own
                // identity-card row is not shown.
                if ("02".equals(buyerInfo.getBuyerType())) {
                    idCardInfoBean = null;
                    mModel.orcIdCard(photoPath, carInfo.getUuid());
                }
            } else if (photoPath.contains("买方委托人身份证反面")) {
                mModel.buyerEntrustIdentityCardBean.setPhoto2Path(photoPath);
            } else if (photoPath.contains("买方委托书")) {
                mModel.buyerWTSBean.setPhotoPath(photoPath);
            } else if (photoPath.contains("合同第一页")) {
                mModel.contractBean.setPhoto1Path(photoPath);
            } else if (photoPath.contains("合同第二页")) {
                mModel.contractBean.setPhoto2Path(photoPath);
            }
            // The redraw happens only when something was routed.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the OCR result both in the field the Next button uses and in OrcInfoManager, which
     * photoCallBack reads on the next entry.
     */
    @Override
    public void orcIdCardSuccess(ResponseData responseData) {
        idCardInfoBean = (IDCardInfoBean) responseData.getBody();
        OrcInfoManager.get().saveIDCardInfoBean(idCardInfoBean);
    }

    /**
     * A failed OCR leaves idCardInfoBean null, as it was set before the request.
     */
    @Override
    public void orcIdCardFail(ResponseData responseData) {
    }

    @Override
    public void orcCompanySuccess(ResponseData responseData) {
        companyInfoBean = (CompanyInfoBean) responseData.getBody();
        OrcInfoManager.get().saveCompanyInfoBean(companyInfoBean);
    }

    /**
     * As with the ID card, companyInfoBean stays null after a failed OCR.
     */
    @Override
    public void orcCompanyFail(ResponseData responseData) {

    }

    /**
     * Success moves on to verification with the built submission; failure only shows the model's
     * message.
     */
    @Override
    public void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo) {
        VerifyBuyerInfoActivity.startActivity(getThisActivity(), submitBuyerInfo);
    }

    @Override
    public void buildSubmitBuyerInfoFail(String msg) {
        ToastUtil.showLongToast(msg);
    }

    /**
     * The slot is chosen by the consignor phone alone: any consignor phone sends the front image
     * to buyerEntrustIdentityCardBean; otherwise it goes to buyerIdentityCardBean.
     */
    @Override
    public void downIDCardFrontSuccess(String path) {
        if (!StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber())) {
            mModel.buyerEntrustIdentityCardBean.setPhoto1Path(path);
        } else {
            mModel.buyerIdentityCardBean.setPhoto1Path(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardFrontFail(String msg) {
        ToastUtil.showLongToast(msg);
    }

    /**
     * Same slot rule as the front image, applied to photo 2.
     */
    @Override
    public void downIDCardBackSuccess(String path) {
        if (!StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber()))

        {
            mModel.buyerEntrustIdentityCardBean.setPhoto2Path(path);

        } else

        {
            mModel.buyerIdentityCardBean.setPhoto2Path(path);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downIDCardBackFail(String msg) {
        ToastUtil.showLongToast(msg);
    }
}
