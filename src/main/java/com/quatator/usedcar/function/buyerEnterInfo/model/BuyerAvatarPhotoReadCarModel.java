/*
 * Runs the buyer-side identity and submission steps against the server: ID-card verification, two
 * face checks, validation of the buyer form against picture files on disk, zipping of those
 * pictures, and the final upload. Each network call goes through ApiManager with an HttpCallback
 * that forwards the result to the matching success or fail method on mView, and drops it when
 * mView is null. buildSubmitBuyerInfo hands a filled SubmitBuyerInfo to the view, and that is the
 * type checkAndZip and submitBuyerInfo take. Picture paths come from the inherited
 * getSellerPictureFile under fixed names.
 */
package com.quatator.usedcar.function.buyerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.GetBKeyRequest;
import com.quatator.usedcar.api.datamodel.request.SubmitBuyerInfoRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyIdCardRequest;
import com.quatator.usedcar.api.datamodel.response.VerifyIdCardResponse;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.check.base.model.AffirmCheckIDCardBaseModel;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.persenter.BuyerAvatarPhotoReadCarPresenter;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

public class BuyerAvatarPhotoReadCarModel extends AffirmCheckIDCardBaseModel<BuyerAvatarPhotoReadCarPresenter.View> implements BuyerAvatarPhotoReadCarPresenter.Model {
    /**
     * Set by the caller; when true, only the four ID-card photo checks in the first validation
     * block are skipped. The organization code certificate, authorization letters, entrustor
     * photos under a consignor phone, and contract pages are still required.
     */
    public boolean isRecordMan = false;//为 true 时不校验身份证照片

    public BuyerAvatarPhotoReadCarModel() {
        super();
    }

