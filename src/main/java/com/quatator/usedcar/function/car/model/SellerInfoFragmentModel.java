/*
 * Backs a seller-information screen by turning a CarInfo into display rows, checking that captured
 * seller files exist before building a submission bundle, and sending submission, recognition,
 * face-check and download requests through ApiManager. Each network method reports back to the
 * attached view (mView, inherited from GetBaseModel) through a matching success or fail method.
 * The choice between them comes from responseData.isOperationSuccessful(), and nothing is reported
 * when the view is null. The two download methods write the received stream on a pool thread and
 * post the outcome back with UIThread.run. File paths come from helpers such as
 * getSellerPictureDir that this class inherits rather than declares.
 */
package com.quatator.usedcar.function.car.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.DownloadHttpCallback;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.thread.DefaultThreadPools;
import cn.almevik.javasupport.thread.UIThread;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.api.datamodel.request.ORCCompanyRequest;
import com.quatator.usedcar.api.datamodel.request.ORCDrivingLicenseRequest;
import com.quatator.usedcar.api.datamodel.request.ORCIdCardRequest;
import com.quatator.usedcar.api.datamodel.request.ORCRegisterRequest;
import com.quatator.usedcar.api.datamodel.request.SubmitSellerInfoRequest;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.car.presenter.SellerInfoFragmentPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.model.VerifySellerInfoModel;
import com.quatator.usedcar.util.PriceUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's Model contract, so every public method here is driven by the
 * presenter and answers only through mView callbacks, never through return values, except
 * initData.
 */
public class SellerInfoFragmentModel extends GetBaseModel<SellerInfoFragmentPresenter.View> implements SellerInfoFragmentPresenter.Model {
    @Override
    public List<InfoItem> initData(CarInfo carInfo) {
        // Rows are added in a fixed order. Plate number, VIN, phone and serial number are always
        // added, even when their values are null, so the screen can rely on those rows being
        // there.
        List<InfoItem> itemList = new ArrayList<>();

        itemList.add(new InfoItem("车牌号", carInfo.getPlateNumber()));
        itemList.add(new InfoItem("车架号", carInfo.getVin()));

        // An empty seller name gets a placeholder row rather than being skipped, so the name row
        // and the certificate row below are always present.
        if (StringUtils.strictNullOrEmpty(carInfo.getName())){
            itemList.add(new InfoItem("卖方姓名", "待录入"));
        } else {
            itemList.add(new InfoItem("卖方姓名", carInfo.getName()));
        }

        if (StringUtils.strictNullOrEmpty(carInfo.getCertCode())){
            itemList.add(new InfoItem("卖方身份证号", "----"));
        } else {
            itemList.add(new InfoItem("卖方身份证号", carInfo.getCertCode()));
        }

        itemList.add(new InfoItem("联系电话（点击拨号）", carInfo.getPhone()));

        // The price string goes through Float.parseFloat before formatting. "12000" becomes
        // 12000.0f, is passed to PriceUtil.toScientificNotation and gets the currency suffix. A
        // string Float cannot parse throws NumberFormatException out of initData.
        if (!StringUtils.isNullOrEmpty(carInfo.getPrice())){
            itemList.add(new InfoItem("出售价格", PriceUtil.toScientificNotation(Float.parseFloat(carInfo.getPrice())) + "元"));
        } else {
            itemList.add(new InfoItem("出售价格", "暂无"));
        }

        // Unlike price, an empty mileage adds no row at all, so the number of rows can vary.
        if (!StringUtils.isNullOrEmpty(carInfo.getMiles())){
            itemList.add(new InfoItem("行驶里程", PriceUtil.toScientificNotation(Float.parseFloat(carInfo.getMiles())) + "km"));
        }
        itemList.add(new InfoItem("流水号", carInfo.getArchivesNo()));
        // The reviewer row reads getContact().getName() with no fallback, so any exception from
        // this chain leaves initData.
        itemList.add(new InfoItem("审核人", carInfo.getContact().getName()));

        // Any exception here, such as from a missing dealer, is caught and swapped for a
        // placeholder, so the source row is always added.
        try {
            itemList.add(new InfoItem("来源", carInfo.getCarDealer().getUserName()));
        }catch (Exception e){
            itemList.add(new InfoItem("来源", "----"));
        }

        // The agent name and phone rows are checked separately, so either one can appear without
        // the other.
        if (!StringUtils.strictNullOrEmpty(carInfo.getAgentName())){
            itemList.add(new InfoItem("受托人姓名", carInfo.getAgentName()));
        }
        if (!StringUtils.strictNullOrEmpty(carInfo.getAgentPhone())){
            itemList.add(new InfoItem("受托人手机", carInfo.getAgentPhone()));
        }

        // The entry-clerk row needs both an assigned object that passes the emptiness check and a
        // non-empty user name on it.
        if (!StringUtils.isEmpty(carInfo.getAssigned())) {
            if (!StringUtils.strictNullOrEmpty(carInfo.getAssigned().getUserName())) {
                itemList.add(new InfoItem("录入员", carInfo.getAssigned().getUserName()));
            }
        }

        // The rejection-reason row is added last, and only when a reason is set.
        if (!StringUtils.strictNullOrEmpty(carInfo.getErrorReason())) {
            itemList.add(new InfoItem("打回原因", carInfo.getErrorReason()));
        }

        return itemList;
    }

