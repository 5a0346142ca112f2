/*
 * Routes client API calls through one shared instance. Each public method takes a request object
 * and the caller's callback, builds a new protocol packet around the callback, and hands the
 * request to that packet's send method. The manager has no fields, so calls share no state here
 * and may be made in any order or at the same time. Every method returns void, so a result can
 * reach the caller only through the callback it passed in. getUpdateJson is the one exception: it
 * goes through RequestManager instead of a protocol packet.
 */
package com.quatator.usedcar.api;

import android.content.Context;

import cn.almevik.javasupport.http.event.HttpCallback;
import cn.almevik.javasupport.http.event.UploadHttpCallback;

import com.quatator.usedcar.api.datamodel.request.AddICCardRequest;
import com.quatator.usedcar.api.datamodel.request.BuyerInfoWeixinRequest;
import com.quatator.usedcar.api.datamodel.request.CheckAgencyTelRequest;
import com.quatator.usedcar.api.datamodel.request.CheckCarNumOnServeRequest;
import com.quatator.usedcar.api.datamodel.request.CheckDeviceRequest;
import com.quatator.usedcar.api.datamodel.request.CheckFaceRequest;
import com.quatator.usedcar.api.datamodel.request.CheckPlateNumRequest;
import com.quatator.usedcar.api.datamodel.request.CheckSellerTelRequest;
import com.quatator.usedcar.api.datamodel.request.CheckUserValidRequest;
import com.quatator.usedcar.api.datamodel.request.CheckVipPhoneRequest;
import com.quatator.usedcar.api.datamodel.request.CouponPayRequest;
import com.quatator.usedcar.api.datamodel.request.DeleteTradeRequest;
import com.quatator.usedcar.api.datamodel.request.DownPDFRequest;
import com.quatator.usedcar.api.datamodel.request.DownPhotoRequest;
import com.quatator.usedcar.api.datamodel.request.GetAccountInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetAccountRecordRequest;
import com.quatator.usedcar.api.datamodel.request.GetAliPayInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetAliPayParamRequest;
import com.quatator.usedcar.api.datamodel.request.GetBKeyRequest;
import com.quatator.usedcar.api.datamodel.request.GetBackReasonRequest;
import com.quatator.usedcar.api.datamodel.request.GetCarInfoByPlateNumberRequest;
import com.quatator.usedcar.api.datamodel.request.GetCarListRequest;
import com.quatator.usedcar.api.datamodel.request.GetCertificateRequest;
import com.quatator.usedcar.api.datamodel.request.GetCurrentDateRequest;
import com.quatator.usedcar.api.datamodel.request.GetHistoryMessageListRequest;
import com.quatator.usedcar.api.datamodel.request.GetHomeDataRequest;
import com.quatator.usedcar.api.datamodel.request.GetICCardTradeInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetLinkManListRequest;
import com.quatator.usedcar.api.datamodel.request.GetMarketListRequest;
import com.quatator.usedcar.api.datamodel.request.GetMarketRequest;
import com.quatator.usedcar.api.datamodel.request.GetMerchantRequest;
import com.quatator.usedcar.api.datamodel.request.GetOrderDetailsRequest;
import com.quatator.usedcar.api.datamodel.request.GetOrderInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetPDFPPathRequest;
import com.quatator.usedcar.api.datamodel.request.GetPayListRequest;
import com.quatator.usedcar.api.datamodel.request.GetPhotoConfigRequest;
import com.quatator.usedcar.api.datamodel.request.GetRecordManagerRequest;
import com.quatator.usedcar.api.datamodel.request.GetRecordPeopleListRequest;
import com.quatator.usedcar.api.datamodel.request.GetUserInfoRequest;
import com.quatator.usedcar.api.datamodel.request.GetVerifyCodeRequest;
import com.quatator.usedcar.api.datamodel.request.LoginRequest;
import com.quatator.usedcar.api.datamodel.request.LogoutRequest;
import com.quatator.usedcar.api.datamodel.request.MyCarMerchantListRequest;
import com.quatator.usedcar.api.datamodel.request.ORCCompanyRequest;
import com.quatator.usedcar.api.datamodel.request.ORCDrivingLicenseRequest;
import com.quatator.usedcar.api.datamodel.request.ORCIdCardRequest;
import com.quatator.usedcar.api.datamodel.request.ORCRegisterRequest;
import com.quatator.usedcar.api.datamodel.request.ReSignInfoListRequest;
import com.quatator.usedcar.api.datamodel.request.RemoveHistoryMessageRequest;
import com.quatator.usedcar.api.datamodel.request.RemoveNotPayRequest;
import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByArchiveNoRequest;
import com.quatator.usedcar.api.datamodel.request.SearchCarInfoByPlateNumRequest;
import com.quatator.usedcar.api.datamodel.request.SellerInfoCommitRequest;
import com.quatator.usedcar.api.datamodel.request.SellerUploadPictureRequest;
import com.quatator.usedcar.api.datamodel.request.SignPDFRequest;
import com.quatator.usedcar.api.datamodel.request.SubmitBuyerInfoRequest;
import com.quatator.usedcar.api.datamodel.request.SubmitSellerInfoRequest;
import com.quatator.usedcar.api.datamodel.request.UpdateTokenRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyIdCardRequest;
import com.quatator.usedcar.api.datamodel.request.VerifyRequest;
import com.quatator.usedcar.api.main.AddICCardProtocolPacket;
import com.quatator.usedcar.api.main.BuyerInfoWeixinProtocolPacket;
import com.quatator.usedcar.api.main.CheckAgencyTelProtocolPacket;
import com.quatator.usedcar.api.main.CheckBuyerTelProtocolPacket;
import com.quatator.usedcar.api.main.CheckCarNumOnServeProtocolPacket;
import com.quatator.usedcar.api.main.CheckDeviceProtocolPacket;
import com.quatator.usedcar.api.main.CheckFaceProtocolPacket;
import com.quatator.usedcar.api.main.CheckPlateNumProtocolPacket;
import com.quatator.usedcar.api.main.CheckSellerTelProtocolPacket;
import com.quatator.usedcar.api.main.CheckUserValidProtocolPacket;
import com.quatator.usedcar.api.main.CheckVipPhoneProtocolPacket;
import com.quatator.usedcar.api.main.CouponPayProtocolPacket;
import com.quatator.usedcar.api.main.DeleteTradeProtocolPacket;
import com.quatator.usedcar.api.main.DownPDFProtocolPacket;
import com.quatator.usedcar.api.main.DownPhotoProtocolPacket;
import com.quatator.usedcar.api.main.GetAccountInfoProtocolPacket;
import com.quatator.usedcar.api.main.GetAccountRecordProtocolPacket;
import com.quatator.usedcar.api.main.GetAddCardVerifyCodeProtocolPacket;
import com.quatator.usedcar.api.main.GetAliPayInfoProtocolPacket;
import com.quatator.usedcar.api.main.GetAliPayParamProtocolPacket;
import com.quatator.usedcar.api.main.GetBKeyProtocolPacket;
import com.quatator.usedcar.api.main.GetBackReasonProtocolPacket;
import com.quatator.usedcar.api.main.GetBuyerPDFPathProtocolPacket;
import com.quatator.usedcar.api.main.GetBuyerReSignInfoListProtocolPacket;
import com.quatator.usedcar.api.main.GetCarInfoByPlateNumberProtocolPacket;
import com.quatator.usedcar.api.main.GetCarListProtocolPacket;
import com.quatator.usedcar.api.main.GetCertificateProtocolPacket;
import com.quatator.usedcar.api.main.GetCurrentDateProtocolPacket;
import com.quatator.usedcar.api.main.GetHistoryMessageListProtocolPacket;
import com.quatator.usedcar.api.main.GetHomeDataProtocolPacket;
import com.quatator.usedcar.api.main.GetICCardTradeInfoProtocolPacket;
import com.quatator.usedcar.api.main.GetLinkManProtocolPacket;
import com.quatator.usedcar.api.main.GetMarketListProtocolPacket;
import com.quatator.usedcar.api.main.GetMarketProtocolPacket;
import com.quatator.usedcar.api.main.GetMerchantProtocolPacket;
import com.quatator.usedcar.api.main.GetOrderDetailsProtocolPacket;
import com.quatator.usedcar.api.main.GetOrderInfoProtocolPacket;
import com.quatator.usedcar.api.main.GetPDFPathProtocolPacket;
import com.quatator.usedcar.api.main.GetPayListProtocolPacket;
import com.quatator.usedcar.api.main.GetPhotoConfigProtocolPacket;
import com.quatator.usedcar.api.main.GetReSignInfoListProtocolPacket;
import com.quatator.usedcar.api.main.GetRecordManagerProtocolPacket;
import com.quatator.usedcar.api.main.GetRecordPeopleListProtocolPacket;
import com.quatator.usedcar.api.main.GetUserInfoProtocolPacket;
import com.quatator.usedcar.api.main.GetVerifyCodeProtocolPacket;
import com.quatator.usedcar.api.main.LoginProtocolPacket;
import com.quatator.usedcar.api.main.LogoutProtocolPacket;
import com.quatator.usedcar.api.main.MyCarMerchantListProtocolPacket;
import com.quatator.usedcar.api.main.ORCCompanyProtocolPacket;
import com.quatator.usedcar.api.main.ORCDrivingLicenseProtocolPacket;
import com.quatator.usedcar.api.main.ORCIdCardProtocolPacket;
import com.quatator.usedcar.api.main.ORCRegisterProtocolPacket;
import com.quatator.usedcar.api.main.RemoveHistoryMessageProtocolPacket;
import com.quatator.usedcar.api.main.RemoveNotPayProtocolPacket;
import com.quatator.usedcar.api.main.SearchCarInfoByArchiveNoProtocolPacket;
import com.quatator.usedcar.api.main.SearchCarInfoByPlateNumProtocolPacket;
import com.quatator.usedcar.api.main.SellerInfoCommitProtocolPacket;
import com.quatator.usedcar.api.main.SellerUploadPictureProtocolPacket;
import com.quatator.usedcar.api.main.SignBuyerPDFProtocolPacket;
import com.quatator.usedcar.api.main.SignPDFProtocolPacket;
import com.quatator.usedcar.api.main.SubmitBuyerInfoProtocolPacket;
import com.quatator.usedcar.api.main.SubmitSellerInfoProtocolPacket;
import com.quatator.usedcar.api.main.SubmitSellerInfoWeixinProtocolPacket;
import com.quatator.usedcar.api.main.UpdateTokenProtocolPacket;
import com.quatator.usedcar.api.main.VerifyIdCardProtocolPacket;
import com.quatator.usedcar.api.main.VerifyProtocolPacket;
import com.quatator.usedcar.api.main.VerifySellerProtocolPacket;
import com.quatator.usedcar.function.home.updatehttp.ReqCallBack;
import com.quatator.usedcar.function.home.updatehttp.RequestManager;

