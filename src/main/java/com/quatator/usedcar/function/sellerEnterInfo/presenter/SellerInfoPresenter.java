/*
 * Declares the seller-information step: binding a Bluetooth device, requesting and verifying an
 * SMS code, fetching a key, comparing a face photo with a name and card number, checking whether a
 * car may be sold, and checking the phone numbers of the seller, entrusted agent, broker, holder
 * and depositary. Model declares the requests and View the result callbacks, mostly in success and
 * failure pairs carrying ResponseData; the Bluetooth pair instead passes a BluetoothInfo or an
 * error string.
 */
package com.quatator.usedcar.function.sellerEnterInfo.presenter;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.uilib.mvpbase.BaseModel;

import com.quatator.usedcar.check.base.presenter.CheckIDCardBasePresenter;
import com.quatator.usedcar.device.bean.BluetoothInfo;

public class SellerInfoPresenter {

    /**
     * View extends CheckIDCardBasePresenter.View, so implementers also owe that interface's
     * methods; getVerify and verify are declared on the View side as well as the Model side.
     */
    public interface View extends CheckIDCardBasePresenter.View {
        //绑定蓝牙设备成功
        void bindSuccess(BluetoothInfo bluetoothInfo);
        //绑定蓝牙设备失败
        void bindFail(String errorInfo);
        //获取验证码成功
        void onGetCodeSuccess(ResponseData responseData);
        //获取验证码失败
        void onGetCodeFail(ResponseData responseData);
        //校验验证码成功
        void onVerifySuccess(ResponseData responseData);
        //校验验证码失败
        void onVerifyFail(ResponseData responseData);
        //获取秘钥成功
        void getBKeySuccess(ResponseData responseData);
        //获取秘钥失败
        void getBKeyFail(ResponseData responseData);
        //无人脸
        void checkFaceSuccess(ResponseData responseData);
        //有人脸
        void checkFaceFail(ResponseData responseData);
        //车辆是否允许出卖校验成功
        void checkCarNumOnServeSuccess(ResponseData responseData);
        //车辆是否允许出卖校验失败
        void checkCarNumOnServeFail(ResponseData responseData);
        //卖人手机号校验成功,可以使用
        void checkSellerTelSuccess(ResponseData responseData);
        //卖人手机号校验失败,不可以使用
        void checkSellerTelFail(ResponseData responseData);
        //代理人手机号校验成功
        void checkEntrustAgencyTelSuccess(ResponseData responseData);
        //代理人手机号校验失败
        void checkEntrustAgencyTelFail(ResponseData responseData);
        //经纪人手机号校验成功
        void checkAgencyTelSuccess(ResponseData responseData);
        //经纪人手机号校验失败
        void checkAgencyTelFail(ResponseData responseData);
        //代持人手机号校验成功
        void checkKeepOnRecordSellerTelSuccess(ResponseData responseData);
        //代持人手机号校验失败
        void checkKeepOnRecordSellerTelFail(ResponseData responseData);
        //校验卖家寄存处成功
        void checkSellerDepositaryTelSuccess(ResponseData responseData);
        //校验卖家寄存处失败
        void checkSellerDepositaryTelFail(ResponseData responseData);
        //获取手机验证码,
        void getVerify(String codeNo);

        /**
         * Takes a user id and code, matching Model.verify rather than a phone number.
         */
        void verify(String userId,String code);
    }

    /**
     * Parameter order differs between the phone checks: checkEntrustAgencyTel and checkAgencyTel
     * take the phone first, checkKeepOnRecordSellerTel takes the name first, and swapped String
     * arguments still compile.
     */
    public interface Model extends BaseModel<View> {
        void getBKey();

        /**
         * Takes a phone, while the View's getVerify takes a code number, so the two same-named
         * methods carry different values.
         */
        void getVerify(String phone);

        //检测蓝牙是否有效
        void checkDeviceValid(BluetoothInfo info);

        //检测车辆是否已经参与竞拍
        void checkCarNumOnServe(String carNum);

        //校验卖家手机号
        void checkSellerTel(String sellerTel);

        /**
         * @param entrustAgencyName  代理人姓名
         * @param entrustAgencyTel   代理人电话
         */
        void checkEntrustAgencyTel(String entrustAgencyTel, String entrustAgencyName);

        /**
         * @param agencyName   经纪人姓名
         * @param agencyTel    经纪人电话
         */
        void checkAgencyTel(String agencyTel,String agencyName);

        /**
         * 验证代持人手机号
         * @param name  代持人姓名
         * @param phone 代持人电话
         */
        void checkKeepOnRecordSellerTel(String name, String phone);

        /**
         * 验证寄存处手机号
         *
         * @param depositarytel  寄存处电话
         */
        void checkSellerDepositaryTel(String depositarytel);

        /**
         * @param realName 用户真实姓名
         * @param cardNo   用户身份证号
         * @param shelfImg 人脸照片
         *                 验证人脸
         */
        void checkFace(String realName, String cardNo, String shelfImg);

        //校验验证码
        void verify(String userId, String code);
    }
}