    @Override
    public void submitSellerInfo(SubmitSellerInfo submitSellerInfo, String is_modifiy, String carid) {
        // The submission bundle, modify flag and car id go into the request unchanged. Checking
        // them is up to the caller, normally after buildSubmitSellerInfo has succeeded.
        ApiManager.get().submitSellerInfo(new SubmitSellerInfoRequest(submitSellerInfo, is_modifiy, carid), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                // The view may have detached before the response arrives. The result is then
                // dropped without any retry.
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.submitSellerInfoSuccess(responseData);
                    }else {
                        mView.submitSellerInfoFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void checkAndZip(SubmitSellerInfo submitSellerInfo) {
        // Zips the whole seller picture directory into a temp zip path derived from the submission
        // bundle. Nothing is reported to the view, so callers learn of no failure here.
        FileUtils.compressToZip(getSellerTempZipFilePath(submitSellerInfo), getSellerPictureDir());
    }

    /**
     * Returns null when every check passes, otherwise the first error message. The bundle is
     * filled only after the loop, so a failed check leaves it untouched.
     */
    private String checkInfoAndBuildSubmitSellerInfo(SubmitSellerInfo submitSellerInfo, SellerInfo sellerInfo, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean, ArrayList<String> namelist){
        if (sellerInfo == null){
            return "卖方信息不能为空";
        }

        //Check, whether the picture exists.
        //检查图片文件是否存在。
        for (String modelfilename : namelist){
            // The MD5 signing runs inside the loop, once per name and before that name's existence
            // check. With three names and the market flag "1", the same directory is signed three
            // times.
            if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsUploadMD5())){
                VerifySellerInfoModel verifySellerInfoModel = new VerifySellerInfoModel();
                verifySellerInfoModel.md5Sign(verifySellerInfoModel.getSellerPictureDir());
            }
            // Only this name maps to the video file. Every other name is looked up as a picture
            // file of that name, and the first missing one ends the check with that name plus a
            // not-found suffix. An empty name list skips all checks.
            if (modelfilename.equals("卖方头像视频")){
                if (!FileUtils.checkExist(getSellerSellVideoFile())){
                    return modelfilename + "文件不存在";
                }
            }else {
                if (!FileUtils.checkExist(getSellerPictureFile(modelfilename))){
                    return modelfilename + "文件不存在";
                }
            }
        }

        submitSellerInfo.setSellerInfo(sellerInfo);
        submitSellerInfo.setIdCardInfoBean(idCardInfoBean);
        submitSellerInfo.setDrivingLicenseInfoBean(drivingLicenseInfoBean);
        submitSellerInfo.setCompanyInfoBean(companyInfoBean);

        return null;
    }

    @Override
    public void buildSubmitSellerInfo(SellerInfo sellerInfo, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean, ArrayList<String> namelist) {
        // A fresh bundle is made for each call, so a failed build never hands the view a
        // half-filled object.
        SubmitSellerInfo submitSellerInfo = new SubmitSellerInfo();
        String errMsg = checkInfoAndBuildSubmitSellerInfo(submitSellerInfo, sellerInfo, idCardInfoBean, drivingLicenseInfoBean, companyInfoBean, namelist);
        // A null message means all checks passed and the bundle is complete.
        if (errMsg == null){
            if (mView != null){
                mView.buildSubmitSellerInfoSuccess(submitSellerInfo);
            }
        } else {
            if (mView != null){
                mView.buildSubmitSellerInfoFail(errMsg);
            }
        }
    }

