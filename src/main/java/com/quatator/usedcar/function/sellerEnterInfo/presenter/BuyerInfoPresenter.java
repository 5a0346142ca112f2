/*
 * Declares the buyer step: loading photo configuration for a SendCarInfo, checking the buyer's
 * phone against a trade id, fetching certificate types for a buyer name and phone, and saving the
 * SendCarInfo locally as JSON, with results reported through View callbacks.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakePictureType;

import java.util.ArrayList;

public class BuyerInfoPresenter {

    /**
     * Besides callbacks, this View declares getPhotoConfig and getCertificate with no arguments,
     * while the Model methods of the same names need a SendCarInfo or a buyer name and phone, so
     * the two sides are not interchangeable.
     */
    public interface View extends BaseRequestView {

        //获取配置信息失败，无法拍照
        void getPhotoConfigFail(ResponseData res);

        //============校验手机号码是否正确===========
        void checkBuyerTelSuccess(ResponseData responseData);

        void checkBuyerTelFail(ResponseData responseData);

        void onGetCertificateSuccess(ResponseData responseData);

        void onGetCertificateFail(ResponseData responseData);

        void gotoTakePictureActivity(ArrayList<TakePictureType> list, String type);

        void getPhotoConfigSuccess(ResponseData res);

        void getPhotoConfig();

        void getCertificate();

    }

    public interface Model extends BaseModel<View> {

        void getPhotoConfig(SendCarInfo info);

        void checkBuyerTel(String telephone, String tradeId);

        //保存本地信息
        void saveSendCarInfoToJson(SendCarInfo sendCarInfo);

        /**
         * 获取证件类型
         * @param buyer  买家姓名
         * @param phone 买家手机号
         */
        void getCertificate(String buyer, String phone);
    }
}
