/*
 * Runs the server checks behind the seller entry form: broker, agent and owner phone numbers,
 * plates in service, SMS codes, face matching, Bluetooth device binding and fetching a bkey. Each
 * method sends one asynchronous request through ApiManager and maps the reply to a pair of view
 * callbacks. Most choose the callback by the response's operation flag alone, but SMS verification
 * and device binding also read a code inside the response body. Callbacks are dropped whenever
 * mView is null, so a detached view never gets late replies.
 */
package com.quatator.usedcar.function.sellerEnterInfo.model;

import cn.almevik.javasupport.http.datamodel.response.ResponseData;
import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.api.ApiManager;
import com.quatator.usedcar.api.datamodel.request.CheckAgencyTelRequest;
import com.quatator.usedcar.api.datamodel.request.CheckCarNumOnServeRequest;
import com.quatator.usedcar.api.datamodel.request.CheckDeviceRequest;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.CheckSellerTelRequest;
import com.quatator.usedcar.api.datamodel.request.GetBKeyRequest;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyRequest;
import com.quatator.usedcar.api.datamodel.response.CheckDeviceResponse;
import com.quatator.usedcar.api.datamodel.response.VerifySellerResponse;
import com.quatator.usedcar.check.base.model.AffirmCheckIDCardBaseModel;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.function.sellerEnterInfo.presenter.SellerInfoPresenter;

public class SellerInfoModel extends AffirmCheckIDCardBaseModel<SellerInfoPresenter.View> implements SellerInfoPresenter.Model {

    /**
     * 检验经纪人手机号是否存在
     *
     * @param tel
     */
    @Override
    public void checkSellerTel(String tel) {
        // The phone number is the only value sent, and the whole response is handed to the view on
        // either outcome.
        ApiManager.get().checkSellerTel(new CheckSellerTelRequest(tel), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkSellerTelSuccess(httpData);
                    } else {
                        mView.checkSellerTelFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 检验寄卖经纪人手机号是否存在
     *
     * @param tel
     */
    @Override
    public void checkSellerDepositaryTel(String tel) {
        // Sends the same request as checkSellerTel but reports to the depositary callbacks, so the
        // view can tell the two fields apart by which callback fires.
        ApiManager.get().checkSellerTel(new CheckSellerTelRequest(tel), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkSellerDepositaryTelSuccess(httpData);
                    } else {
                        mView.checkSellerDepositaryTelFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 查询车牌号是否在服务中
     *
     * @param carNum 车牌号
     */
    @Override
    public void checkCarNumOnServe(String carNum) {
        // The plate number alone forms the request, and the view reads the in-service state from
        // the response it receives.
        ApiManager.get().checkCarNumOnServe(new CheckCarNumOnServeRequest(carNum), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkCarNumOnServeSuccess(httpData);
                    } else {
                        mView.checkCarNumOnServeFail(httpData);
                    }
                }
            }
        });
    }