import java.util.HashMap;

/**
 * The only instance is reached through get(). It lives in the nested holder class, and no other
 * code path creates one.
 */
public class ApiManager {

    /**
     * Kept private so that the holder's MANAGER stays the single instance. Code outside this class
     * cannot call new ApiManager().
     */
    private ApiManager() {

    }

    /**
     * A packet is created on every call and is not stored. No packet state carries over from one
     * call to the next, even when two calls on the shared manager overlap.
     */
    public void checkVipPhone(CheckVipPhoneRequest request, HttpCallback next) {
        new CheckVipPhoneProtocolPacket(next).send(request);
    }

    /**
     * Follows the same one-shot pattern. The request goes into the new packet's send, and the
     * caller learns the outcome only through next, because nothing is returned here.
     */
    public void couponPay(CouponPayRequest request, HttpCallback next) {
        new CouponPayProtocolPacket(next).send(request);
    }

    /**
     * Works alongside getHistoryMessageList below. The two use separate request and packet
     * classes, so changing the shape of one request does not touch the other call.
     */
    public void removeHistoryMessage(RemoveHistoryMessageRequest request, HttpCallback next) {
        new RemoveHistoryMessageProtocolPacket(next).send(request);
    }

    /**
     * The caller fills in the GetHistoryMessageListRequest beforehand. This method only pairs that
     * request with a GetHistoryMessageListProtocolPacket wrapped around next.
     */
    public void getHistoryMessageList(GetHistoryMessageListRequest request, HttpCallback next) {
        new GetHistoryMessageListProtocolPacket(next).send(request);
    }

