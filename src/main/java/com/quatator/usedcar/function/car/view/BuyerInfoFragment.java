/*
 * Shows a car's buyer record and lets the user re-enter the fields and photos that came back as
 * returned, then resubmits them. On creation it fills a RecyclerView with info rows from the model
 * and one photo row per document group. Tapping a photo in a returned row opens a take/album/view
 * dialog, and each result is written back into that row's path list. ID-card and company photos
 * are sent for recognition, and the avatar photo starts a face comparison against the buyer's ID
 * front image. The submit button builds a SubmitBuyerInfo from buyerInfo, the recognition beans
 * and errorPhotoNames, zips it, uploads it and then navigates on.
 */
package com.quatator.usedcar.function.car.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.camera.view.CameraView;
import cn.almevik.uilib.mvpbase.MVPBaseFragment;
import cn.almevik.uilib.utils.ToastUtil;
import cn.almevik.uilib.view.ScreenUtils;
import cn.almevik.uilib.view.dialog.LoadingProgressDialog;

import com.quatator.usedcar.BaseTabActivity;
import com.quatator.usedcar.R;
import com.quatator.usedcar.api.AppClientSetting;
import com.quatator.usedcar.api.datamodel.response.CheckFaceResponse;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.view.BuyerPDFActivity;
import com.quatator.usedcar.function.car.adapter.row.PhotoShowRow;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.car.model.BuyerInfoFragmentModel;
import com.quatator.usedcar.function.car.presenter.BuyerInfoFragmentPresenter;
import com.quatator.usedcar.function.home.bean.CarImage;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.bean.ImageInfo;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.util.PhotoMd5Sign;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the presenter's View callbacks, so every recognition, download, face-check and submit
 * result returns to this fragment on the success/fail pair of methods below.
 */