    /**
     * 检验代办人手机号是否存在
     *
     * @param agencyTel
     * @param agencyName
     */
    @Override
    public void checkAgencyTel(String agencyTel, String agencyName) {
        // Phone and name travel together in one request.
        ApiManager.get().checkAgencyTel(new CheckAgencyTelRequest(agencyTel, agencyName), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkAgencyTelSuccess(httpData);
                    } else {
                        mView.checkAgencyTelFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 检验代卖经纪人手机号
     *
     * @param agencyTel
     * @param agencyName
     */
    @Override
    public void checkEntrustAgencyTel(String agencyTel, String agencyName) {
        // Same request as checkAgencyTel; only the view callbacks differ, so the entrust field's
        // result is kept apart from the agency field's.
        ApiManager.get().checkAgencyTel(new CheckAgencyTelRequest(agencyTel, agencyName), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkEntrustAgencyTelSuccess(httpData);
                    } else {
                        mView.checkEntrustAgencyTelFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 获取短信验证码
     *
     * @param tel
     */
    @Override
    public void getVerify(String tel) {
        // The constant "seller" is passed with the number in the request.
        ApiManager.get().getVerifyCode(new GetVerifyCodeRequest(tel, "seller"), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                // Here the null check sits inside each branch, with the same effect as elsewhere:
                // no callback while the view is detached.
                if (httpData.isOperationSuccessful()) {
                    if (mView != null)
                        mView.onGetCodeSuccess(httpData);
                } else {
                    if (mView != null)
                        mView.onGetCodeFail(httpData);
                }
            }
        });
    }

    /**
     * 验证短信验证码
     *
     * @param tel
     * @param code
     */
    @Override
    public void verify(String tel, String code) {
        ApiManager.get().verifySellerCode(new VerifyRequest(tel, code), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {
                // Success needs two layers: the operation flag and a body code equal to "200".
                if (httpData.isOperationSuccessful()) {
                    if (mView != null) {
                        VerifySellerResponse.Result result = (VerifySellerResponse.Result) httpData.getBody();
                        // The isEmpty test guards the equals call. A code of "200" reaches
                        // onVerifySuccess, while "500" or an empty code falls to the failure
                        // branch.
                        if (!StringUtils.isEmpty(result.getCode()) && result.getCode().equals("200")) {
                            mView.onVerifySuccess(httpData);
                        } else {
                            // A new ResponseData with only the body's message set is built, so
                            // onVerifyFail receives the same type on both failure paths.
                            ResponseData verifyFailData = new ResponseData();
                            verifyFailData.setMessage(result.getMessage());
                            mView.onVerifyFail(verifyFailData);
                        }

                    }
                } else {
                    if (mView != null)
                        mView.onVerifyFail(httpData);
                }
            }
        });
    }


    /**
     * 校验代存车主手机号的方法
     *
     * @param keepOnRecordSellerTel
     * @param keepOnRecordSellerName
     */
    @Override
    public void checkKeepOnRecordSellerTel(String keepOnRecordSellerTel, String keepOnRecordSellerName) {
        // Reuses the agency phone request for the owner's number and name, and reports through
        // checkAgencyTelSuccess and checkAgencyTelFail, the same callbacks checkAgencyTel uses.
        ApiManager.get().checkAgencyTel(new CheckAgencyTelRequest(keepOnRecordSellerTel, keepOnRecordSellerName), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkAgencyTelSuccess(httpData);
                    } else {
                        mView.checkAgencyTelFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 人脸识别
     *
     * @param name
     * @param idCard
     * @param image
     */
    @Override
    public void checkFace(String name, String idCard, String image) {
        // Name, ID number and image are sent together, and the view gets the whole response on
        // either outcome.
        ApiManager.get().checkFace(new CheckFaceRequest(name, idCard, image), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.checkFaceSuccess(httpData);
                    } else {
                        mView.checkFaceFail(httpData);
                    }
                }
            }
        });
    }


    /**
     * 校验蓝牙设备信息
     *
     * @param bluetooth 蓝牙设备信息
     */
    @Override
    public void checkDeviceValid(final BluetoothInfo bluetooth) {
        // Only the MAC address goes to the server. The BluetoothInfo is final so the success
        // callback can hand it back to the view.
        ApiManager.get().checkDevice(new CheckDeviceRequest(bluetooth.getBluetoothMac()), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (httpData.isOperationSuccessful()) {
                    CheckDeviceResponse.CheckDeviceResponseData data = (CheckDeviceResponse.CheckDeviceResponseData) httpData.getBody();
                    // A body code of "200" means the device was bound; any other code fails with
                    // the body's message.
                    if (data.getCode().equals("200")) {
                        //绑定成功
                        if (mView != null) {
                            mView.bindSuccess(bluetooth);
                        }
                    } else {
                        if (mView != null) {
                            mView.bindFail(data.getMessage());
                        }
                    }
                } else {
                    if (mView != null) {
                        // On an operation failure, the message comes from the response itself
                        // rather than from the body.
                        mView.bindFail(httpData.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 调用B接口获取bkey
     */
    @Override
    public void getBKey() {
        // The request takes no arguments, and the reply is passed on whole.
        ApiManager.get().getBKey(new GetBKeyRequest(), new HttpCallback() {
            @Override
            public void execute(final ResponseData httpData) {

                if (mView != null) {
                    if (httpData.isOperationSuccessful()) {
                        mView.getBKeySuccess(httpData);
                    } else {
                        mView.getBKeyFail(httpData);
                    }
                }
            }
        });
    }
}
