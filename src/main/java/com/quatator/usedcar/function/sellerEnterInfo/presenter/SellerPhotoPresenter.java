/*
 * Declares the seller photo step: downloading ID card front and back images to a path, OCR on ID
 * card, driving licence, company and registration images under a business number, a face check,
 * and assembling a SubmitSellerInfo from seller, ID card, licence and company beans. Assembly
 * success hands the built SubmitSellerInfo to View and failure gives an error string; download
 * callbacks get a path, and OCR and face results arrive as ResponseData.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.sellerEnterInfo.bean.CompanyInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.DrivingLicenseInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.IDCardInfoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;

public class SellerPhotoPresenter {

    /**
     * Each OCR document type has its own callback pair, so handlers tell ID card, licence, company
     * and register results apart by method, not by the ResponseData.
     */
    public interface View extends BaseRequestView {

        /**
         * Download results carry only a path string instead of ResponseData, so a failed download
         * reports no server response through this pair.
         */
        void downIDCardFrontSuccess(String path);    //身份证正面ocr识别下载图片成功

        void downIDCardFrontFail(String path);  //身份证正面ocr识别下载图片失败

        void downIDCardBackSuccess(String path);    //身份证反面ocr识别下载图片成功

        void downIDCardBackFail(String path);    //身份证反面ocr识别下载图片失败

        //身份证OCR识别成功
        void orcIdCardSuccess(ResponseData responseData);

        //身份证OCR识别失败
        void orcIdCardFail(ResponseData responseData);

        //行驶证OCR识别成功
        void orcDrivingSuccess(ResponseData responseData);

        //行驶证OCR识别失败
        void orcDrivingFail(ResponseData ResponseData);

        //组装提交的卖人信息成功
        void buildSubmitSellerInfoSuccess(SubmitSellerInfo submitSellerInfo);

        //组装提交的卖人信息失败
        void buildSubmitSellerInfoFail(String error);

        //无人脸
        void checkFaceSuccess(ResponseData responseData);

        //有人脸
        void checkFaceFail(ResponseData responseData);

        //公司营业OCR识别成功
        void orcCompanySuccess(ResponseData responseData);
        //公司营业OCR识别识别失败
        void orcCompanyFail(ResponseData responseData);


        //登记文件OCR识别成功
        void orcRegisterSuccess(ResponseData responseData);

        //登记文件OCR识别失败
        void orcRegisterFail(ResponseData responseData);
    }

    /**
     * buildSubmitSellerInfo needs an IDCardInfoBean while buildSubmitSellerInfoWeixin omits it, so
     * only the first takes ID card data.
     */
    public interface Model extends BaseModel<View> {

        /**
         * The final modifier on interface parameters has no effect on implementers, which may
         * declare them non-final.
         */
        void downIDCardFront(String url, final String path);    //下载身份证正面图片

        void downIDCardBack(String url, final String path);    //下载身份证反面图片

        //ocr识别订单身份证正面
        void orcIdCard(String bizNo, String idCardFront);

        //ocr识别订单行驶证正面
        void orcDrivingLicence(String bizNo, String drivingLicenceFront);

        /**
         * 组装提交的卖人信息
         *
         * @param sellerInfo
         * @param idCardInfoBean
         * @param drivingLicenseInfoBean
         * @param companyInfoBean
         */
        void buildSubmitSellerInfo(SellerInfo sellerInfo, IDCardInfoBean idCardInfoBean,
                                   DrivingLicenseInfoBean drivingLicenseInfoBean, CompanyInfoBean companyInfoBean);

        /**
         * 市场车组装卖人信息
         * @param sellerInfo  卖人信息
         * @param drivingLicenseInfoBean 行驶证信息
         * @param companyInfoBean 公司信息
         */
        void buildSubmitSellerInfoWeixin(SellerInfo sellerInfo, DrivingLicenseInfoBean drivingLicenseInfoBean,
                                        CompanyInfoBean companyInfoBean);
        //ocr识别订单公司证件
        void orcCompany(String bizNo, String selectOCRImagePath) ;
        //ocr识别读取文件
        void orcRegister(String bizNo, String selectOCRImagePath);

        /**
         * 验证人脸
         * @param name 用户真实姓名
         * @param id 用户身份证号
         * @param base64Image 人脸图片
         */
        void checkFace(String name, String id, String base64Image);
    }
}
