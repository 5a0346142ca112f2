/*
 * Shows a submitted car's seller details and document photos, and lets the user replace the items
 * the server flagged before sending the seller information again. The CarInfo passed in the
 * arguments drives everything: the model turns it into info rows, and concludePhoto turns its
 * files into one photo row per document group. Tapping an entry in a correctable row stores that
 * row and slot in shared fields (photoShowBean, takePictureType, takeType). The camera, album and
 * crop results in onActivityResult read those fields, write the new local path back into the row,
 * and may start OCR or a face check. The View callbacks at the end close the loading dialogs, and
 * some of them store OCR or face-check results that the submit button later passes to the model.
 */
package com.quatator.usedcar.function.car.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.utils.Callback;
import cn.almevik.javasupport.utils.FileUtils;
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
import com.quatator.usedcar.camera.CameraActivity;
import com.quatator.usedcar.common.adapter.AppRowAdapter;
import com.quatator.usedcar.common.dialog.DialogUtils;
import com.quatator.usedcar.common.dialog.TakeOrSelectDialog;
import com.quatator.usedcar.common.dialog.bean.OnItemClickListener;
import com.quatator.usedcar.function.album.MyMVPAlbumActivity;
import com.quatator.usedcar.function.car.adapter.row.PhotoShowRow;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.car.model.SellerInfoFragmentModel;
import com.quatator.usedcar.function.car.presenter.SellerInfoFragmentPresenter;
import com.quatator.usedcar.function.home.bean.CarImage;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.home.bean.ImageInfo;
import com.quatator.usedcar.function.login.broadcast.MyCommonlyDialog;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.PhotoShowBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;
import com.quatator.usedcar.function.sellerEnterInfo.view.PDFActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.PreviewVideoActivity;
import com.quatator.usedcar.function.sellerEnterInfo.view.RecordVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the presenter's View. The callbacks below close the loading dialogs opened before the
 * matching mModel requests and keep the results that a later submit needs.
 */
public class SellerInfoFragment extends MVPBaseFragment<SellerInfoFragmentPresenter.View, SellerInfoFragmentModel> implements SellerInfoFragmentPresenter.View {
    private RecyclerView recyclerView;
    private Button btCommitModify;
    private AppRowAdapter appRowAdapter;
    /**
     * Read from the fragment arguments in initData. Its files and uuid are used throughout, so it
     * must be set before initPicData runs.
     */
    private CarInfo carInfo;
    /**
     * Built from carInfo in initData and handed to buildSubmitSellerInfo on submit.
     * checkFaceSuccess also adds the accepted face similarity to it.
     */
    private SellerInfo sellerInfo;

    /**
     * Slot chosen by the last tap in a correctable row. The album crop in onActivityResult takes
     * its output file from this field, so it must be set before the album result arrives.
     */
    private TakePictureType takePictureType;
    /**
     * Camera mode passed to CameraActivity. The row callback sets it after opening the action
     * dialog but before the user can pick "拍照", so the camera always gets the tapped slot's mode.
     */
    private int takeType = CameraView.TYPE_TAKE_PICTURE_DEFAULT;
    /**
     * These three OCR results are set to null whenever a new photo of their document arrives, and
     * filled again by the matching orc…Success callback. Submit passes whatever they hold at that
     * moment.
     */
    private IDCardInfoBean idCardInfoBean;//身份证基本信息Bean
    private DrivingLicenseInfoBean drivingLicenseInfoBean;//行驶证基本信息Bean
    private CompanyInfoBean companyInfoBean;//公司基本认证Bean
    /**
     * Types of every image with status "2", filled while initPicData runs and sent with the
     * submit. If two images share a type, that type appears twice.
     */
    private ArrayList<String> errorPhotoNames = new ArrayList<>();
    /**
     * Id of the first file of an image typed "卖方身份证正面". When there are several such images, the
     * last one scanned wins. downIDCard fetches this file so the face check has a reference
     * picture.
     */
    private String idCardPhotoId;

    /**
     * Row that was tapped last. onActivityResult, updateIvThumb and clearIDCardPhoto all write
     * into this row's path list, so a result lands in whichever row was tapped most recently.
     */
    private PhotoShowBean photoShowBean;
    /**
     * Scratch lists for the "查看" action. They are cleared and refilled with a single entry on each
     * use.
     */
    private ArrayList<String> showPaths = new ArrayList<>();
    private ArrayList<String> showNames = new ArrayList<>();