    /**
     * getMarketList and getMarket differ only in their request and packet classes. Which call is
     * made depends entirely on which method the caller picks.
     */
    public void getMarketList(GetMarketListRequest request, HttpCallback next) {
        new GetMarketListProtocolPacket(next).send(request);
    }

    public void getMarket(GetMarketRequest request, HttpCallback next) {
        new GetMarketProtocolPacket(next).send(request);
    }

    /**
     * Like every method here, it adds no checks of its own. Whatever the caller puts in
     * GetMerchantRequest is passed straight to the packet's send.
     */
    public void getMerchant(GetMerchantRequest request, HttpCallback next) {
        new GetMerchantProtocolPacket(next).send(request);
    }

    /**
     * The request class is GetLinkManListRequest, but the packet is GetLinkManProtocolPacket. The
     * method name follows the request class.
     */
    public void getLinkManList(GetLinkManListRequest request, HttpCallback next) {
        new GetLinkManProtocolPacket(next).send(request);
    }

    /**
     * verify and verifySellerCode below take the same VerifyRequest type. Only the packet class
     * decides which call is made, so one request object can be built and passed to either method
     * unchanged.
     */
    public void verify(VerifyRequest request, HttpCallback next) {
        new VerifyProtocolPacket(next).send(request);
    }

