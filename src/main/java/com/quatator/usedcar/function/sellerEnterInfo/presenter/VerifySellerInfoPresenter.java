package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;
import cn.almevik.uilib.mvpbase.BaseRequestView;

import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;

/**
 * 提交签名信息（基本信息，身份证信息，行驶证信息等~~~）
 */

public class VerifySellerInfoPresenter {
    public interface View extends BaseRequestView {
        //提交签名成功
        void submitSellerInfoSuccess(ResponseData res);

        //提交签名失败
        void submitSellerInfoFail(ResponseData res);
    }


    /**
     * md5Sign takes the basic info as a String, not the SubmitSellerInfo object the other methods
     * take. submitSellerInfo and submitSellerInfoWeixin share one signature and one Success/Fail
     * pair on View.
     */
    public interface Model extends BaseModel<View> {
        /**
         * 授权登录压缩数据
         * @param submitSellerInfo  基本信息
         */
        void checkAndZip(SubmitSellerInfo submitSellerInfo);
        //微信授权信息提交
        void submitSellerInfoWeixin(SubmitSellerInfo submitSellerInfo, String sellerPayInfo, String signInfo) ;

        /**
         * 代扣基本信息提交
         * @param submitSellerInfo  基本信息
         * @param sellerPayInfo  代扣信息
         * @param signInfo  签名
         */
        void submitSellerInfo(SubmitSellerInfo submitSellerInfo, String sellerPayInfo, String signInfo);

        /**
         * 代扣基本信息 生成签名  防篡改~
         * @param submitSellerInfo  基本信息
         */
        void md5Sign(String submitSellerInfo);
    }
}