    /**
     * The "carInfo" key must match the one initData reads. CarInfo travels as a Serializable in
     * the Bundle.
     */
    public static SellerInfoFragment start(CarInfo carInfo) {
        SellerInfoFragment fragment = new SellerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("carInfo", carInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A recording started from takeVideo sets isNeedUpdateIvThumb. When the fragment comes back to
     * the foreground, the row thumbnail is pointed at the recorded file.
     */
    @Override
    protected void onForeground() {
        super.onForeground();
        if (isNeedUpdateIvThumb) {
            updateIvThumb();
        }
    }

    /**
     * The order matters. initView creates the adapter and the submit button, initData fills both
     * and sets carInfo, and initPicData reads carInfo's files and may show the button.
     */
    @Override
    protected void onCreateOnlyOnce() {
        mModel.clearLastTempFile();
        initView();
        initData();
        initPicData();
        // Deletes the cached ID-card front picture. Because of this, the first face check of this
        // fragment always downloads a fresh copy through downIDCard.
        new File(AppCacheManager.get().getIdCardFrontPicPath()).delete();
    }

    private void initData() {
        carInfo = (CarInfo) getArguments().getSerializable("carInfo");
        if (carInfo != null) {
            // The model converts the car into display items. A 10 dp gray divider then separates
            // them from the photo rows that initPicData appends.
            List<InfoItem> infoItemList = mModel.initData(carInfo);
            appRowAdapter.addCarInfoList(infoItemList);
            appRowAdapter.addDivide(getResources().getColor(R.color.bgGray), ScreenUtils.dip2px(10));
            appRowAdapter.notifyDataSetChanged();
        }
        // Copies the fields the submit request needs from the car. The contact and dealer ids are
        // read through nested objects, and the dealer id is sent as a string.
        sellerInfo = new SellerInfo();
        sellerInfo.setCarNumber(carInfo.getPlateNumber());
        sellerInfo.setSellerType(carInfo.getCertType());
        sellerInfo.setSellerPhoneNumber(carInfo.getPhone());
        sellerInfo.setContacts(carInfo.getContact().getId());
        sellerInfo.setPrice(carInfo.getPrice());
        sellerInfo.setDealersId(carInfo.getDealers().getId() + "");
        sellerInfo.setConsignorPhoneNumber(carInfo.getAgentPhone());
        sellerInfo.setRoadhaul(carInfo.getMiles());
        // For seller type "02", the model's seller ID-card bean is relabelled with the
        // entrusted-person names. Tapping "卖方身份证正面" then builds a TakePictureType named
        // "卖方委托人身份证正面", so the new photo is handled by that branch in onActivityResult.
        if ("02".equals(sellerInfo.getSellerType())) {
            mModel.sellerIdentityCardBean.setPhoto1Name("卖方委托人身份证正面");
            mModel.sellerIdentityCardBean.setPhoto2Name("卖方委托人身份证反面");
            mModel.sellerIdentityCardBean.setTitle("受托人身份证");
        }
    }


    /**
     * The button listener only asks the model to build the submit data. Zipping and uploading
     * continue in buildSubmitSellerInfoSuccess, and a validation error comes back through
     * buildSubmitSellerInfoFail.
     */
    private void initView() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        appRowAdapter = new AppRowAdapter(getThisActivity());
        recyclerView.setAdapter(appRowAdapter);
        btCommitModify = (Button) findView(R.id.bt_commit_modify);
        btCommitModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.buildSubmitSellerInfo(sellerInfo, idCardInfoBean, drivingLicenseInfoBean, companyInfoBean, errorPhotoNames);

            }
        });
    }

    /**
     * Each call adds at most one photo row, in the order listed, after the info rows. A single
     * notify at the end redraws everything at once.
     */
    private void initPicData() {
        concludePhoto("卖方头像", new String[]{"卖方头像"});
        concludePhoto("手持意愿书", new String[]{"手持意愿书"});
        concludePhoto("卖方头像视频", new String[]{"卖方头像视频"});
        concludePhoto("卖方身份证", new String[]{"卖方身份证正面", "卖方身份证反面"});
        concludePhoto("卖方受托人身份证", new String[]{"卖方委托人身份证正面", "卖方委托人身份证反面"});
        concludePhoto("卖方行驶证", new String[]{"卖方行驶证正本", "卖方行驶证副本"});
        concludePhoto("卖方登记证", new String[]{"卖方登记证书第一页", "卖方登记证书第二页"});
        concludePhoto("卖方单位证明", new String[]{"卖方组织机构代码证正本", "卖方单位委托书"});
        concludePhoto("卖方委托书", new String[]{"卖方委托书"});

        concludePhoto("卖方身份证明", new String[]{"户籍证明", "身份证明"});
        concludePhoto("卖方车辆信息", new String[]{"购置税发票", "行驶证车辆照片"});
        concludePhoto("卖方增值税发票", new String[]{"卖方增值税发票-1", "卖方增值税发票-2"});
        concludePhoto("二手车买卖合同", new String[]{"二手车买卖合同"});
        concludePhoto("卖方承诺书", new String[]{"卖方承诺书"});
        appRowAdapter.notifyDataSetChanged();
    }

    /**
     * Set only when the "拍摄" action starts a recording. It is cleared once updateIvThumb has found
     * a row to update.
     */
    private boolean isNeedUpdateIvThumb = false;

    /**
     * Builds one photo row for a document group. For each wanted name, in order, it scans all of
     * the car's images and collects the ones whose type matches. Example for "卖方身份证": front has
     * status "1" and back has status "2", giving paths [picUrl+frontId, placeholder], names
     * [front, back] and isModify true. Images with any other status add no entry.
     */
    private void concludePhoto(String infoName, String[] names) {
        HashMap<String, CarImage> carImages = carInfo.getFiles();
        ArrayList<String> paths = new ArrayList<>();
        // This local list shadows the field of the same name. The zoom callback captures this one,
        // so it keeps the row's own names.
        ArrayList<String> showNames = new ArrayList<>();

        boolean isModify = false;
        boolean isVideo = false;
        for (String name : names) {
            for (CarImage image : carImages.values()) {
                // Checked for every image on every call, whatever group is being built. This way
                // idCardPhotoId is set even when the seller ID-card row itself is never built.
                if (image.getType().equals("卖方身份证正面")) {
                    idCardPhotoId = image.getFiles().get(0).getId();
                }
                if (image.getType().equals(name)) {
                    // Status "2" means the item must be replaced. It shows a placeholder, records
                    // the type for submit, reveals the commit button and makes the whole row
                    // correctable.
                    if ("2".equals(image.getStatus())) {
                        paths.add("file:///android_asset/icon_place_holder.png");
                        showNames.add(image.getType());
                        errorPhotoNames.add(image.getType());
                        btCommitModify.setVisibility(View.VISIBLE);
                        isModify = true;
                    } else if ("1".equals(image.getStatus())) {
                        paths.add(AppClientSetting.getPicUrl() + image.getFiles().get(0).getId());
                        showNames.add(image.getType());
                    }
                    // isVideo takes the value of the last matching image. An mp4 starts a download
                    // under a loading dialog, which downVideoSuccess or downVideoFail closes.
                    isVideo = StringUtils.equals(image.getFiles().get(0).getType(), "mp4");
                    if (isVideo) {
                        LoadingProgressDialog.show(getThisActivity(), "正在获取资源。。");
                        mModel.downVideo(image.getFiles().get(0).getId());
                    }
                }

            }
        }


        // A group with no image of status "1" or "2" gets no row at all.
        if (showNames.size() > 0 && paths.size() > 0) {
            // Copied into effectively final locals so the anonymous callback can read them.
            boolean finalIsModify = isModify;
            boolean finalIsVideo = isVideo;
            appRowAdapter.addPhotoShowRow(new PhotoShowBean(infoName, paths, showNames, isModify, isVideo), new Callback() {
                @Override
                public void execute(Object object) {
                    // In a correctable row, the tapped entry's name picks the model bean that
                    // supplies the slot name, the photo id (used as the request code) and the
                    // camera mode. The row is first stored in photoShowBean so that the result can
                    // be written back into it.
                    if (finalIsModify) {
                        PhotoShowRow.Bean bean = (PhotoShowRow.Bean) object;
                        photoShowBean = bean.getPhotoShowBean();
                        // First-of-pair slots always show path 0. Second-of-pair slots use path 1
                        // when both entries came back from the server, and path 0 when only the
                        // second one did.
                        if ("卖方身份证正面".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerIdentityCardBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerIdentityCardBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerIdentityCardBean.getPhoto1type();

                        } else if ("卖方身份证反面".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerIdentityCardBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerIdentityCardBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerIdentityCardBean.getPhoto2type();

                        } else if ("卖方委托人身份证正面".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerEntrustIdentityCardBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerEntrustIdentityCardBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerEntrustIdentityCardBean.getPhoto1type();

                        } else if ("卖方委托人身份证反面".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerEntrustIdentityCardBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerEntrustIdentityCardBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerEntrustIdentityCardBean.getPhoto2type();

                        } else if ("卖方行驶证正本".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerVehicleLicenseBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerVehicleLicenseBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerVehicleLicenseBean.getPhoto1type();

                        } else if ("卖方行驶证副本".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerVehicleLicenseBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerVehicleLicenseBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerVehicleLicenseBean.getPhoto2type();

                        } else if ("卖方登记证书第一页".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerRegistrationCertificateBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerRegistrationCertificateBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerRegistrationCertificateBean.getPhoto1type();

                        } else if ("卖方登记证书第二页".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerRegistrationCertificateBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerRegistrationCertificateBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerRegistrationCertificateBean.getPhoto2type();

                        } else if ("卖方组织机构代码证正本".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerUnitCertificateBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerUnitCertificateBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerUnitCertificateBean.getPhoto1type();

                        } else if ("卖方单位委托书".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerUnitCertificateBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerUnitCertificateBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerUnitCertificateBean.getPhoto2type();

                        } else if ("卖方委托书".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.selerWTSBean.getPhotoName());
                            showTakeOrSelectDialog(takePictureType, mModel.selerWTSBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.selerWTSBean.getPhotoType();

                        } else if ("户籍证明".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerDwellCertificateBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerDwellCertificateBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerDwellCertificateBean.getPhoto1type();

                        } else if ("身份证明".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerDwellCertificateBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerDwellCertificateBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerDwellCertificateBean.getPhoto2type();

                        } else if ("卖方增值税发票-1".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerBillBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerBillBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerBillBean.getPhoto1type();

                        } else if ("卖方增值税发票-2".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerBillBean.getPhoto2Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerBillBean.getPhoto2Id(), photoShowBean.getPaths().size() > 1 ? photoShowBean.getPaths().get(1) : photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerBillBean.getPhoto2type();

                        } else if ("购置税发票".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerOtherCertificateBean.getPhoto1Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerOtherCertificateBean.getPhoto1Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerOtherCertificateBean.getPhoto1type();

                        } else if ("行驶证车辆照片".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            // The vehicle photo uses the third photo of
                            // sellerVehicleLicenseWeixinBean, not a photo of
                            // sellerVehicleLicenseBean.
                            takePictureType = new TakePictureType(mModel.sellerVehicleLicenseWeixinBean.getPhoto3Name());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerVehicleLicenseWeixinBean.getPhoto3Id(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerVehicleLicenseWeixinBean.getPhoto3type();

                        } else if ("手持意愿书".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.bookInHandBean.getPhotoName());
                            showTakeOrSelectDialog(takePictureType, mModel.bookInHandBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.bookInHandBean.getPhotoType();

                        } else if ("卖方头像".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.sellerAvatarBean.getPhotoName());
                            showTakeOrSelectDialog(takePictureType, mModel.sellerAvatarBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.sellerAvatarBean.getPhotoType();

                        } else if ("二手车买卖合同".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.carTradeBean.getPhotoName());
                            showTakeOrSelectDialog(takePictureType, mModel.carTradeBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.carTradeBean.getPhotoType();

                        } else if ("卖方承诺书".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            takePictureType = new TakePictureType(mModel.letterOfCommintentBean.getPhotoName());
                            showTakeOrSelectDialog(takePictureType, mModel.letterOfCommintentBean.getPhotoId(), photoShowBean.getPaths().get(0));
                            takeType = mModel.letterOfCommintentBean.getPhotoType();

                        } else if ("卖方头像视频".equals(photoShowBean.getNames().get(bean.getPosition()))) {
                            saveVideoFilePath = mModel.getSellerSellVideoFile();
                            takeVideo();
                        }

                    } else if (finalIsVideo) {
                        saveVideoFilePath = mModel.getRepulseSellerSellVideoFile();
                        PreviewVideoActivity.startActivity(getThisActivity(), saveVideoFilePath, null);
                    } else {
                        ZoomImageActivity.startActivity(getThisActivity(), paths, showNames);
                    }
                }
            });
        }
    }

    /**
     * Always offers "拍摄". "预览" and "删除" are offered only when the local video file exists, so the
     * list has either one or three entries and the positions map straight to the cases.
     */
    private void takeVideo() {
        final ArrayList<String> actionList = new ArrayList<>();
        saveVideoFilePath = mModel.getSellerSellVideoFile();
        actionList.add("拍摄");
        if (FileUtils.checkExist(saveVideoFilePath)) {
            actionList.add("预览");
            actionList.add("删除");
        }

        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(actionList);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        // Sets the flag so that onForeground points the thumbnail at the new
                        // recording after RecordVideoActivity returns.
                        isNeedUpdateIvThumb = true;
                        gotoRecordVideoActivity();
                        break;
                    case 1:
                        gotoPreviewVideoActivity();
                        break;
                    case 2:
                        // After the delete, the thumbnail is set to the now-missing file path.
                        FileUtils.deleteFile(saveVideoFilePath);
                        updateIvThumb();
                        break;
                }
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getFragmentManager(), null);
    }


    private String saveVideoFilePath = null;

    /**
     * Puts the video path in the first slot of the last tapped row. The flag is cleared only when
     * StringUtils.isEmpty reports that row as not empty, so a refresh left undone is tried again
     * on the next foreground.
     */
    private void updateIvThumb() {
        if (!StringUtils.isEmpty(photoShowBean)) {
            photoShowBean.getPaths().set(0, saveVideoFilePath);
            appRowAdapter.notifyDataSetChanged();
            isNeedUpdateIvThumb = false;
        }
    }

    public void gotoRecordVideoActivity() {
        RecordVideoActivity.startActivity(getThisActivity(), saveVideoFilePath);
    }

    public void gotoPreviewVideoActivity() {
        PreviewVideoActivity.startActivity(getThisActivity(), saveVideoFilePath, null);
    }


    /**
     * Offers "拍照" and "从相册选择", plus "查看" when the slot's local file already exists. requestCode is
     * the model's photo id for the slot and goes to the camera. paths is the row's current image,
     * which "查看" shows.
     */
    private void showTakeOrSelectDialog(TakePictureType takePictureType, int requestCode, String paths) {
        final String photoPath = mModel.getSellerPictureFile(takePictureType.getName());
        File photoFile = new File(photoPath);
        boolean isExist = photoFile.exists();
        ArrayList<String> actionList = new ArrayList<>();
        actionList.add("拍照");
        actionList.add("从相册选择");
        // For the "卖方头像" slot, the album option is removed when the market prefix is "鄂A", which
        // leaves only the camera and possibly "查看".
        if (takePictureType.getName().equals("卖方头像") && MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")) {
            actionList.remove(1);
        }
        if (isExist) {
            actionList.add("查看");
        }

        final TakePictureType takePictureType1 = takePictureType;
        final TakeOrSelectDialog takeOrSelectDialog = TakeOrSelectDialog.start(actionList);
        takeOrSelectDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommonLogUtils.logD(position);
                // When the album option has been removed, positions after 0 move up by one. For
                // example, with ["拍照","查看"] a tap on position 1 becomes case 2, the view action.
                switch (position > 0 && !actionList.contains("从相册选择") ? position + 1 : position) {
                    case 0:
                        gotoTakePhotoActivity(takePictureType1, requestCode);
                        break;
                    case 1:
                        gotoLeftTitleAlbumSelectActivity(takePictureType1, requestCode);
                        break;
                    case 2:
                        showNames.clear();
                        showPaths.clear();
                        showPaths.add(paths);
                        showNames.add("");
                        ZoomImageActivity.startActivity(getThisActivity(), showPaths, showNames);
                        break;
                }
                takeOrSelectDialog.dismiss();
            }
        });
        // This callback also only closes the dialog.
        takeOrSelectDialog.setOnClickListener(new Callback() {
            @Override
            public void execute(Object o) {
                takeOrSelectDialog.dismiss();
            }
        });
        takeOrSelectDialog.show(getFragmentManager(), null);
    }

    /**
     * The camera writes to the model's file for this slot name, in the mode that takeType holds
     * for the slot.
     */
    public void gotoTakePhotoActivity(TakePictureType takePictureType1, int requestCode) {
        String photoPath = mModel.getSellerPictureFile(takePictureType1.getName());
        CameraActivity.startResultActivity(this, requestCode, takeType, false, photoPath);
    }

    /**
     * Opens the system image picker with request code 2. onActivityResult then crops the picked
     * image into the takePictureType slot.
     */
    public void gotoLeftTitleAlbumSelectActivity(TakePictureType takePictureType1, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);

    }

    /**
     * Kept across calls to onActivityResult so that the crop path set for request 2 is still there
     * when the crop result (request 3) comes back.
     */
    private String photoPath;

    /**
     * Works out the new local photo path, then finds its slot by substring match on the path, in
     * the order written. Each branch writes into photoShowBean, and some clear old OCR data and
     * start OCR or a face check. After an album pick, this block runs once when the pick returns
     * and again when the crop returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the album pick started in gotoLeftTitleAlbumSelectActivity. The picked
        // image is cropped into the same local file the camera would write for the current
        // takePictureType, under request code 3.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(data.getData(), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("output", Uri.fromFile(new File(mModel.getSellerPictureFile(takePictureType.getName()))));
            intent.putExtra("return-data", false);//取消数据返回
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            startActivityForResult(intent, 3);

            // Records the crop target path, so the row points at the cropped file at once.
            photoPath = mModel.getSellerPictureFile(takePictureType.getName());
        }
        // Camera and album crop results carry the path under different extra keys. Any other
        // result code clears photoPath, except a successful album or crop result, which keeps the
        // crop path.
        if (resultCode == CameraActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("PHOTO_PATH");
        } else if (resultCode == MyMVPAlbumActivity.RESULT_CODE) {
            photoPath = data.getStringExtra("path");
        } else if (!(resultCode == Activity.RESULT_OK && (requestCode == 2 || requestCode == 3))) {
            photoPath = null;
        }
        // Matching relies on the local file path containing the slot name, as getSellerPictureFile
        // is called with that name. The first matching name wins.
        if (photoPath != null) {
            // A new front photo clears the old OCR result, so only the OCR of this photo can reach
            // the submit. The 10 s timer hides the dialog even if no OCR callback arrives.
            if (photoPath.contains("卖方身份证正面")) {
                photoShowBean.getPaths().set(0, photoPath);
                idCardInfoBean = null;
                LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                mModel.orcIdCard(photoPath, carInfo.getUuid());

                UIHandlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgressDialog.hide(getActivity());
                    }
                }, 10000L);
            } else if (photoPath.contains("卖方身份证反面")) {
                // Second-of-pair slots use the same index rule as the tap handler. Index 1 is used
                // when the row holds two paths, and index 0 otherwise.
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("卖方行驶证正本")) {
                photoShowBean.getPaths().set(0, photoPath);
                drivingLicenseInfoBean = null;
                LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                mModel.orcDrivingLicence(photoPath, carInfo.getUuid());
                UIHandlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgressDialog.hide(getActivity());
                    }
                }, 10000L);
            } else if (photoPath.contains("卖方行驶证副本")) {
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("卖方登记证书第一页")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("卖方登记证书第二页")) {
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("卖方组织机构代码证正本")) {
                photoShowBean.getPaths().set(0, photoPath);
                companyInfoBean = null;
                LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                mModel.orcCompany(photoPath, carInfo.getUuid());
                UIHandlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgressDialog.hide(getActivity());
                    }
                }, 10000L);
            } else if (photoPath.contains("卖方头像")) {
                // The face check runs only in sign mode and not for an album result (request 2). A
                // missing cached ID picture is downloaded first, and downIDCardSuccess then runs
                // the comparison. Otherwise the comparison starts at once against the local "卖方头像"
                // file.
                photoShowBean.getPaths().set(0, photoPath);
                if (AppClientSetting.isSign()) {
                    if (requestCode != 2 && !new File(AppCacheManager.get().getIdCardFrontPicPath()).exists()) {
                        LoadingProgressDialog.show(getThisActivity(), "获取身份证图片");
                        mModel.downIDCard(idCardPhotoId);
                    } else if (requestCode != 2) {
                        LoadingProgressDialog.show(getThisActivity(), "对比身份证图片");
                        mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(), mModel.getSellerPictureFile("卖方头像"), carInfo.getUuid());
                    }
                }
            } else if (photoPath.contains("卖方单位委托书")) {
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("户籍证明")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("身份证明")) {
                // Same index rule as the other second-of-pair slots, written out as an if.
                if (photoShowBean.getPaths().size() > 1) {
                    photoShowBean.getPaths().set(1, photoPath);
                } else {
                    photoShowBean.getPaths().set(0, photoPath);
                }
            } else if (photoPath.contains("卖方增值税发票-1")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("卖方增值税发票-2")) {
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("购置税发票")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("行驶证车辆照片")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("手持意愿书")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("卖方委托书")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("卖方委托人身份证正面")) {
                photoShowBean.getPaths().set(0, photoPath);
                idCardInfoBean = null;
                LoadingProgressDialog.show(getThisActivity(), "正在识别证件");
                mModel.orcIdCard(photoPath, carInfo.getUuid());
                UIHandlers.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgressDialog.hide(getActivity());
                    }
                }, 10000L);

            } else if (photoPath.contains("卖方委托人身份证反面")) {
                photoShowBean.getPaths().set(photoShowBean.getPaths().size() > 1 ? 1 : 0, photoPath);
            } else if (photoPath.contains("二手车买卖合同")) {
                photoShowBean.getPaths().set(0, photoPath);
            } else if (photoPath.contains("卖方承诺书")) {
                photoShowBean.getPaths().set(0, photoPath);

            }
            // Redraws the list after any matched update. A path that matches no slot name only
            // triggers this redraw.
            appRowAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * The response body is the updated CarInfo. In sign mode the next step is the PDF screen in
     * "modify" mode, and otherwise the app returns to the tab activity. An empty body leaves the
     * user on this screen.
     */
    @Override
    public void submitSellerInfoSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CarInfo carInfo = (CarInfo) responseData.getBody();
        if (!StringUtils.isEmpty(carInfo)) {
            if (AppClientSetting.isSign()) {
                PDFActivity.startActivity(getThisActivity(), carInfo, "modify");
            } else {
                BaseTabActivity.startActivity(getThisActivity());
            }
        }
    }

    @Override
    public void submitSellerInfoFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(responseData.getMessage());
    }

    /**
     * Keeps the OCR result for buildSubmitSellerInfo. If the user takes another front photo,
     * onActivityResult sets it back to null.
     */
    @Override
    public void orcIdCardSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        idCardInfoBean = (IDCardInfoBean) responseData.getBody();
    }

    @Override
    public void orcIdCardFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }


    /**
     * No register OCR is started in this class, and this callback only hides the dialog.
     */
    @Override
    public void orcRegisterSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void orcRegisterFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }


    /**
     * Kept until a new "卖方行驶证正本" photo sets it back to null.
     */
    @Override
    public void orcDrivingSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        drivingLicenseInfoBean = (DrivingLicenseInfoBean) responseData.getBody();
    }

    @Override
    public void orcDrivingFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }


    /**
     * Kept until a new "卖方组织机构代码证正本" photo sets it back to null.
     */
    @Override
    public void orcCompanySuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        companyInfoBean = (CompanyInfoBean) responseData.getBody();

    }

    @Override
    public void orcCompanyFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    /**
     * Asks the model to build the archive, then uploads only if the zip file now exists at the
     * path derived from submitSellerInfo. The non-cancellable dialog stays until
     * submitSellerInfoSuccess or submitSellerInfoFail hides it.
     */
    @Override
    public void buildSubmitSellerInfoSuccess(SubmitSellerInfo submitSellerInfo) {
        mModel.checkAndZip(submitSellerInfo);
        if (new File(mModel.getSellerTempZipFilePath(submitSellerInfo)).exists()) {
            LoadingProgressDialog.show(getThisActivity(), false, "提交卖方信息...");
            mModel.submitSellerInfo(submitSellerInfo, mModel.getSellerTempZipFilePath(submitSellerInfo), carInfo.getUuid());
        } else {
            ToastUtil.showLongToast("压缩包不存在，请从新录入");
        }
    }

    @Override
    public void buildSubmitSellerInfoFail(String error) {
        ToastUtil.showLongToast(error);
    }

    /**
     * The downloaded path is not used here. The video row later previews the file that the model
     * names through getRepulseSellerSellVideoFile.
     */
    @Override
    public void downVideoSuccess(String path) {
        LoadingProgressDialog.hide(getThisActivity());
    }

    @Override
    public void downVideoFail(String error) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(error);
    }

    /**
     * The cached ID picture now exists, so the face comparison runs under a new dialog.
     */
    @Override
    public void downIDCardSuccess(String path) {
        LoadingProgressDialog.hide(getThisActivity());
        LoadingProgressDialog.show(getThisActivity(), "对比身份证图片");
        mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(), mModel.getSellerPictureFile("卖方头像"), carInfo.getUuid());
    }

    @Override
    public void downIDCardFail(String error) {
        LoadingProgressDialog.hide(getThisActivity());
        ToastUtil.showLongToast(error);
    }

    /**
     * The body can carry an error message, a similarity or both, and each shows its own dialog.
     * With similarity "87.5", the text reads "人像与身份证照片相似度为87.5%". "不通过" discards the photo, while
     * "通过" stores the similarity in sellerInfo for the submit.
     */
    @Override
    public void checkFaceSuccess(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        CheckFaceResponse.CheckUserPhotoResponse checkFaceErrorMsg = (CheckFaceResponse.CheckUserPhotoResponse) responseData.getBody();
        if (!StringUtils.isNullOrEmpty(checkFaceErrorMsg.getMessage())) {
            DialogUtils.showSingleCustomAlertDialog(getThisActivity(), "提示", checkFaceErrorMsg.getMessage(), "重新拍摄", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    clearIDCardPhoto();
                }
            });

        }
        if (!StringUtils.isNullOrEmpty(checkFaceErrorMsg.getSimilarity())) {
            MyCommonlyDialog myCommonlyDialog = new MyCommonlyDialog(getThisActivity(), "提示", "人像与身份证照片相似度为" + checkFaceErrorMsg.getSimilarity() + "%", "不通过", "通过");
            myCommonlyDialog.setLeftClickListener(new MyCommonlyDialog.OnLeftOnclickListener() {
                @Override
                public void onLeftClick(View view, MyCommonlyDialog commonlyDialog) {
                    clearIDCardPhoto();
                    commonlyDialog.dismiss();
                }
            });
            myCommonlyDialog.setRightClickListener(new MyCommonlyDialog.OnRightOnclickListener() {
                @Override
                public void onRightClick(View view, MyCommonlyDialog commonlyDialog) {
                    sellerInfo.setSimilarity(checkFaceErrorMsg.getSimilarity());
                    commonlyDialog.dismiss();

                }
            });
            myCommonlyDialog.show();

        }

    }

    /**
     * "重新上传" repeats the same comparison with the same two files. The other button discards the
     * local "卖方头像" photo.
     */
    @Override
    public void checkFaceFail(ResponseData responseData) {
        LoadingProgressDialog.hide(getThisActivity());
        DialogUtils.showCustomAlertDialog(getThisActivity(), "提示", "上传失败，请重新上传", "重新上传", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mModel.checkFace(AppCacheManager.get().getIdCardFrontPicPath(), mModel.getSellerPictureFile("卖方头像"), carInfo.getUuid());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                clearIDCardPhoto();
            }
        });
    }

    /**
     * Deletes the local "卖方头像" file and points the first path of the last tapped row back at that
     * missing file, so the rejected image is no longer shown. Without the file, the next dialog
     * also drops "查看".
     */
    private void clearIDCardPhoto() {
        new File(mModel.getSellerPictureFile("卖方头像")).delete();
        photoShowBean.getPaths().set(0, mModel.getSellerPictureFile("卖方头像"));
        appRowAdapter.notifyDataSetChanged();
    }


    /**
     * Layout that must contain R.id.recyclerView and R.id.bt_commit_modify, which initView looks
     * up.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_seller_info_layout;
    }
}