    /**
     * The method is named verifySellerCode while its packet is VerifySellerProtocolPacket. Callers
     * choose this method, not the request type, to get the seller variant.
     */
    public void verifySellerCode(VerifyRequest request, HttpCallback next) {
        new VerifySellerProtocolPacket(next).send(request);
    }

    /**
     * GetVerifyCodeRequest is also accepted by getAddCardVerifyCode further down. Each method
     * wraps the callback in its own packet class, and that class is what separates the two calls.
     */
    public void getVerifyCode(GetVerifyCodeRequest request, HttpCallback next) {
        new GetVerifyCodeProtocolPacket(next).send(request);
    }

    /**
     * VerifyIdCardRequest is used only by this method. The identity check itself, whatever it is,
     * happens outside this class.
     */
    public void verifyIdCard(VerifyIdCardRequest request, HttpCallback next) {
        new VerifyIdCardProtocolPacket(next).send(request);
    }

    /**
     * Like the other calls, login does not wait for a result before returning. Anything that
     * depends on the login outcome has to be triggered from inside next.
     */
    public void login(LoginRequest request, HttpCallback next) {
        new LoginProtocolPacket(next).send(request);
    }

    public void getCertificate(GetCertificateRequest request, HttpCallback next) {
        new GetCertificateProtocolPacket(next).send(request);
    }

    /**
     * GetHomeDataRequest goes to GetHomeDataProtocolPacket. No data is cached here, so every call
     * sends again.
     */
    public void getHomeData(GetHomeDataRequest request, HttpCallback next) {
        new GetHomeDataProtocolPacket(next).send(request);
    }

    /**
     * Nothing in ApiManager limits repeat calls. Each invocation builds and sends its own
     * GetCarListProtocolPacket, even with an identical request.
     */
    public void getCarList(GetCarListRequest request, HttpCallback next) {
        new GetCarListProtocolPacket(next).send(request);
    }

    public void getPhotoConfig(GetPhotoConfigRequest request, HttpCallback next) {
        new GetPhotoConfigProtocolPacket(next).send(request);
    }

    /**
     * checkSellerTel and checkBuyerTel both take CheckSellerTelRequest. Only the packet class
     * differs, so a buyer check still has to be built with the seller-named request type.
     */
    public void checkSellerTel(CheckSellerTelRequest request, HttpCallback next) {
        new CheckSellerTelProtocolPacket(next).send(request);
    }

