/*
 * Defines the contract between the seller-info screen and its model, shaped like the buyer
 * contract but with extra register, driving-licence and video steps. Model methods that return
 * void answer only through paired success and fail callbacks on View; initData returns the
 * InfoItem rows for a CarInfo directly. buildSubmitSellerInfo merges the seller, ID card, driving
 * licence and company beans with photo paths into a SubmitSellerInfo, the type that
 * submitSellerInfo and checkAndZip take.
 */
package com.quatator.usedcar.function.car.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;

import java.util.ArrayList;
import java.util.List;

public class SellerInfoFragmentPresenter {
    public interface View extends BaseRequestView {

        void buildSubmitSellerInfoSuccess(SubmitSellerInfo submitSellerInfo);

        void buildSubmitSellerInfoFail(String errorMessage);

        void orcRegisterSuccess(ResponseData t);

        void orcRegisterFail(ResponseData errorBean);

        void orcCompanySuccess(ResponseData t);

        void orcCompanyFail(ResponseData errorBean);

        void orcDrivingSuccess(ResponseData t);

        void orcDrivingFail(ResponseData errorBean);

        void orcIdCardSuccess(ResponseData t);

        void orcIdCardFail(ResponseData errorBean);

        void submitSellerInfoSuccess(ResponseData s);

        void submitSellerInfoFail(ResponseData errorBean);

        /**
         * The two download callbacks report a file path string on success and a plain message on
         * failure, unlike the other callbacks, which pass ResponseData.
         */
        void downIDCardSuccess(String filePath);

        void downIDCardFail(String errorMessage);

        void checkFaceSuccess(ResponseData t);

        void checkFaceFail(ResponseData errorBean);

        void downVideoSuccess(String filePath);

        void downVideoFail(String errorMessage);
    }

    public interface Model extends BaseModel<View> {
        List<InfoItem> initData(CarInfo carInfo);

        void orcRegister(String fileName, String imagePath);

        void orcCompany(String fileName, String imagePath);

        void orcDrivingLicence(String fileName, String imagePath);

        void orcIdCard(String fileName, String imagePath);

        /**
         * Unlike the buyer submit, this also takes a videoPath next to the SubmitSellerInfo and
         * carId; the result returns through submitSellerInfoSuccess or submitSellerInfoFail.
         */
        void submitSellerInfo(SubmitSellerInfo submitSellerInfo, String videoPath, String carId);

        void checkFace(String name, String idcard, String picBase64);

        void buildSubmitSellerInfo(SellerInfo sellerInfo, IDCardInfoBean IDCardInfoBean, DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean, ArrayList<String> photoPathsArrList);

        /**
         * Both downloads are keyed by a VIN string, whereas the buyer contract's downIDCard takes
         * a URL-named argument.
         */
        void downIDCard(String vinNumber);

        void downVideo(String vinNumber);

        void checkAndZip(SubmitSellerInfo submitSellerInfo);
    }
}
