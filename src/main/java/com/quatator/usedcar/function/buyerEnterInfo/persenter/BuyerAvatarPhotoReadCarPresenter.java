/*
 * Declares the Model and View contract for a buyer step that builds, verifies and submits buyer
 * details with photo and face checks. Model lists the requests: building a SubmitBuyerInfo from
 * buyer, ID card and car data, getBKey, submitting with a bKey string, ID card verification, two
 * face checks, checkAndZip, and four picture-path checks. View pairs six of these requests with a
 * Success and a Fail method. checkAndZip has no callback here, and the four path checks return a
 * boolean directly. View extends CheckIDCardBasePresenter.View, so an implementation must also
 * meet that contract.
 */
package com.quatator.usedcar.function.buyerEnterInfo.persenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.usedcar.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.usedcar.function.buyerEnterInfo.bean.BuyerInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.home.bean.CarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;

public class BuyerAvatarPhotoReadCarPresenter {
    public interface Model extends BaseModel<BuyerAvatarPhotoReadCarPresenter.View> {

        void buildSubmitBuyerInfo(BuyerInfo buyerInfo, IDCardInfoBean idCardInfoBean, CarInfo mCarInfo);

        void getBKey();

        void submitBuyerInfo(SubmitBuyerInfo submitBuyerInfo, String bKey);

        void verifyIdCard(String name, String idcard, String key);

        void checkFace(String name, String idNum, String path);

        void checkAvatarFace(String name, String idNum, String path);

        void checkAndZip(SubmitBuyerInfo submitBuyerInfo);

        boolean isExistBuyerCertfrontPicturePath();

        boolean isExistBuyerCertbackPicturePath();

        boolean isExistBuyerPhotoPicturePath();

        boolean isExistLetterOfCommitmentPicturePath();
    }

    public interface View extends CheckIDCardBasePresenter.View {

        void getBKeyFail(ResponseData responseData);

        void getBKeySuccess(ResponseData responseData);

        void submitBuyerInfoFail(ResponseData responseData);

        void submitBuyerInfoSuccess(ResponseData responseData);

        void buildSubmitBuyerInfoFail(String msg);

        /**
         * Unlike the other callbacks, build results arrive as a SubmitBuyerInfo or as a plain
         * message string rather than as ResponseData.
         */
        void buildSubmitBuyerInfoSuccess(SubmitBuyerInfo submitBuyerInfo);

        void verifyIdCardFail(ResponseData responseData);

        void verifyIdCardSuccess(ResponseData responseData);

        void checkFaceFail(ResponseData responseData);

        void checkFaceSuccess(ResponseData responseData);

        void checkAvatarFaceFail(ResponseData responseData);

        void checkAvatarFaceSuccess(ResponseData responseData);
    }
}