    /**
     * Reuses CheckSellerTelRequest but wraps the callback in CheckBuyerTelProtocolPacket. The
     * method picks the packet; the request type does not.
     */
    public void checkBuyerTel(CheckSellerTelRequest request, HttpCallback next) {
        new CheckBuyerTelProtocolPacket(next).send(request);
    }

    /**
     * The method is called saveBuyerWeixin, but its request and packet classes carry the
     * BuyerInfoWeixin name.
     */
    public void saveBuyerWeixin(BuyerInfoWeixinRequest request, HttpCallback next) {
        new BuyerInfoWeixinProtocolPacket(next).send(request);
    }

    /**
     * This is the only method that takes an UploadHttpCallback instead of an HttpCallback. A plain
     * HttpCallback cannot be passed, so upload callers must supply that callback type.
     */
    public void sellerUpLoadPicture(SellerUploadPictureRequest request, UploadHttpCallback next) {
        new SellerUploadPictureProtocolPacket(next).send(request);
    }

    /**
     * sellerCommitInfo uses SellerInfoCommitRequest, which is a different class from the
     * SubmitSellerInfoRequest used by submitSellerInfo. A request built for one cannot be passed
     * to the other.
     */
    public void sellerCommitInfo(SellerInfoCommitRequest request, HttpCallback next) {
        new SellerInfoCommitProtocolPacket(next).send(request);
    }

    /**
     * Looks up data from a GetCarInfoByPlateNumberRequest. searchCarInfoByPlateNum below is a
     * separate call with its own request and packet classes.
     */
    public void getCarInfoByPlateNumber(GetCarInfoByPlateNumberRequest request, HttpCallback next) {
        new GetCarInfoByPlateNumberProtocolPacket(next).send(request);
    }

    public void checkAgencyTel(CheckAgencyTelRequest request, HttpCallback next) {
        new CheckAgencyTelProtocolPacket(next).send(request);
    }

    public void checkPlateNum(CheckPlateNumRequest request, HttpCallback next) {
        new CheckPlateNumProtocolPacket(next).send(request);
    }

    public void getBackReason(GetBackReasonRequest request, HttpCallback next) {
        new GetBackReasonProtocolPacket(next).send(request);
    }

    /**
     * searchCarInfoByPlateNum and searchCarInfoByArchiveNo each have their own request class. The
     * caller picks the lookup key by picking the method.
     */
    public void searchCarInfoByPlateNum(SearchCarInfoByPlateNumRequest request, HttpCallback next) {
        new SearchCarInfoByPlateNumProtocolPacket(next).send(request);
    }

    public void searchCarInfoByArchiveNo(SearchCarInfoByArchiveNoRequest request, HttpCallback next) {
        new SearchCarInfoByArchiveNoProtocolPacket(next).send(request);
    }

    public void getRecordPeopleList(GetRecordPeopleListRequest request, HttpCallback next) {
        new GetRecordPeopleListProtocolPacket(next).send(request);
    }

    /**
     * The method must be called by this spelling, getICCardTrandeInfo. The request and packet
     * classes it uses are spelled with Trade.
     */
    public void getICCardTrandeInfo(GetICCardTradeInfoRequest request, HttpCallback callback) {
        new GetICCardTradeInfoProtocolPacket(callback).send(request);
    }

    /**
     * The callback parameter is named callback from here down and next above. The meaning is the
     * same: it is the object handed to the packet constructor.
     */
    public void updateToken(UpdateTokenRequest request, HttpCallback callback) {
        new UpdateTokenProtocolPacket(callback).send(request);
    }

    public void deleteTrade(DeleteTradeRequest request, HttpCallback callback) {
        new DeleteTradeProtocolPacket(callback).send(request);
    }

    /**
     * ORCIdCard, ORCDrivingLicense, ORCRegister and ORCCompany follow one pattern. Each has its
     * own request and packet class, so none of them can be given another's request.
     */
    public void ORCIdCard(ORCIdCardRequest request, HttpCallback callback) {
        new ORCIdCardProtocolPacket(callback).send(request);
    }

    public void ORCDrivingLicense(ORCDrivingLicenseRequest request, HttpCallback callback) {
        new ORCDrivingLicenseProtocolPacket(callback).send(request);
    }

