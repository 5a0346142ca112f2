/*
 * Connects the seller photo screen to the backend. OCR and face-check requests go out through
 * ApiManager, and each response is routed to the view's success or fail callback. ID-card photos
 * are downloaded to local files, and the photos already on disk are checked before a
 * SubmitSellerInfo is assembled. Every view call goes through mView and is dropped when mView is
 * null, so a detached view gets nothing. Downloads write on a DefaultThreadPools worker and report
 * back through UIThread. The two build methods differ in which photos they demand, with market
 * settings from MarketInfoManager deciding several requirements.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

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
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.common.model.GetBaseModel;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SellerPhotoPresenter;

import java.io.File;
import java.io.InputStream;

public class SellerPhotoModel extends GetBaseModel<SellerPhotoPresenter.View> implements SellerPhotoPresenter.Model {

    /**
     * Public and mutable, so it is set from outside. When true, checkInfoAndBuildSubmitSellerInfo
     * skips its four ID-card photo checks at the start, for every seller type. It does not affect
     * the later consignor checks or any check in the Weixin variant.
     */
    public boolean isRecordMan = false;

    /**
     * Sends the image and side as an ORCIdCardRequest. The callback picks success or fail from
     * isOperationSuccessful alone. A reply that arrives while mView is null is discarded without
     * any view call.
     */
    @Override
    public void orcIdCard(String image, String side) {
        ApiManager.get().ORCIdCard(new ORCIdCardRequest(image, side), new HttpCallback(){
            @Override
            public void execute(ResponseData responseData) {
                if(mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.orcIdCardSuccess(responseData);
                    } else {
                        mView.orcIdCardFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Same request-and-route pattern as orcIdCard, using the registration request and the matching
     * pair of view callbacks.
     */
    @Override
    public void orcRegister(String image, String side) {
        ApiManager.get().ORCRegister(new ORCRegisterRequest(image, side), new HttpCallback(){
            @Override
            public void execute(ResponseData responseData) {
                if(mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.orcRegisterSuccess(responseData);
                    } else {
                        mView.orcRegisterFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Same request-and-route pattern as orcIdCard, using the driving-licence request and the
     * orcDriving view callbacks.
     */
    @Override
    public void orcDrivingLicence(String image, String side) {
        ApiManager.get().ORCDrivingLicense(new ORCDrivingLicenseRequest(image, side), new HttpCallback(){
            @Override
            public void execute(ResponseData responseData) {
                if(mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.orcDrivingSuccess(responseData);
                    } else {
                        mView.orcDrivingFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Same request-and-route pattern as orcIdCard, using the company request and the matching pair
     * of view callbacks.
     */
    @Override
    public void orcCompany(String image, String side) {
        ApiManager.get().ORCCompany(new ORCCompanyRequest(image, side), new HttpCallback(){
            @Override
            public void execute(ResponseData responseData) {
                if(mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.orcCompanySuccess(responseData);
                    } else {
                        mView.orcCompanyFail(responseData);
                    }
                }
            }
        });
    }
    @Override
    public void downIDCardFront(String photoId, final String fileName) {
        // The download reaches this model only through onDownload. The progress and execute bodies
        // are empty, so no progress is shown and execute never produces a view call for this
        // request.
        ApiManager.get().downPhoto(new DownPhotoRequest(photoId), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long l, long l1, boolean b) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {
                // Writing the stream to disk is file I/O, so it runs on the shared pool rather
                // than the callback's thread. Each outcome is then handed to the view only through
                // UIThread.run.
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success is judged by the write itself. A failed write removes whatever
                        // is left at that path.
                        if (FileUtils.writeToFile(getSellerPictureFile(fileName), inputStream, false)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.downIDCardFrontSuccess(getSellerPictureFile(fileName));
                                    }
                                }
                            });
                        } else {
                            new File(getSellerPictureFile(fileName)).delete();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        // Every write failure, whatever its cause, is reported
                                        // with this same fixed message, so the view cannot tell
                                        // failure causes apart.
                                        mView.downIDCardFrontFail("网络出现错误");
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

    /**
     * Works the same way as downIDCardFront and differs only in the view callbacks it reaches. A
     * failed write likewise deletes the file at that path before reporting.
     */
    @Override
    public void downIDCardBack(String photoId, final String fileName) {
        ApiManager.get().downPhoto(new DownPhotoRequest(photoId), new DownloadHttpCallback() {
            @Override
            public void onDownloadProgress(long l, long l1, boolean b) {

            }

            @Override
            public void onDownload(final InputStream inputStream) {
                DefaultThreadPools.get().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FileUtils.writeToFile(getSellerPictureFile(fileName), inputStream, false)) {
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.downIDCardBackSuccess(getSellerPictureFile(fileName));
                                    }
                                }
                            });
                        } else {
                            new File(getSellerPictureFile(fileName)).delete();
                            UIThread.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(mView != null) {
                                        mView.downIDCardBackFail("网络出现错误");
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

    /**
     * Validation and assembly happen in one helper call. The helper fills submitSellerInfo and
     * returns null only when every check passes. Otherwise it returns the first failing message,
     * and the fresh object is discarded.
     */
    @Override
    public void buildSubmitSellerInfo(SellerInfo sellerInfo, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean) {
    	SubmitSellerInfo submitSellerInfo = new SubmitSellerInfo();
    	String errorMsg = checkInfoAndBuildSubmitSellerInfo(submitSellerInfo, sellerInfo, idCardInfoBean, drivingLicenseInfoBean, companyInfoBean);
    	if(errorMsg == null) {
    		if(mView != null) {
    			mView.buildSubmitSellerInfoSuccess(submitSellerInfo);
    		}
    	} else {
    		if(mView != null) {
    			mView.buildSubmitSellerInfoFail(errorMsg);
    		}
    	}
    }

    /**
     * Same flow as buildSubmitSellerInfo, but it takes no ID-card bean and uses the Weixin rule
     * set. The object it reports therefore never has setIdCardInfoBean called on it.
     */
    @Override
    public void buildSubmitSellerInfoWeixin(SellerInfo sellerInfo, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean) {
    	SubmitSellerInfo submitSellerInfo = new SubmitSellerInfo();
    	String errorMsg = checkInfoAndBuildSubmitSellerInfoWeixin(submitSellerInfo, sellerInfo, drivingLicenseInfoBean, companyInfoBean);
    	if(errorMsg == null) {
    		if(mView != null) {
    			mView.buildSubmitSellerInfoSuccess(submitSellerInfo);
    		}
    	} else {
    		if(mView != null) {
    			mView.buildSubmitSellerInfoFail(errorMsg);
    		}
    	}
    }

    /**
     * Passes both file arguments and the ID number in one CheckFaceRequest. The response is routed
     * to checkFaceSuccess or checkFaceFail exactly like the OCR calls.
     */
    @Override
    public void checkFace(String fileA, String fileB, String idCardNum){
        ApiManager.get().checkFace(new CheckFaceRequest(fileA, fileB, idCardNum), new HttpCallback() {
            @Override
            public void execute(ResponseData responseData) {
                if(mView != null) {
                    if (responseData.isOperationSuccessful()) {
                        mView.checkFaceSuccess(responseData);
                    } else {
                        mView.checkFaceFail(responseData);
                    }
                }
            }
        });
    }

    /**
     * Checks run top to bottom and return at the first missing file. Reordering them changes which
     * message the user sees when several photos are absent. Each check only tests that a file
     * exists through FileUtils.checkExist. The bean arguments are not checked at all and are
     * stored exactly as given.
     */
    private String checkInfoAndBuildSubmitSellerInfo(SubmitSellerInfo submitSellerInfo, SellerInfo sellerInfo, IDCardInfoBean idCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean) {
    	if(sellerInfo == null) {
    		return "卖方信息不能为空";
    	}

    	// getSellerType() is dereferenced with equals, so a non-null seller type is a
    	// precondition. Type "01" needs the seller's own ID pair. Every other type, "02" included,
    	// needs the consignor's ID pair instead. Both pairs are skipped when isRecordMan is true.
    	if(sellerInfo.getSellerType().equals("01")) {
    		if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("卖方身份证正面"))) {
    			return "卖方身份证正面照片文件不存在";
    		}
    		if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("卖方身份证反面"))) {
    			return "卖方身份证反面照片文件不存在";
    		}
    	} else {
    		if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证正面"))) {
    			return "卖方委托人身份证正面照片文件不存在";
    		}
    		if (!isRecordMan && !FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证反面"))) {
    			return "卖方委托人身份证反面照片文件不存在";
    		}
    	}
    	// Type "02" also needs these two company documents. The literal-first equals means a null
    	// type would not fail here, but it would already have failed above.
    	if("02".equals(sellerInfo.getSellerType())){
            if (!FileUtils.checkExist(getSellerPictureFile("卖方组织机构代码证正本"))) {
                return "卖方组织机构代码证正本照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方单位委托书"))) {
                return "卖方单位委托书照片文件不存在";
            }
        }
    	
    	// Market flags count as enabled only when they equal "1". Putting the literal first makes
    	// a null flag count as disabled instead of throwing.
    	if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsCarBill())) {
	    	if(!FileUtils.checkExist(getSellerPictureFile("购置税发票"))) {
				return "购置税发票照片文件不存在";
			}
			if(!FileUtils.checkExist(getSellerPictureFile("行驶证车辆照片"))) {
				return "行驶证车辆照片照片文件不存在";
			}
    	}

        // This photo is required only when both conditions hold: the bill flag is "1" and the
        // seller type is "02".
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsBill())
                && sellerInfo.getSellerType().equals("02") && !FileUtils.checkExist(getSellerPictureFile("卖方增值税发票-1"))) {
            return "卖方增值税发票-1照片文件不存在";
        }

        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsConfirmPhoto()) && !FileUtils.checkExist(getSellerPictureFile("手持意愿书"))) {
            return "手持意愿书照片文件不存在";
        }

        // A type "01" seller who entered a consignor phone number must also supply the consignor's
        // ID pair and authorisation photo, and these checks ignore isRecordMan. Example: type
        // "01", isRecordMan true, phone set, consignor front missing. The ID checks above are
        // skipped, and this block returns the consignor-front message.
        if(sellerInfo.getSellerType().equals("01") && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证正面"))) {
                return "卖方委托人身份证正面照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证反面"))) {
                return "卖方委托人身份证反面照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托书"))) {
                return "卖方委托书照片文件不存在";
            }
        }
        if(sellerInfo.getSellerType().equals("02")){
            if (!FileUtils.checkExist(getSellerPictureFile("卖方单位委托书"))) {
                return "卖方单位委托书照片文件不存在";
            }
        }
        // Market codes "0002" and "1002" add one more required photo. The code is fetched from
        // MarketInfoManager again for each comparison.
        if("0002".equals(MarketInfoManager.get().getMarketInfo().getCode()) || "1002".equals(MarketInfoManager.get().getMarketInfo().getCode())){
            if(!FileUtils.checkExist(getSellerPictureFile("二手车买卖合同"))){
                return "二手车买卖合同照片文件不存在";
            }
        }
    	if("1".equals(MarketInfoManager.get().getMarketInfo().getIsSellerConfirm())) {
			if(!FileUtils.checkExist(getSellerPictureFile("卖方承诺书"))) {
				return "卖方承诺书照片文件不存在";
			}
    	}
    	// getPrefix() must be non-null. Under this prefix the two vehicle documents are
    	// alternatives, and the check fails only if neither pair is complete. Example: licence
    	// front present, back missing, both registration pages present. The first group is false
    	// and the second true, so the check passes.
    	if(MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")){
    	    if(!(FileUtils.checkExist(getSellerPictureFile("卖方行驶证正本")) && FileUtils.checkExist(getSellerPictureFile("卖方行驶证副本"))) &&
                    !(FileUtils.checkExist(getSellerPictureFile("卖方登记证书第一页")) && FileUtils.checkExist(getSellerPictureFile("卖方登记证书第二页")))){

                return "至少拍摄一种车辆证件";
            }
        }else {
            if(!FileUtils.checkExist(getSellerPictureFile("卖方行驶证正本"))) {
                return "卖方行驶证正本照片文件不存在";
            }
            if(!FileUtils.checkExist(getSellerPictureFile("卖方行驶证副本"))) {
                return "卖方行驶证副本照片文件不存在";
            }
            if(!FileUtils.checkExist(getSellerPictureFile("卖方登记证书第一页"))) {
                return "卖方登记证书第一页照片文件不存在";
            }
            if(!FileUtils.checkExist(getSellerPictureFile("卖方登记证书第二页"))) {
                return "卖方登记证书第二页照片文件不存在";
            }
        }

		// Reached only when every check above passed. The caller treats the null return as success
		// and reports this filled object.
		submitSellerInfo.setSellerInfo(sellerInfo);
		submitSellerInfo.setIdCardInfoBean(idCardInfoBean);
		submitSellerInfo.setDrivingLicenseInfoBean(drivingLicenseInfoBean);
		submitSellerInfo.setCompanyInfoBean(companyInfoBean);
		return null;
    }

    /**
     * Unlike the other helper, it never checks the seller's own ID photos, and isRecordMan plays
     * no part. The consignor ID photos are required only for type "01" with a consignor phone
     * number. Type "02" needs only the company documents.
     */
    private String checkInfoAndBuildSubmitSellerInfoWeixin(SubmitSellerInfo submitSellerInfo, SellerInfo sellerInfo, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean) {
    	if(sellerInfo == null) {
    		return "卖方信息不能为空";
    	}

        if ("02".equals(sellerInfo.getSellerType())){
            if (!FileUtils.checkExist(getSellerPictureFile("卖方组织机构代码证正本"))) {
                return "卖方组织机构代码证正本照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方单位委托书"))) {
                return "卖方单位委托书照片文件不存在";
            }
        }
        
        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsCarBill())) {
	    	if(!FileUtils.checkExist(getSellerPictureFile("购置税发票"))) {
				return "购置税发票照片文件不存在";
			}
			if(!FileUtils.checkExist(getSellerPictureFile("行驶证车辆照片"))) {
				return "行驶证车辆照片照片文件不存在";
			}
    	}

        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsBill()) && sellerInfo.getSellerType().equals("02") && !FileUtils.checkExist(getSellerPictureFile("卖方增值税发票-1"))) {
            return "卖方增值税发票-1照片文件不存在";
        }

        if ("1".equals(MarketInfoManager.get().getMarketInfo().getIsConfirmPhoto()) && !FileUtils.checkExist(getSellerPictureFile("手持意愿书"))) {
            return "手持意愿书照片文件不存在";
        }

        if(sellerInfo.getSellerType().equals("01") && !StringUtils.isNullOrEmpty(sellerInfo.getConsignorPhoneNumber())) {
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证正面"))) {
                return "卖方委托人身份证正面照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托人身份证反面"))) {
                return "卖方委托人身份证反面照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方委托书"))) {
                return "卖方委托书照片文件不存在";
            }
        }
        if(sellerInfo.getSellerType().equals("02")){
            if (!FileUtils.checkExist(getSellerPictureFile("卖方单位委托书"))) {
                return "卖方单位委托书照片文件不存在";
            }
        }
        String code = MarketInfoManager.get().getMarketInfo().getCode();
        if("0002".equals(code) || "1002".equals(code) ){
            if(!FileUtils.checkExist(getSellerPictureFile("二手车买卖合同"))){
                return "二手车买卖合同照片文件不存在";
            }
        }
    	if("1".equals(MarketInfoManager.get().getMarketInfo().getIsSellerConfirm())){
    	}
    	// These three market codes take precedence over the prefix rule. They need the licence
    	// front, licence back and vehicle photo, and they never look at the registration pages. On
    	// success they fill the submission and return immediately.
    	if(code.equals("0011")||code.equals("1011")||code.equals("2020")){
            if(!FileUtils.checkExist(getSellerPictureFile("卖方行驶证正本")) || !FileUtils.checkExist(getSellerPictureFile("卖方行驶证副本")) ||
                    !FileUtils.checkExist(getSellerPictureFile("行驶证车辆照片"))){
                return "行驶证和车辆照片为必拍项";
            }else {
                submitSellerInfo.setSellerInfo(sellerInfo);
                submitSellerInfo.setDrivingLicenseInfoBean(drivingLicenseInfoBean);
                submitSellerInfo.setCompanyInfoBean(companyInfoBean);
                return null;
            }
        } else if(MarketInfoManager.get().getMarketInfo().getPrefix().equals("鄂A")){
            if(!(FileUtils.checkExist(getSellerPictureFile("卖方行驶证正本")) && FileUtils.checkExist(getSellerPictureFile("卖方行驶证副本")) &&
                            FileUtils.checkExist(getSellerPictureFile("行驶证车辆照片"))) &&
                    !(FileUtils.checkExist(getSellerPictureFile("卖方登记证书第一页")) && FileUtils.checkExist(getSellerPictureFile("卖方登记证书第二页")))){

                return "至少拍摄一种车辆证件";
            }
        } else {
            // In the default branch all five photos are required one by one, in this order.
            if (!FileUtils.checkExist(getSellerPictureFile("卖方行驶证正本"))) {
                return "卖方行驶证正本照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方行驶证副本"))) {
                return "卖方行驶证副本照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("行驶证车辆照片"))) {
                return "车辆外饰照片照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方登记证书第一页"))) {
                return "卖方登记证书第一页照片文件不存在";
            }
            if (!FileUtils.checkExist(getSellerPictureFile("卖方登记证书第二页"))) {
                return "卖方登记证书第二页照片文件不存在";
            }
        }

    	// Reached from the prefix branch and the default branch. The early-return branch above
    	// sets the same three fields on its own.
    	submitSellerInfo.setSellerInfo(sellerInfo);
    	submitSellerInfo.setDrivingLicenseInfoBean(drivingLicenseInfoBean);
		submitSellerInfo.setCompanyInfoBean(companyInfoBean);
		return null;
    }
}