    @Override
    public void verifyIdCard(String country, String name, String idCard) {

        // Success needs both a successful operation and a body code of exactly "200"; an empty or
        // any other code goes to verifyIdCardFail.
        VerifyIdCardRequest request = new VerifyIdCardRequest(country, name, idCard);
        ApiManager.get().verifyIdCard(request, new HttpCallback() {
            @Override
            public void execute(ResponseData data) {

                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        VerifyIdCardResponse.Result reponse = (VerifyIdCardResponse.Result) data.getBody();
                        if (!StringUtils.isEmpty(reponse.getCode()) && reponse.getCode().equals("200")) {
                            // A fresh ResponseData carrying only the body's message is passed on,
                            // so the view does not receive the original body on either branch.
                            ResponseData response = new ResponseData();
                            response.setMessage(reponse.getMessage());
                            mView.verifyIdCardSuccess(response);
                        } else {
                            ResponseData response = new ResponseData();
                            response.setMessage(reponse.getMessage());
                            mView.verifyIdCardFail(response);
                        }
                    } else {
                        // Transport or operation failure passes the original ResponseData
                        // unchanged.
                        mView.verifyIdCardFail(data);
                    }
                }
            }
        });

    }

    @Override
    public void checkFace(String audioBase, String liveness, String photo) {
        ApiManager.get().checkFace(new CheckFaceRequest(audioBase, liveness, photo), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkFaceSuccess(data);
                    } else {
                        mView.checkFaceFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void checkAvatarFace(String audioBase, String liveness, String photo) {
        // Sends the same CheckFaceRequest as checkFace; only the view callbacks differ, so the
        // view can tell the avatar comparison apart from the other face check.
        ApiManager.get().checkFace(new CheckFaceRequest(audioBase, liveness, photo), new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.checkAvatarFaceSuccess(data);
                    } else {
                        mView.checkAvatarFaceFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CarInfo carInfo) {
        SubmitBuyerInfo info = new SubmitBuyerInfo();
        // Errors come back as a message string: null means info was filled and goes to
        // buildSubmitBuyerInfoSuccess, while anything else is the first failing rule's message.
        String errorMsg = checkInfoAndBuildSubmitBuyerInfo(info, buyerInfo, idCardInfoBean, carInfo);
        if (errorMsg == null) {
            if (mView != null) {
                mView.buildSubmitBuyerInfoSuccess(info);
            }
        } else {
            if (mView != null) {
                mView.buildSubmitBuyerInfoFail(errorMsg);
            }
        }
    }

    @Override
    public void checkAndZip(SubmitBuyerInfo submitSellerInfo) {
        // Runs synchronously with no view callback. It compresses the seller picture directory
        // into the temporary zip path that the base class derives from the submission.
        FileUtils.compressToZip(getBuyerTempZipFilePath(submitSellerInfo), getSellerPictureDir());
    }

    @Override
    public void submitBuyerInfo(SubmitBuyerInfo submitSellerInfo, String zipFilePath) {
        SubmitBuyerInfoRequest request = new SubmitBuyerInfoRequest(submitSellerInfo, zipFilePath);
        ApiManager.get().submitBuyerInfo(request, new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                if (mView != null) {
                    if (data.isOperationSuccessful()) {
                        mView.submitBuyerInfoSuccess(data);
                    } else {
                        mView.submitBuyerInfoFail(data);
                    }
                }
            }
        });
    }

    @Override
    public void getBKey() {
        GetBKeyRequest request = new GetBKeyRequest();
        ApiManager.get().getBKey(request, new HttpCallback() {
            @Override
            public void execute(ResponseData data) {
                // Returning early when the view is gone drops the key result, matching the
                // null-view handling of the other calls.
                if (mView == null) {
                    return;
                }
                if (data.isOperationSuccessful()) {
                    mView.getBKeySuccess(data);
                } else {
                    mView.getBKeyFail(data);
                }
            }
        });
    }

    @Override
    public boolean isExistBuyerPhotoPicturePath() {
        // Returns false without touching the file system when the resolved path is null or empty,
        // and otherwise whether that file exists; the three methods below follow the same pattern
        // with other picture names.
        String photoPath = getSellerPictureFile("买方头像");
        if (!StringUtils.strictNullOrEmpty(photoPath)) {
            return FileUtils.checkExist(photoPath);
        } else {
            return false;
        }
    }

    @Override
    public boolean isExistLetterOfCommitmentPicturePath() {
        String letterOfCommitmentphotoPath = getSellerPictureFile("买方承诺书");
        if (!StringUtils.strictNullOrEmpty(letterOfCommitmentphotoPath)) {
            return FileUtils.checkExist(letterOfCommitmentphotoPath);
        } else {
            return false;
        }
    }

    @Override
    public boolean isExistBuyerCertfrontPicturePath() {
        String certPhoto = getSellerPictureFile("买方居住证正面");
        if (!StringUtils.strictNullOrEmpty(certPhoto)) {
            return FileUtils.checkExist(certPhoto);
        } else {
            return false;
        }
    }

    @Override
    public boolean isExistBuyerCertbackPicturePath() {
        String certPhoto = getSellerPictureFile("买方居住证背面");
        if (!StringUtils.strictNullOrEmpty(certPhoto)) {
            return FileUtils.checkExist(certPhoto);
        } else {
            return false;
        }
    }

    /**
     * Returns the message of the first rule that fails, or null after copying buyerInfo and
     * idCardInfoBean into submitSellerInfo. The checks run in a fixed order, so which error is
     * shown depends on that order. Example: a "01" buyer with a consignor phone and both own ID
     * photos present, but no 买方委托书 file, passes the first blocks and gets "买方委托书照片文件不存在".
     */
    private String checkInfoAndBuildSubmitBuyerInfo(SubmitBuyerInfo submitSellerInfo, BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CarInfo carInfo) {
        if (buyerInfo == null) {
            return "买方信息不能为空";
        }

        // Any type other than "01" falls to the else branch and needs the entrustor's ID photos
        // unless isRecordMan is set.
        if (buyerInfo.getBuyerType().equals(BuyerInfo.IS_PERSON_SELLER_TYPE)) {// 是否是个人
            if (!isRecordMan && FileUtils.checkExist(getSellerPictureFile("买方身份证正面")) == false) {
                return "买方身份证正面照片文件不存在";
            } else if (!isRecordMan && FileUtils.checkExist(getSellerPictureFile("买方身份证反面")) == false) {
                return "买方身份证反面照片文件不存在";
            }
        } else {
            if (!isRecordMan && FileUtils.checkExist(getSellerPictureFile("买方委托人身份证正面")) == false) {
                return "买方委托人身份证正面照片文件不存在";
            } else if (!isRecordMan && FileUtils.checkExist(getSellerPictureFile("买方委托人身份证反面")) == false) {
                return "买方委托人身份证反面照片文件不存在";
            }
        }

        // Only type "02" needs the organization code certificate and the unit authorization
        // letter, and these are checked regardless of isRecordMan.
        if (BuyerInfo.IS_COMPANY_SELLER_TYPE.equals(buyerInfo.getBuyerType())) {   //是否是公司
            if (FileUtils.checkExist(getSellerPictureFile("买方组织机构代码证正本")) == false) {
                return "买方组织机构代码证正本照片文件不存在";
            }

            if (FileUtils.checkExist(getSellerPictureFile("买方单位委托书")) == false) {
                return "买方单位委托书照片文件不存在";
            }
        }

        // A personal buyer with a non-empty consignor phone also needs the entrustor's ID photos
        // and the authorization letter, checked here even when isRecordMan is true.
        if (buyerInfo.getBuyerType().equals(BuyerInfo.IS_PERSON_SELLER_TYPE) && !StringUtils.isNullOrEmpty(buyerInfo.getConsignorPhoneNumber())) {    //个人且有委托人

            if (FileUtils.checkExist(getSellerPictureFile("买方委托人身份证正面")) == false) {
                return "买方委托人身份证正面照片文件不存在";
            }

            if (FileUtils.checkExist(getSellerPictureFile("买方委托人身份证反面")) == false) {
                return "买方委托人身份证反面照片文件不存在";
            }


            if (FileUtils.checkExist(getSellerPictureFile("买方委托书")) == false) {
                return "买方委托书照片文件不存在";
            }
        }

        // Contract pages are required only when the market prefix is "冀F", the car's cert type is
        // "01" and the car has an agent phone. carInfo and the market info must be non-null
        // whenever this line is reached.
        if (MarketInfoManager.get().getMarketInfo().getPrefix().equals("冀F") && carInfo.getCertType().equals("01") && !StringUtils.isNullOrEmpty(carInfo.getAgentPhone())) {
            if (FileUtils.checkExist(getSellerPictureFile("合同第一页")) == false) {
                return "合同第一页照片文件不存在";
            }

            if (FileUtils.checkExist(getSellerPictureFile("合同第二页")) == false) {
                return "合同第二页照片文件不存在";
            }
        }

        if (buyerInfo.getBuyerType().equals(BuyerInfo.IS_COMPANY_SELLER_TYPE)) {    //是否是公司,判断单位委托书
            if (FileUtils.checkExist(getSellerPictureFile("买方单位委托书")) == false) {
                return "买方单位委托书照片文件不存在";
            }
        }

        // Only these two beans are set, so companyInfoBean keeps whatever value the caller's
        // instance had, which is null for the instance built in buildSubmitBuyerInfo.
        submitSellerInfo.setBuyerInfo(buyerInfo);
        submitSellerInfo.setIdCardInfoBean(idCardInfoBean);
        return null;
    }
}
