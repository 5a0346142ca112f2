/*
 * Defines the contract between the buyer-info screen and its model. Model methods that return void
 * answer only through the paired success and fail callbacks on View, while initData hands back the
 * InfoItem rows for a CarInfo directly. buildSubmitBuyerInfo merges the buyer, ID card and company
 * beans with photo paths into a SubmitBuyerInfo, which is the type that submitBuyerInfo and
 * checkAndZip take.
 */
package com.quatator.usedcar.function.car.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.car.bean.InfoItem;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BuyerInfoFragmentPresenter {
    public interface View extends BaseRequestView {
        /**
         * Paired with Model.buildSubmitBuyerInfo; success carries the assembled SubmitBuyerInfo,
         * while the fail variant carries only a message string, not ResponseData.
         */
        void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo);

        void buildSubmitBuyerInfoFail(String errorMessage);

        void orcCompanySuccess(ResponseData t);

        void orcCompanyFail(ResponseData errorBean);

        void orcIdCardSuccess(ResponseData t);

        void orcIdCardFail(ResponseData errorBean);

        void submitBuyerInfoSuccess(ResponseData s);

        void submitBuyerInfoFail(ResponseData errorBean);

        void downIDCardSuccess(String filePath);

        void downIDCardFail(String errorMessage);

        void checkFaceSuccess(ResponseData t);

        void checkFaceFail(ResponseData errorBean);
    }

    public interface Model extends BaseModel<View> {
        List<InfoItem> initData(CarInfo carInfo);

        void orcCompany(String fileName, String imagePath);

        void orcIdCard(String fileName, String imagePath);

        void checkFace(String name, String idcard, String picBase64);

        void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CompanyInfoBean companyInfoBean, ArrayList<String> photoPathsArrList);

        /**
         * The outcome comes back as ResponseData through submitBuyerInfoSuccess or
         * submitBuyerInfoFail.
         */
        void submitBuyerInfo(SubmitBuyerInfo submitBuyerInfo, String carId);

        void checkAndZip(SubmitBuyerInfo submitBuyerInfo);

        void downIDCard(String urlBuyerId);
    }
}