public class BuyerInfoFragment extends MVPBaseFragment<BuyerInfoFragmentPresenter.View, BuyerInfoFragmentModel>
        implements BuyerInfoFragmentPresenter.View {
    private RecyclerView recyclerView;
    private AppRowAdapter appRowAdapter;
    private Button btCommitModify;
    /**
     * Holds the info rows built by the model from carInfo; it stays empty when the car has no
     * buyer.
     */
    private List<InfoItem> infoItems = new ArrayList<>();
    private CarInfo carInfo;
    private EditText etOutAddress;
    private EditText certAddress;
    /**
     * Gathers the values that are sent on submit: fixed fields copied in initData, edited
     * addresses set on submit, and the similarity once the user accepts a face match.
     */
    private BuyerInfo buyerInfo;
    /**
     * Set only by orcIdCardSuccess and reset to null before each new ID-front recognition, so a
     * failed recognition leaves null rather than the previous result.
     */
    private IDCardInfoBean idCardInfoBean;
    private CompanyInfoBean companyInfoBean;
    /**
     * Bean of the photo row tapped most recently; onActivityResult and clearIDCardPhoto write new
     * paths into its list, so results always land in that row.
     */
    private PhotoShowBean photoShowBean;
    /**
     * File id of the buyer ID-front image, found while building the photo rows and used to
     * download that image when no cached copy exists for the face check.
     */
    private String idCardPhotoId;
    /**
     * Photo chosen in the last tap; the crop output file and photoPath after an album pick are
     * both derived from its name.
     */
    private TakePictureType takePictureType;
    private LinearLayout etOutAddressLayout;
    private LinearLayout certAddressLayout;

    /**
     * Passes carInfo through the fragment arguments under "carInfo", which initData reads back, so
     * it survives the fragment being recreated by the system.
     */
    public static BuyerInfoFragment start(CarInfo carInfo) {
        BuyerInfoFragment buyerInfoFragment = new BuyerInfoFragment();
        Bundle data = new Bundle();
        data.putSerializable("carInfo", carInfo);
        buyerInfoFragment.setArguments(data);
        return buyerInfoFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_buyer_info_layout;
    }

    @Override
    protected void onCreateOnlyOnce() {
        // Runs before the views and rows are built; the view setup must come before initData,
        // which fills the adapter and edit texts, and initPicData must come after it because it
        // reads carInfo and appends its photo rows below the info rows.
        mModel.clearLastTempFile();
        initView();
        initData();
        initPicData();
    }

    private void initData() {
        carInfo = (CarInfo) getArguments().getSerializable("carInfo");
        // With no car or no buyer the list is hidden, but the lines after this block still read
        // carInfo.getBuyer().
        if (carInfo == null || carInfo.getBuyer() == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            // Adds the model's info rows first, then a 10dp gray divider, and redraws once after
            // both are in the adapter.
            infoItems = mModel.initData(carInfo);
            appRowAdapter.addCarInfoList(infoItems);
            appRowAdapter.addDivide(getResources().getColor(R.color.bgGray), ScreenUtils.dip2px(10f));
            appRowAdapter.notifyDataSetChanged();
        }
        //买方信息
        buyerInfo = new BuyerInfo();
        //档案编号
        buyerInfo.setArchivedNo(carInfo.getArchivesNo());
        //车牌号码
        buyerInfo.setCarNumber(carInfo.getPlateNumber());
        //买方证件类型
        buyerInfo.setBuyerType(carInfo.getBuyer().getCertType());
        //买方手机号码
        buyerInfo.setBuyerPhoneNumber(carInfo.getBuyer().getPhone());
        //成交价格
        buyerInfo.setPrice(carInfo.getBuyer().getPrice());
        //送车人手机号码
        buyerInfo.setConsignorPhoneNumber(carInfo.getBuyer().getAgentPhone());

        // A target containing the returned marker makes the outgoing-address field editable and
        // shows the submit button; otherwise the whole field layout is hidden.
        if (!TextUtils.isEmpty(carInfo.getBuyer().getTarget()) && carInfo.getBuyer().getTarget().indexOf("已退回") != -1) {
            // Keeps the text before the marker and also drops the one character just before it.
            // Example: "AB,已退回" has the marker at index 3, so substring(0, 2) gives "AB".
            etOutAddress.setText(carInfo.getBuyer().getTarget().substring(0, carInfo.getBuyer().getTarget().indexOf("已退回") - 1));
            btCommitModify.setVisibility(View.VISIBLE);
        } else {
            etOutAddressLayout.setVisibility(View.GONE);
        }

        // Same rule as the target above, applied to the certificate address: prefilled up to the
        // character before the marker, or hidden.
        if (!TextUtils.isEmpty(carInfo.getBuyer().getCertAddress()) && carInfo.getBuyer().getCertAddress().indexOf("已退回") != -1) {
            certAddress.setText(carInfo.getBuyer().getCertAddress().substring(0, carInfo.getBuyer().getCertAddress().indexOf("已退回") - 1));
            btCommitModify.setVisibility(View.VISIBLE);
        } else {
            certAddressLayout.setVisibility(View.GONE);
        }

        // Renaming these photos also changes what the ID-front and ID-back dialogs pass on,
        // because they build TakePictureType from getPhoto1Name and getPhoto2Name.
        if ("02".equals(buyerInfo.getBuyerType())) {//证件类型为02时身份证照片改用委托人名称
            mModel.buyerIdentityCardBean.setPhoto1Name("买方委托人身份证正面");
            mModel.buyerIdentityCardBean.setPhoto2Name("买方委托人身份证反面");
            mModel.buyerIdentityCardBean.setTitle("受托人身份证");
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(appRowAdapter);
        btCommitModify = (Button) findView(R.id.bt_commit_modify);
        // The button starts hidden here and is made visible only by a returned address in
        // initData, or by a returned photo for a merchant of type "01".
        btCommitModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only fields that were returned are copied from the edit texts; the others stay
                // unset in buyerInfo.
                if (!TextUtils.isEmpty(carInfo.getBuyer().getTarget()) && carInfo.getBuyer().getTarget().indexOf("已退回") != -1) {
                    buyerInfo.setOutAddress(etOutAddress.getText().toString());
                }
                if (!TextUtils.isEmpty(carInfo.getBuyer().getCertAddress()) && carInfo.getBuyer().getCertAddress().indexOf("已退回") != -1) {
                    buyerInfo.setMdfCertAddress(certAddress.getText().toString());
                }
                // The result returns through buildSubmitBuyerInfoSuccess or
                // buildSubmitBuyerInfoFail; errorPhotoNames lists every returned photo type
                // collected by concludePhoto.
                mModel.buildSubmitBuyerInfo(buyerInfo, idCardInfoBean, companyInfoBean, errorPhotoNames);
            }
        });
        etOutAddress = (EditText) findView(R.id.et_out_address);
        certAddress = (EditText) findView(R.id.cert_address);
        etOutAddressLayout = (LinearLayout) findView(R.id.et_out_address_layout);
        certAddressLayout = (LinearLayout) findView(R.id.cert_address_layout);
    }

    private void initPicData() {
        // Each call adds a row only if at least one matching image exists, so the order of these
        // calls is the order of the rows on screen.
        concludePhoto("买方头像", new String[]{"买方头像"});
        concludePhoto("买方承诺书", new String[]{"买方承诺书"});
        concludePhoto("买方身份证", new String[]{"买方身份证正面", "买方身份证反面"});
        concludePhoto("买方受托人身份证", new String[]{"买方委托人身份证正面", "买方委托人身份证反面"});
        concludePhoto("买方单位证明", new String[]{"买方组织机构代码证正本", "买方单位委托书"});
        concludePhoto("买方委托书", new String[]{"买方委托书"});
        concludePhoto("买方身份证明", new String[]{"暂住证信息表"});
        concludePhoto("买方合同", new String[]{"合同第一页", "合同第二页"});
        // Adds the residence-permit row only when the market prefix equals this value; the other
        // groups are always tried.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            concludePhoto("买方居住证", new String[]{"买方居住证正面", "买方居住证背面"});
        }
    }


    /**
     * Builds one photo row for a document group by scanning every buyer image for each wanted
     * name, and attaches the tap handler for that row.
     */
    private void concludePhoto(String title, String[] names) {
        // Map values are visited once per name in names, so a group with two names scans all
        // images twice.
        HashMap<String, CarImage> maps = carInfo.getBuyer().getFiles();
        ArrayList<String> showPaths = new ArrayList<>();
        ArrayList<String> showNames = new ArrayList<>();
        // Becomes true as soon as any image in the group has status "2", and then every photo in
        // the row opens the replace dialog instead of the viewer.
        boolean isModify = false;// 打回状态显示点击事件
        for (String name : names) {
            for (CarImage carImage : maps.values()) {
                // Checked for every image on every call, so idCardPhotoId ends up set by whichever
                // call last sees the ID-front type.
                if (carImage.getType().equals("买方身份证正面")) {
                    idCardPhotoId = carImage.getFiles().get(0).getId();
                }

                // Matching uses contains, so a type that holds the name as part of a longer string
                // also lands in this row.
                if (carImage.getType().contains(name)) {
                    // Status "2" is the returned state: the image is shown as a local placeholder
                    // and must be taken again. Status "1" shows the server copy, and any other
                    // status leaves the image out of the row.
                    if ("2".equals(carImage.getStatus())) {
                        showPaths.add("file:///android_asset/icon_place_holder.png");
                        showNames.add(carImage.getType());
                        // This list is shared across all groups and is passed to
                        // buildSubmitBuyerInfo when the user submits.
                        errorPhotoNames.add(carImage.getType());
                        isModify = true;
                        // A returned photo shows the submit button only for merchants whose type
                        // is "01".
                        if (MerchantInfoManager.get().getMerchantInfo().getType().equals("01")) {
                            btCommitModify.setVisibility(View.VISIBLE);
                        }

                    } else if ("1".equals(carImage.getStatus())) {
                        // The URL is the picture base plus the id of the image's first file.
                        showPaths.add(AppClientSetting.getPicUrl() + carImage.getFiles().get(0).getId());
                        showNames.add(carImage.getType());
                    }
                }
            }
        }

        if (showNames.size() > 0 && showPaths.size() > 0) {
            // Copied into a final local because the anonymous callback below can capture only
            // effectively final values.
            final boolean finalIsModify = isModify;
            // Paths and names are index-aligned, so itemData.getPosition() below picks both the
            // name and its slot.
            appRowAdapter.addPhotoShowRow(new PhotoShowBean(title, showPaths, showNames, isModify, false), new Callback() {
                @Override
                public void execute(Object o) {
                    if (finalIsModify) {//打回状态
                        // The tapped photo's name selects the branch; each branch opens the dialog
                        // with that photo's name, uses its model id as the request code and passes
                        // the row path to view, then stores the camera type for the take-photo
                        // step.
                        PhotoShowRow.Bean itemData = (PhotoShowRow.Bean) o;
                        photoShowBean = itemData.getPhotoShowBean();
                        // Shows the dialog before takeType is set; this is fine only because the
                        // camera starts later, when the user taps the take-photo row.
                        if ("买方身份证正面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 身份证正面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerIdentityCardBean.getPhoto1Name()),
                                    mModel.buyerIdentityCardBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            // Second photos of a pair use index 1 when the row holds two paths and
                            // index 0 when only that one photo is in the row.
                            takeType = mModel.buyerIdentityCardBean.getPhoto1type();

                        } else if ("买方身份证反面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 身份证反面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerIdentityCardBean.getPhoto2Name()),
                                    mModel.buyerIdentityCardBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            // Same pattern as the ID front: the second photo's model id and type,
                            // with the path at index 1 only when the row has two entries.
                            takeType = mModel.buyerIdentityCardBean.getPhoto2type();
                        } else if ("买方委托人身份证正面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 委托人身份证正面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerEntrustIdentityCardBean.getPhoto1Name()),
                                    mModel.buyerEntrustIdentityCardBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerEntrustIdentityCardBean.getPhoto1type();
                        } else if ("买方委托人身份证反面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 委托人身份证反面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerEntrustIdentityCardBean.getPhoto2Name()),
                                    mModel.buyerEntrustIdentityCardBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerEntrustIdentityCardBean.getPhoto2type();
                        } else if ("合同第一页".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 合同第一页
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.contractBean.getPhoto1Name()),
                                    mModel.contractBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.contractBean.getPhoto1type();
                        } else if ("合同第二页".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 合同第二页
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.contractBean.getPhoto2Name()),
                                    mModel.contractBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.contractBean.getPhoto2type();
                        } else if ("暂住证信息表".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 暂住证信息表
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerDwellCertificateBean.getPhotoName()),
                                    mModel.buyerDwellCertificateBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerDwellCertificateBean.getPhotoType();
                        } else if ("买方组织机构代码证正本".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方组织机构代码证正本
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerUnitCertificateBean.getPhoto1Name()),
                                    mModel.buyerUnitCertificateBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerUnitCertificateBean.getPhoto1type();
                        } else if ("买方单位委托书".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方单位委托书
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerUnitCertificateBean.getPhoto2Name()),
                                    mModel.buyerUnitCertificateBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerUnitCertificateBean.getPhoto2type();
                        } else if ("买方委托书".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方委托书
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerWTSBean.getPhotoName()),
                                    mModel.buyerWTSBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerWTSBean.getPhotoType();
                        } else if ("买方头像".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方头像
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerAvatarBean.getPhotoName()),
                                    mModel.buyerAvatarBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerAvatarBean.getPhotoType();
                        } else if ("买方承诺书".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方承诺书
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerLetterOfCommintentBean.getPhotoName()),
                                    mModel.buyerLetterOfCommintentBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerLetterOfCommintentBean.getPhotoType();
                        } else if ("买方居住证正面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方居住证正面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerCertFrontBean.getPhotoName()),
                                    mModel.buyerCertFrontBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerCertFrontBean.getPhotoType();
                        } else if ("买方居住证背面".equals(photoShowBean.getNames().get(itemData.getPosition()))) {
                            // 买方居住证背面
                            showTakeOrSelectDialog(takePictureType = new TakePictureType(
                                            mModel.buyerCertBackBean.getPhotoName()),
                                    mModel.buyerCertBackBean.getPhotoId(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.buyerCertBackBean.getPhotoType();
                        }
                    } else {
                        // These are this call's local lists, not the fields of the same name
                        // declared below.
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                    }

                }
            });
        }
    }

    /**
     * Reused by the dialog's view option: cleared and refilled with a single path each time that
     * option is picked.
     */
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();
    /**
     * Camera mode handed to CameraActivity; it keeps the value set by the last photo tapped until
     * another photo is tapped.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;// 传给拍照页的拍照类型


    /**
     * Builds the option list so its positions match the switch below: 0 take photo, 1 choose from
     * album, 2 view, where view appears only if the local file for this photo name already exists.
     */
    private void showTakeOrSelectDialog(TakePictureType takePictureType, final int requestCode, final String photoPaths) {
        String filePath = mModel.getSellerPictureFile(takePictureType.getName());
        File photoFile = new File(filePath);
        boolean isExists = photoFile.exists();
        ArrayList<String> rowWordS = new ArrayList<>();
        rowWordS.add("拍照");
        // Each branch here adds the same album row, so the list always has at least two rows.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
            if ("买方头像".equals(takePictureType.getName())) {
                rowWordS.add("从相册选择");
            } else {
                rowWordS.add("从相册选择");
            }
        } else {
            rowWordS.add("从相册选择");
        }
        // Without a local file the dialog has two rows, so position 2 cannot be tapped.
        if (isExists) {
            rowWordS.add("查看");
        }

        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(rowWordS);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonLogUtils.logD(position);
                // Any tap closes the dialog after acting, and the separate click callback below
                // closes it too.
                switch (position) {
                    case 0:
                        gotoTakePhotoActivity(takePictureType, requestCode);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(takePictureType, requestCode);
                        break;
                    case 2:
                        // Shows photoPaths, the row's current path for this photo, which may be
                        // the placeholder, a server URL or a local file.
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
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object o) {
                takeOrSelectDialog.dismiss();
            }
        });
        // Shows through the fragment manager with no tag.
        takeOrSelectDialog.show(getFragmentManager(), null);
    }

    public void gotoTakePhotoActivity(TakePictureType takePictureType, int requestCode) {
        String filePath = mModel.getSellerPictureFile(takePictureType.getName());
        // The camera writes to the file derived from the photo name and returns with
        // CameraActivity.RESULT_CODE and the path under "PHOTO_PATH", which onActivityResult
        // reads.
        CameraActivity.startResultActivity(this, requestCode, this.takeType, false, filePath);
    }

    /**
     * Request code for the gallery pick; the crop that follows uses request code 3.
     */
    private static final int RESULT_CODE_PICK_PHOTO = 2;

    /**
     * Launches the system image picker with the fixed pick request code; which photo is being
     * replaced is read later from the takePictureType field.
     */
    public void gotoLeftTitleAlbumSelectActivity(TakePictureType takePictureType, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, RESULT_CODE_PICK_PHOTO);
    }


    private ArrayList<String> errorPhotoNames = new ArrayList<>();
    /**
     * Kept between results: an album pick sets it, and the crop result that comes back later with
     * request code 3 reuses that same value.
     */
    private String photoPath = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful gallery pick does not update the row yet; it launches the crop with output
        // going to this photo's local file, and the row is updated when the crop returns.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_PICK_PHOTO) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("crop", "true");
            // The crop target is the same file the camera would write, so later view and upload
            // steps find the photo in one place.
            intent.putExtra("output", Uri.fromFile((new File(mModel.getSellerPictureFile(takePictureType.getName())))));
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false); // face detection
            startActivityForResult(intent, 3);
            // Set here, before the crop has written the file, so the crop result can use it when
            // it arrives.
            photoPath = mModel.getSellerPictureFile(takePictureType.getName());
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())) {
                PhotoMd5Sign.md5Sign(photoPath);
            }
        }

        // A camera result carries the path under "PHOTO_PATH" and an album crop under "path". A
        // successful album pick or crop keeps photoPath; any other result clears it.
        if (resultCode == CameraActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {

            photoPath = data.getStringExtra("path");
        } else if (!(resultCode == Activity.RESULT_OK
                && (requestCode == RESULT_CODE_PICK_PHOTO || requestCode == 3))) {
            photoPath = null;
        }
        // Reached with a path after a camera or album result, after a pick, or after a crop; MD5
        // signing runs again here when the market enables it.
        if (photoPath != null) {
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())) {
                PhotoMd5Sign.md5Sign(photoPath);
            }
            // Skips the pick result itself, so the row changes only when the crop (request 3) or
            // the camera returns.
            if (requestCode != RESULT_CODE_PICK_PHOTO) {
                // The branch is chosen by which photo name appears in the returned path; each
                // branch writes the path into the tapped row at index 0 or, for second photos, at
                // index 1 when the row has two entries.
                if (photoPath.contains("买方身份证正面")) {
                    photoShowBean.getPaths().set(0, photoPath);
                    // Clears the previous result first, so only a successful recognition of this
                    // photo sets idCardInfoBean again.
                    idCardInfoBean = null;
                    LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                    mModel.orcIdCard(photoPath, carInfo.getUuid());
                    // Hides the loading dialog after 10 seconds even if neither recognition
                    // callback has arrived by then.
                    UIHandlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingProgressDialog.hide(getActivity());
                        }
                    }, 10000);
                } else if (photoPath.contains("买方身份证反面")) {
                    // Same pair-slot rule as in the dialog: index 1 for the back when the row
                    // holds both sides, else index 0.
                    if (photoShowBean.getPaths().size() > 1) {
                        photoShowBean.getPaths().set(1, photoPath);
                    } else {
                        photoShowBean.getPaths().set(0, photoPath);
                    }
                } else if (photoPath.contains("买方组织机构代码证正本")) {
                    photoShowBean.getPaths().set(0, photoPath);
                    companyInfoBean = null;
                    LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                    mModel.orcCompany(photoPath, carInfo.getUuid());
                    UIHandlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingProgressDialog.hide(getActivity());
                        }
                    }, 10000);
                } else if (photoPath.contains("买方单位委托书")) {
                    photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
                } else if (photoPath.contains("暂住证信息表")) {
                    photoShowBean.getPaths().set(0, photoPath);
                } else if (photoPath.contains("合同第一页")) {
                    photoShowBean.getPaths().set(0, photoPath);
                } else if (photoPath.contains("合同第二页")) {
                    if (photoShowBean.getPaths().size() > 1) {
                        photoShowBean.getPaths().set(1, photoPath);
                    } else {
                        photoShowBean.getPaths().set(0, photoPath);
                    }
                } else if (photoPath.contains("买方委托书")) {
                    photoShowBean.getPaths().set(0, photoPath);
                } else if (photoPath.contains("买方委托人身份证正面")) {
                    photoShowBean.getPaths().set(0, photoPath);
                    idCardInfoBean = null;
                    LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                    mModel.orcIdCard(photoPath, carInfo.getUuid());
                    UIHandlers.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoadingProgressDialog.hide(getActivity());
                        }
                    }, 10000);
                } else if (photoPath.contains("买方委托人身份证反面")) {
                    photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
                } else if (photoPath.contains("买方头像")) {
                    photoShowBean.getPaths().set(0, photoPath);
                    // The face check needs the ID-front image as a local file; if the cache path
                    // has no file, it is downloaded first and downIDCardSuccess then starts the
                    // comparison.
                    File file = new File(AppCacheManager.get().getIdCardFrontPicPath());
                    if (!file.exists()) {
                        LoadingProgressDialog.show(getThisActivity(), "获取身份证图片");
                        mModel.downIDCard(idCardPhotoId);
                    } else {
                        LoadingProgressDialog.show(getThisActivity(), "对比身份证图片");
                        // Compares the cached ID front against the avatar file built from the
                        // fixed avatar name, not against photoPath.
                        mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(),
                                mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
                    }

                } else if (photoPath.contains("买方承诺书")) {
                    photoShowBean.getPaths().set(0, photoPath);
                } else if (photoPath.contains("买方居住证正面")) {
                    photoShowBean.getPaths().set(0, photoPath);
                } else if (photoPath.contains("买方居住证背面")) {
                    photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
                }
            }
            // Redraws all rows so the replaced path is shown.
            appRowAdapter.notifyDataSetChanged();
        }
        // Runs after the handling above for every result, including ones this method ignores.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void orcIdCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getActivity());
        idCardInfoBean = (IDCardInfoBean) responseData.getBody();
    }

    @Override
    public void orcIdCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getActivity());
    }

    @Override
    public void orcCompanySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getActivity());
        companyInfoBean = (CompanyInfoBean) responseData.getBody();
    }

    @Override
    public void orcCompanyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getActivity());
    }

    @Override
    public void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo) {
        // Zips the built submission first; the upload goes ahead only if the zip file then exists
        // at the model's temp path.
        mModel.checkAndZip(submitBuyerInfo);
        File file = new File(mModel.getBuyerTempZipFilePath(submitBuyerInfo));
        if (file.exists()) {
            LoadingProgressDialog.show(getThisActivity(), false, "提交买方信息...");
            mModel.submitBuyerInfo(submitBuyerInfo, mModel.getBuyerTempZipFilePath(submitBuyerInfo));
        } else {
            // With no zip nothing is uploaded, and the message asks the user to enter the data
            // again.
            ToastUtil.showLongToast("压缩包不存在，请从新录入");
        }

    }


    @Override
    public void buildSubmitBuyerInfoFail(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void submitBuyerInfoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CarInfo info = (CarInfo) responseData.getBody();
        // When the market's app-buyer flag is "1" the returned car opens in the buyer PDF screen
        // in "modify" mode; otherwise the home tab screen opens only if a car came back.
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsAppBuyer())) {
            BuyerPDFActivity.startActivity(getThisActivity(), info, "modify");
        } else {
            if (!StringUtils.isEmpty(info)) {
                BaseTabActivity.startActivity(getThisActivity());
            }
        }

    }

    @Override
    public void submitBuyerInfoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    @Override
    public void checkFaceSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse checkUserPhotoResponse = (CheckFaceResponse.CheckUserPhotoResponse) responseData.getBody();
        // A message from the check means comparison did not produce a usable result; the single
        // button deletes the avatar so it must be taken again.
        if (!StringUtils.isNullOrEmpty(checkUserPhotoResponse.getMessage())) {
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(), "提示", checkUserPhotoResponse.getMessage(), "重新拍摄", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearIDCardPhoto();
                }
            });
        }

        // With a similarity the user decides: "不通过" deletes the avatar photo, "通过" records the
        // value in buyerInfo so it goes out with the next submit.
        if (!StringUtils.isNullOrEmpty(checkUserPhotoResponse.getSimilarity())) {
            MyCommonlyDialog myCommonlyDialog = new MyCommonlyDialog(getThisActivity(), "提示", "人像与身份证照片相似度为"
                    + checkUserPhotoResponse.getSimilarity() + "%", "不通过", "通过");
            myCommonlyDialog.setLeftClickListener(new MyCommonlyDialog.OnLeftOnclickListener() {
                @Override
                public void onLeftClick(View view, MyCommonlyDialog myCommonlyDialog) {
                    clearIDCardPhoto();
                    myCommonlyDialog.dismiss();

                }
            });
            myCommonlyDialog.setRightClickListener(new MyCommonlyDialog.OnRightOnclickListener() {
                @Override
                public void onRightClick(View view, MyCommonlyDialog myCommonlyDialog) {
                    // This is the only place the similarity is set, so a rejected or never-checked
                    // avatar leaves buyerInfo without one.
                    buyerInfo.setSimilarity(checkUserPhotoResponse.getSimilarity());
                    myCommonlyDialog.dismiss();
                }
            });
            myCommonlyDialog.show();
        }
    }

    @Override
    public void checkFaceFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        // Retry sends the same ID-front and avatar files again; cancel deletes the avatar photo.
        DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "上传失败，请重新上传", "重新上传", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(),
                        mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearIDCardPhoto();
            }
        });
    }

    @Override
    public void downIDCardSuccess(String body) {
        LoadingProgressDialog.hide(getThisActivity());
        //对比头像
        LoadingProgressDialog.show(getThisActivity(), "对比身份证图片");
        // The download is expected to have stored the image at the cached ID-front path, which is
        // the path passed to the comparison here.
        mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(),
                mModel.getSellerPictureFile("买方头像"), carInfo.getUuid());
    }

    @Override
    public void downIDCardFail(String msg) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(msg);
    }

    /**
     * Deletes the local avatar file and puts its path back into slot 0 of the current row, so the
     * row points at a missing file and the dialog's view option is dropped until a new photo is
     * taken.
     */
    private void clearIDCardPhoto() {
        File file = new File(mModel.getSellerPictureFile("买方头像"));
        file.delete();
        photoShowBean.getPaths().set(0, mModel.getSellerPictureFile("买方头像"));
        appRowAdapter.notifyDataSetChanged();
    }
}
