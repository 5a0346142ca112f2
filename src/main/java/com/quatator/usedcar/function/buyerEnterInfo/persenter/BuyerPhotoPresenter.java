/*
 * Declares the contract for the buyer photo step. It covers downloading the ID card front and back
 * images to named files, running orcIdCard or orcCompany on an image path, and building a
 * SubmitBuyerInfo from buyer, ID card, company and car data. View holds a Success and Fail pair
 * for each of the five requests.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

public class BuyerPhotoPresenter {
    public interface Model extends BaseModel<BuyerPhotoPresenter.View> {

        void downIDCardFront(String idCardFrontUrl, String fileName);

        void downIDCardBack(String idCardBackUrl, String fileName);

        /**
         * Unlike the build in BuyerAvatarPhotoReadCarPresenter, this one also takes a
         * CompanyInfoBean.
         */
        void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean,
                                  CompanyInfoBean companyInfoBean, CarInfo mCarInfo);

        void orcIdCard(String imagePath, String fileName);

        void orcCompany(String imagePath, String fileName);
    }

    public interface View extends BaseRequestView {

        /**
         * Download callbacks report plain strings, while orcIdCard and orcCompany report
         * ResponseData.
         */
        void downIDCardFrontSuccess(String result);

        void downIDCardFrontFail(String msg);

        void downIDCardBackSuccess(String result);

        void downIDCardBackFail(String msg);

        void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo);

        void buildSubmitBuyerInfoFail(String msg);

        void orcIdCardSuccess(ResponseData responseData);

        void orcIdCardFail(ResponseData responseData);

        void orcCompanySuccess(ResponseData responseData);

        void orcCompanyFail(ResponseData responseData);
    }
}