    @Override
    public void orcIdCard(String idImgUrl, String side) {
        // Image URL and side go into the request as given. The response is handed to the view
        // untouched, for the view to read the recognised fields.
        ApiManager.get().ORCIdCard(new ORCIdCardRequest(idImgUrl, side), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.orcIdCardSuccess(responseData);
                    }else {
                        mView.orcIdCardFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void orcRegister(String idImgUrl, String side) {
        // Same request-and-dispatch pattern as orcIdCard, but with the registration request type
        // and its own pair of view callbacks.
        ApiManager.get().ORCRegister(new ORCRegisterRequest(idImgUrl, side), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.orcRegisterSuccess(responseData);
                    }else {
                        mView.orcRegisterFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void orcDrivingLicence(String idImgUrl, String side) {
        // Same pattern for driving licence recognition. Success and failure map to
        // orcDrivingSuccess and orcDrivingFail.
        ApiManager.get().ORCDrivingLicense(new ORCDrivingLicenseRequest(idImgUrl, side), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.orcDrivingSuccess(responseData);
                    }else {
                        mView.orcDrivingFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void orcCompany(String idImgUrl, String url) {
        // Both strings go into ORCCompanyRequest in this order. Their meaning is defined by that
        // request type.
        ApiManager.get().ORCCompany(new ORCCompanyRequest(idImgUrl, url), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.orcCompanySuccess(responseData);
                    }else {
                        mView.orcCompanyFail(responseData);
                    }
                }
            }
        });
    }

    @Override
    public void downVideo(String url) {
        // The video is fetched through the photo-download endpoint. The progress and execute
        // callbacks are empty, so the view hears only from onDownload.
        ApiManager.get().downPhoto(new DownPhotoRequest(url), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }

            @Override
            public void onDownload(final InputStream in) {
                // Writing the stream happens on a pool thread so file I/O stays off the UI thread.
                // Each outcome is then posted back with UIThread.run before mView is touched.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is judged by the write itself. A failed write removes whatever
                        // is left at the video path.
                        boolean success = FileUtils.writeToFile(getRepulseSellerSellVideoFile(), in, false);

                        if (success){
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null){
                                        // The path is resolved again when the callback runs, so it
                                        // must be the same path the write used.
                                        mView.downVideoSuccess(getRepulseSellerSellVideoFile());
                                    }
                                }
                            });
                        } else {
                            new File(getRepulseSellerSellVideoFile()).delete();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null){
                                        mView.downVideoFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // The plain response callback is ignored. Errors that never reach onDownload produce
            // no view callback.
            @Override
            public void execute(ResponseData responseData) {

            }
        });
    }

    @Override
    public void downIDCard(String url) {
        // Follows downVideo step for step, but writes to the ID card front path from
        // AppCacheManager and reports through the ID card callbacks.
        ApiManager.get().downPhoto(new DownPhotoRequest(url), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

            }

            @Override
            public void onDownload(final InputStream in) {
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every downloaded image is written to the same ID card front path, so
                        // each download replaces the previous file there. A failed write removes
                        // whatever is left there.
                        boolean success = FileUtils.writeToFile(AppCacheManager.get().getIdCardFrontPicPath(), in, false);

                        if (success){
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null){
                                        // The view gets the file path, not the stream, so it reads
                                        // the image from disk after the write has finished.
                                        mView.downIDCardSuccess(AppCacheManager.get().getIdCardFrontPicPath());
                                    }
                                }
                            });
                        } else {
                            new File(AppCacheManager.get().getIdCardFrontPicPath()).delete();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if (mView != null){
                                        mView.downIDCardFail("网络出现错误");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void execute(ResponseData responseData) {

            }
        });
    }

    @Override
    public void checkFace(String id_card_no, String residentName, String photo) {
        // The certificate number, name and photo are sent in one face-check request. The view gets
        // the full response in both the success and the failure case.
        ApiManager.get().checkFace(new CheckFaceRequest(id_card_no, residentName, photo), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if (mView != null){
                    if (responseData.isOperationSuccessful()){
                        mView.checkFaceSuccess(responseData);
                    }else {
                        mView.checkFaceFail(responseData);
                    }
                }
            }
        });
    }
}