    public void ORCRegister(ORCRegisterRequest request, HttpCallback callback) {
        new ORCRegisterProtocolPacket(callback).send(request);
    }

    public void ORCCompany(ORCCompanyRequest request, HttpCallback callback) {
        new ORCCompanyProtocolPacket(callback).send(request);
    }

    /**
     * submitSellerInfo and submitSellerInfoWeixin take the same SubmitSellerInfoRequest.
     * SubmitSellerInfoProtocolPacket and SubmitSellerInfoWeixinProtocolPacket are what tell the
     * two calls apart.
     */
    public void submitSellerInfo(SubmitSellerInfoRequest request, HttpCallback callback) {
        new SubmitSellerInfoProtocolPacket(callback).send(request);
    }

    /**
     * A request prepared for submitSellerInfo can be passed here unchanged. Only the packet class
     * differs.
     */
    public void submitSellerInfoWeixin(SubmitSellerInfoRequest request, HttpCallback callback) {
        new SubmitSellerInfoWeixinProtocolPacket(callback).send(request);
    }

    /**
     * The method for the buyer is submitBuyerInfo, with its own SubmitBuyerInfoRequest type.
     */
    public void submitBuyerInfo(SubmitBuyerInfoRequest request, HttpCallback callback) {
        new SubmitBuyerInfoProtocolPacket(callback).send(request);
    }

    public void getUserInfo(GetUserInfoRequest request, HttpCallback callback) {
        new GetUserInfoProtocolPacket(callback).send(request);
    }

    /**
     * logout goes through the same packet pattern. This class keeps no session data, so there is
     * nothing to clear here.
     */
    public void logout(LogoutRequest request, HttpCallback callback) {
        new LogoutProtocolPacket(callback).send(request);
    }

    public void getRecordManager(GetRecordManagerRequest request, HttpCallback callback) {
        new GetRecordManagerProtocolPacket(callback).send(request);
    }

    /**
     * addICCard usually needs a code from getAddCardVerifyCode first. That order is not enforced
     * here, because each method sends on its own.
     */
    public void addICCard(AddICCardRequest request, HttpCallback callback) {
        new AddICCardProtocolPacket(callback).send(request);
    }

    /**
     * Takes GetVerifyCodeRequest, the same type as getVerifyCode. It differs only in wrapping the
     * callback in GetAddCardVerifyCodeProtocolPacket.
     */
    public void getAddCardVerifyCode(GetVerifyCodeRequest request, HttpCallback callback) {
        new GetAddCardVerifyCodeProtocolPacket(callback).send(request);
    }

    public void getAccountInfo(GetAccountInfoRequest request, HttpCallback callback) {
        new GetAccountInfoProtocolPacket(callback).send(request);
    }

    public void getAccountRecord(GetAccountRecordRequest request, HttpCallback callback) {
        new GetAccountRecordProtocolPacket(callback).send(request);
    }

    public void getOrderDetails(GetOrderDetailsRequest request, HttpCallback callback) {
        new GetOrderDetailsProtocolPacket(callback).send(request);
    }

    public void checkCarNumOnServe(CheckCarNumOnServeRequest request, HttpCallback callback) {
        new CheckCarNumOnServeProtocolPacket(callback).send(request);
    }

    public void downPhoto(DownPhotoRequest request, HttpCallback callback) {
        new DownPhotoProtocolPacket(callback).send(request);
    }

    public void checkFace(CheckFaceRequest request, HttpCallback callback) {
        new CheckFaceProtocolPacket(callback).send(request);
    }

    public void checkUserValid(CheckUserValidRequest request, HttpCallback callback) {
        new CheckUserValidProtocolPacket(callback).send(request);
    }

    public void checkDevice(CheckDeviceRequest request, HttpCallback callback) {
        new CheckDeviceProtocolPacket(callback).send(request);
    }

    /**
     * getPDFPath and getBuyerPDFPath share GetPDFPPathRequest, whose name contains the extra P.
     * The packet class selects the seller or buyer variant.
     */
    public void getPDFPath(GetPDFPPathRequest request, HttpCallback callback) {
        new GetPDFPathProtocolPacket(callback).send(request);
    }

    public void getBuyerPDFPath(GetPDFPPathRequest request, HttpCallback callback) {
        new GetBuyerPDFPathProtocolPacket(callback).send(request);
    }

    public void downPDF(DownPDFRequest request, HttpCallback callback) {
        new DownPDFProtocolPacket(callback).send(request);
    }

    /**
     * signPDF and signBuyerPDF both take SignPDFRequest. SignPDFProtocolPacket and
     * SignBuyerPDFProtocolPacket are the only difference between them.
     */
    public void signPDF(SignPDFRequest request, HttpCallback callback) {
        new SignPDFProtocolPacket(callback).send(request);
    }

    public void signBuyerPDF(SignPDFRequest request, HttpCallback callback) {
        new SignBuyerPDFProtocolPacket(callback).send(request);
    }

    public void getOrderInfo(GetOrderInfoRequest request, HttpCallback callback) {
        new GetOrderInfoProtocolPacket(callback).send(request);
    }

    public void getCurrentDate(GetCurrentDateRequest request, HttpCallback callback) {
        new GetCurrentDateProtocolPacket(callback).send(request);
    }

    /**
     * getReSignInfoList and getBuyerReSignInfoList both take ReSignInfoListRequest. Each wraps the
     * callback in its own packet class.
     */
    public void getReSignInfoList(ReSignInfoListRequest request, HttpCallback callback) {
        new GetReSignInfoListProtocolPacket(callback).send(request);
    }

    public void getBuyerReSignInfoList(ReSignInfoListRequest request, HttpCallback callback) {
        new GetBuyerReSignInfoListProtocolPacket(callback).send(request);
    }

    /**
     * getAliPayInfo and getAliPayParam are separate calls with separate request and packet
     * classes. Neither one calls the other.
     */
    public void getAliPayInfo(GetAliPayInfoRequest request, HttpCallback callback) {
        new GetAliPayInfoProtocolPacket(callback).send(request);
    }

    public void getAliPayParam(GetAliPayParamRequest request, HttpCallback callback) {
        new GetAliPayParamProtocolPacket(callback).send(request);
    }

    /**
     * This is the only method with an extra argument. requestCode goes to the
     * GetPayListProtocolPacket constructor together with the callback, and this class does not
     * read it.
     */
    public void getPayList(int requestCode, GetPayListRequest request, HttpCallback callback) {
        new GetPayListProtocolPacket(requestCode, callback).send(request);
    }

    public void removeNotPay(RemoveNotPayRequest request, HttpCallback callback) {
        new RemoveNotPayProtocolPacket(callback).send(request);
    }

    /**
     * The method is named getMyCarMerchantList, while its request and packet classes are
     * MyCarMerchantList types.
     */
    public void getMyCarMerchantList(MyCarMerchantListRequest request, HttpCallback callback) {
        new MyCarMerchantListProtocolPacket(callback).send(request);
    }

    public void getBKey(GetBKeyRequest request, HttpCallback callback) {
        new GetBKeyProtocolPacket(callback).send(request);
    }

    /**
     * 获取app版本信息
     */
    public void getUpdateJson(Context context, ReqCallBack<String> next) {
        // Skips the protocol packets and uses the RequestManager returned by getInstance for the
        // given context. The callback is typed for a String result.
        RequestManager mHttpUtils = RequestManager.getInstance(context);
        // Passes the relative path app/version.json and a newly created, empty HashMap, so this
        // method supplies no parameters of its own.
        mHttpUtils.requestAsyn("app/version.json", 0, new HashMap<>(), next);
    }

    /**
     * The first call touches ApiManagerHolder and triggers its class initialization. The JVM runs
     * that initialization once, so every caller gets the same instance without explicit locking.
     */
    public static ApiManager get() {
        return ApiManagerHolder.MANAGER;
    }

    /**
     * Keeps the instance in a nested class so it is built at the first get() call, not when
     * ApiManager itself is loaded.
     */
    private static final class ApiManagerHolder {

        private static final ApiManager MANAGER = new ApiManager();

    }

}
