/*
 * Computes the on-disk locations used while collecting seller and buyer documents for a used-car
 * submission, and wraps small shared-preference and cache lookups for MVP models. Every path is
 * rooted at the app cache directory's "TempFile/" folder, which each path getter creates if it is
 * missing. Seller pictures, PDFs and the seller video sit in its "SellerPicture/" subfolder, while
 * the submission JSON and per-car zip files sit at its top level. The file-name constants and the
 * preset photo-slot beans give screens and subclasses agreed names for each captured document.
 * clearLastTempFile wipes that folder and the cached OCR results, and getPrefix sends the user
 * back to login when the market prefix is missing.
 */
package com.quatator.usedcar.common.model;

import cn.almevik.androidsupport.utils.CommonLogUtils;
import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.utils.FileUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.uilib.activity.BaseActivity;
import cn.almevik.uilib.mvpbase.BaseModelImpl;
import cn.almevik.uilib.mvpbase.BaseView;
import cn.almevik.uilib.utils.ToastUtil;

import com.quatator.usedcar.R;
import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.cache.manager.MarketInfoManager;
import com.quatator.usedcar.cache.manager.OrcInfoManager;
import com.quatator.usedcar.cache.manager.SPCookieManager;
import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.device.bean.BluetoothInfo;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;
import com.quatator.usedcar.function.login.bean.UserInfo;
import com.quatator.usedcar.function.login.view.LoginActivity;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeOnePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeThreePhotoBean;
import com.quatator.usedcar.function.sellerEnterInfo.bean.TakeTwoPhotoBean;

/**
 * Generic over the view type, so any MVP model can extend it and get these path helpers and
 * photo-slot presets on top of BaseModelImpl.
 */
public class GetBaseModel<V extends BaseView> extends BaseModelImpl<V> {

    //总拍摄车源信息发送使用文件的名字
    protected static final String SUMMIT_SEND_CAR_INFO_NAME = "json.txt";

    // 卖方
    public static final String _PIC_NAME_SALER_CAR_PHOTO = "车辆外饰照片";
    /**
     * Holds the same text as PIC_NAME_CAR_N, so both constants resolve to one file;
     * getSellerPictureFile with either gives ".../SellerPicture/行驶证车辆照片.jpg".
     */
    public static final String PIC_NAME_SALER_CAR_PHOTO = "行驶证车辆照片";


    public static final String PIC_NAME_SALER_PHOTO = "卖方头像";
    public static final String PIC_NAME_SALER_VIDEO = "卖方头像视频";
    public static final String PIC_NAME_SALER_IDCARD_Z = "卖方身份证正面";
    public static final String PIC_NAME_SALER_IDCARD_F = "卖方身份证反面";
    public static final String PIC_NAME_SALER_DRIVE_Z = "卖方行驶证正本";
    public static final String PIC_NAME_SALER_DRIVE_F = "卖方行驶证副本";
    public static final String PIC_NAME_SALER_BILL_1 = "卖方增值税发票-1";
    public static final String PIC_NAME_SALER_BILL_2 = "卖方增值税发票-2";
    public static final String PIC_NAME_SALER_DENGJI_Z = "卖方登记证书第一页";
    public static final String PIC_NAME_SALER_DENGJI_F = "卖方登记证书第二页";
    public static final String PIC_NAME_SALER_WTS = "卖方委托书";
    public static final String PIC_NAME_LETTER_OF_COMMITMENT ="卖方承诺书";
    public static final String PIC_NAME_SHOUCHI = "手持意愿书";
    public static final String PIC_NAME_SALER_WT_IDCARD_Z = "卖方委托人身份证正面";
    public static final String PIC_NAME_SALER_WT_IDCARD_F = "卖方委托人身份证反面";
    public static final String PIC_NAME_SALER_UNIT_WTS = "卖方单位委托书";
    /**
     * LINSHI and LINSHI1 hold identical text, so they name a single file rather than two.
     */
    public static final String PIC_NAME_SALER_LINSHI = "卖方境外人员临时住处表";
    public static final String PIC_NAME_SALER_LINSHI1 = "卖方境外人员临时住处表";
    public static final String PIC_NAME_SALER_ZZJGDMZ_Z = "卖方组织机构代码证正本";
    public static final String PIC_NAME_SALER_GANGAO_Z = "卖方港澳通行证正面";
    public static final String PIC_NAME_SALER_GANGAO_F = "卖方港澳通行证反面";
    public static final String PIC_NAME_SALER_ZANZHU_Z = "卖方居住证正面";
    public static final String PIC_NAME_SALER_ZANZHU_F = "卖方居住证反面";

    //买方
    public static final String PIC_NAME_BUYER_PHOTO = "买方头像";
    public static final String PIC_NAME_BUYER_IDCARD_Z = "买方身份证正面";
    public static final String PIC_NAME_BUYER_IDCARD_F = "买方身份证反面";
    public static final String PIC_NAME_BUYER_ZANZHU_Z = "买方居住证正面";
    public static final String PIC_NAME_BUYER_ZANZHU_F = "买方居住证反面";
    public static final String PIC_NAME_BUYER_WTS = "买方委托书";
    public static final String PIC_NAME_BUYER_LETTER_OF_COMMITMENT = "买方承诺书";
    public static final String PIC_NAME_BUYER_UNIT_WTS = "买方单位委托书";
    public static final String PIC_NAME_BUYER_WT_IDCARD_Z = "买方委托人身份证正面";
    public static final String PIC_NAME_BUYER_WT_IDCARD_F = "买方委托人身份证反面";
    /**
     * CERTFRONT has the same text as ZANZHU_Z and so names the same file, while CERTBACK's wording
     * differs from ZANZHU_F.
     */
    public static final String PIC_NAME_BUYER_CERTFRONT = "买方居住证正面";
    public static final String PIC_NAME_BUYER_CERTBACK = "买方居住证背面";
    public static final String PIC_NAME_BUYER_GANGAO_Z = "买方港澳通行证正面";
    public static final String PIC_NAME_BUYER_GANGAO_F = "买方港澳通行证反面";
    public static final String PIC_NAME_BUYER_LINSHI = "买方境外人员临时住处表";
    public static final String PIC_NAME_BUYER_LINSHI1 = "买方境外人员临时住处表";
    public static final String PIC_NAME_BUYER_ZZJGDMZ_Z = "买方组织机构代码证正本";

    public static final String PIC_NAME_IDENTITY = "身份证明";
    public static final String PIC_NAME_HUJI = "户籍证明";
    public static final String PIC_NAME_ZANZHU = "暂住证信息表";
    public static final String PIC_NAME_CAR_N = "行驶证车辆照片";
    public static final String PIC_NAME_CAR_BILL = "购置税发票";
    public static final String PIC_NAME_CAR_TRADE = "二手车买卖合同";
    public static final String PIC_NAME_HETONG_1 = "合同第一页";
    public static final String PIC_NAME_HETONG_2 = "合同第二页";

    /**
     * Photo-slot presets take an icon, a title, display labels, then file base names and trailing
     * integers. The file names repeat PIC_NAME constant texts as literals rather than referencing
     * them, so editing a constant does not change a bean. These are instance fields, so each model
     * instance builds its own set of objects.
     */
    public TakeOnePhotoBean sellerAvatarBean = new TakeOnePhotoBean(R.drawable.icon_identity_card,
            "头像", "卖方头像", "卖方头像", 31, 49);
    public TakeTwoPhotoBean sellerIdentityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "身份证", "正面照片", "背面照片", "卖方身份证正面", "卖方身份证反面", 3,4, 50, 51);
    public TakeTwoPhotoBean sellerEntrustIdentityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "受托人身份证", "正面照片", "背面照片", "卖方委托人身份证正面", "卖方委托人身份证反面", 41,42, 50, 51);
    public TakeTwoPhotoBean sellerVehicleLicenseBean = new TakeTwoPhotoBean(R.drawable.icon_vehicle_license, "行驶证正副本(与登记证二选一拍摄)", "正本照片", "副本照片", "卖方行驶证正本", "卖方行驶证副本", 17,20, 54,55);
    /**
     * The three-photo variants add a third file name. The forced variant below differs only in its
     * title and third label, so both save under the same three names.
     */
    public TakeThreePhotoBean sellerVehicleLicenseWeixinBean = new TakeThreePhotoBean(R.drawable.icon_vehicle_license, "行驶证正副本(与登记证二选一拍摄)", "正本照片", "副本照片", "行驶证车辆照片", "卖方行驶证正本", "卖方行驶证副本", "行驶证车辆照片", 17, 20, 30, 54, 55, 49);
    public TakeTwoPhotoBean sellerRegistrationCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_registration_certificate, "登记证书(与行驶证二选一拍摄)", "首页照片", "有信息的末页", "卖方登记证书第一页", "卖方登记证书第二页", 18, 19, 57,58);
    public TakeThreePhotoBean sellerVehicleLicenseWeixinBeanForce = new TakeThreePhotoBean(R.drawable.icon_vehicle_license, "行驶证正副本(必拍)", "正本照片", "副本照片", "车辆外饰照片", "卖方行驶证正本", "卖方行驶证副本", "行驶证车辆照片", 17, 20, 30, 54, 55, 49);

    public TakeTwoPhotoBean sellerRegistrationCertificateBeanSelect = new TakeTwoPhotoBean(R.drawable.icon_registration_certificate, "登记证书(选拍)", "首页照片", "有信息的末页", "卖方登记证书第一页", "卖方登记证书第二页", 18, 19, 57,58);
    public TakeTwoPhotoBean sellerUnitCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "单位证明", "单位营业执照", "单位委托书", "卖方组织机构代码证正本", "卖方单位委托书", 1, 27, 49,49);
    public TakeTwoPhotoBean sellerOtherCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "车辆信息", "购置税发票", "行驶证车辆照片", "购置税发票", "行驶证车辆照片", 36, 37, 49,55);
    public TakeTwoPhotoBean sellerBillBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "增值税发票(至少一张)", "增值税发票1", "增值税发票2", "卖方增值税发票-1", "卖方增值税发票-2", 38, 39, 49,49);
    public TakeOnePhotoBean bookInHandBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "手持意愿书", "手持意愿书", "手持意愿书", 40, 49);
    public TakeOnePhotoBean selerWTSBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "委托书", "卖方委托书", "卖方委托书", 43, 49);
    public TakeOnePhotoBean carTradeBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "二手车买卖合同", "二手车买卖合同", "二手车买卖合同", 45, 49);
    public TakeOnePhotoBean letterOfCommintentBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "卖方承诺书", "卖方承诺书", "卖方承诺书", 46, 49);
    public TakeOnePhotoBean buyerLetterOfCommintentBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "买方承诺书", "买方承诺书","买方承诺书", 47,49);



    public TakeOnePhotoBean buyerAvatarBean = new TakeOnePhotoBean(R.drawable.icon_identity_card, "头像", "买方头像", "买方头像",31, 49);
    public TakeOnePhotoBean buyerWTSBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "委托书", "买方委托书", "买方委托书", 44, 49);
    public TakeTwoPhotoBean buyerIdentityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "身份证", "正面照片", "背面照片", "买方身份证正面", "买方身份证反面",  3,4, 50, 51);
    public TakeTwoPhotoBean buyerUnitCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "单位证明", "单位营业执照", "单位委托书", "买方组织机构代码证正本", "买方单位委托书", 1, 27, 49, 49);
    public TakeTwoPhotoBean buyerEntrustIdentityCardBean = new TakeTwoPhotoBean(R.drawable.icon_identity_card, "受托人身份证", "正面照片", "背面照片", "买方委托人身份证正面", "买方委托人身份证反面", 41,42, 50, 51);
    public TakeTwoPhotoBean sellerDwellCertificateBean = new TakeTwoPhotoBean(R.drawable.icon_unit_certificate, "居住证明", "户籍证明", "身份证明", "户籍证明", "身份证明", 32, 33, 49, 49);
    public TakeOnePhotoBean buyerDwellCertificateBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "居住证明", "暂住证信息表", "暂住证信息表", 31, 49);
    public TakeTwoPhotoBean contractBean = new TakeTwoPhotoBean(R.drawable.icon_vehicle_license, "买方合同", "合同第一页", "合同第二页", "合同第一页", "合同第二页", 34, 35,49,49);


    public TakeOnePhotoBean buyerCertFrontBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "买方居住证正面", "买方居住证正面","买方居住证正面",10, 49);
    public TakeOnePhotoBean buyerCertBackBean = new TakeOnePhotoBean(R.drawable.icon_unit_certificate, "买方居住证反面", "买方居住证反面","买方居住证背面",11, 49);


    /**
     * 获取总拍摄车源信息发送使用的文件路径
     */
    public String getSendCarInfoJsonFile() {

        // Resolves to ".../TempFile/json.txt". The directory getter creates the folder as a side
        // effect, so a write to this path has a parent folder, but the file itself is not created
        // here.
        return getUsedCarTempFileDirPath() + SUMMIT_SEND_CAR_INFO_NAME;
    }

    /**获取卖方图片临时文件夹路径*/
    public String getSellerPictureDir() {
        // The parent getter has already created TempFile/, so this call only has to add the nested
        // folder.
        String dirPath = getUsedCarTempFileDirPath() + "SellerPicture/";
        FileUtils.checkOrCreateFolder(dirPath);

        return dirPath;
    }

    /**卖方图片文件的路径*/
    public String getSellerPictureFile(String picName) {
        // Appends ".jpg"; for example, PIC_NAME_SALER_PHOTO gives
        // ".../TempFile/SellerPicture/卖方头像.jpg".
        return getSellerPictureDir()  + picName + ".jpg";
    }

    public String getSellerPDFFile(String pdfName) {
        // Unlike picture files, no extension is appended, so the caller's name must already
        // include it.
        return getSellerPictureDir()  + pdfName;
    }

    public String getSellerSellVideoFile()
    {
        // The literal name equals PIC_NAME_SALER_VIDEO, and the video is stored beside the seller
        // pictures.
        return getSellerPictureDir()  + "卖方头像视频" + ".mp4";
    }

    public String getRepulseSellerSellVideoFile()
    {
        // Same file name as the getter above, but at the top of TempFile instead of inside
        // SellerPicture, so the two methods return different paths.
        return getUsedCarTempFileDirPath()  + "卖方头像视频" + ".mp4";
    }

    /**获取上传车源的临时文件夹路径*/
    public String getUsedCarTempFileDirPath() {
        // Every path getter goes through here, so the folder is checked and recreated on each
        // call, including after clearLastTempFile has deleted it.
        String dirPath = AppCacheManager.get().getUsedCarCacheDirPath() + "TempFile/";
        FileUtils.checkOrCreateFolder(dirPath);

        return dirPath;
    }

    public String getSellerTempZipFilePath(SubmitSellerInfo info) {
        // Names the zip after the car number; for example, car number A12345 gives
        // ".../TempFile/A12345.zip". The same car number always yields the same path.
        String filePath = getUsedCarTempFileDirPath() + info.getSellerInfo().getCarNumber() + ".zip";
        CommonLogUtils.logD(filePath);
        return filePath;
    }

    public String getBuyerTempZipFilePath(SubmitBuyerInfo info) {
        // Buyer zips are keyed by the archived number instead of the car number, in the same
        // TempFile folder.
        String filePath = getUsedCarTempFileDirPath() + info.getBuyerInfo().getArchivedNo() + ".zip";
        CommonLogUtils.logD(filePath);
        return filePath;
    }


    // 清除保存的车辆信息的临时文件
    public void clearLastTempFile() {
        // Deletes the whole TempFile tree, including pictures, videos, the JSON file and zips. It
        // then clears three cached OCR beans so earlier recognition results are not reused for the
        // next vehicle.
        FileUtils.deleteDir(getUsedCarTempFileDirPath());
        OrcInfoManager.get().clearCompanyInfoBean();
        OrcInfoManager.get().clearDrivingLicenseInfoBean();
        OrcInfoManager.get().clearIDCardInfoBean();
    }

    // 获取用户手机
    public String getUserPhone() {
        // Returns an empty string, not null, when no phone is stored.
        return SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "");
    }

    /**获取用户名*/
    public String getUserName() {
        return SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_NAME, "");
    }

    /**第一次进入拍摄头像*/
    public boolean isFirstOpenAvatarPhotoActivity() {
        // Defaults to true until the setter stores false, so a fresh install reports a first
        // visit.
        return SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENAVATARPHOTOACTIVITY, true);
    }

    public void setIsFirstOpenAvatarPhotoActivity(boolean is) {
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENAVATARPHOTOACTIVITY, is);
    }


    /**第一次进入拍摄卖方*/
    public boolean isFirstOpenSellerPhotoActivity() {
        return SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENSELLERPHOTOACTIVITY, true);
    }

    public void setIsFirstOpenSellerPhotoActivity(boolean is) {
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENSELLERPHOTOACTIVITY, is);
    }

    /**第一次进入IC卡交易信息*/
    public boolean isFirstOpenICCardTradeInfoActivity() {
        return SPUtils.getBoolean(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENICCARDTRADEINFOACTIVITY, true);
    }

    public void setIsFirstOpenICCardTradeInfoActivity(boolean is) {
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.ISFIRSTOPENICCARDTRADEINFOACTIVITY, is);
    }

    public UserInfo getUserInfoFormSp()
    {
        UserInfo userInfo = null;
        try {
            // Any failure while reading or casting the serialized object is swallowed, and the
            // method returns null; callers must handle null.
            userInfo = (UserInfo) SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.USER_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public BluetoothInfo getBluetoothInfo()
    {
        try{
           // Any exception along this chain, including a missing user info, is caught, and the
           // method then returns null.
           return UserInfoManager.get().getUserInfo().getBluetoothInfo();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public String getPrefix()
    {
        // A null or empty market prefix is treated as a broken session and triggers a logout.
        if (StringUtils.isNullOrEmpty(MarketInfoManager.get().getMarketInfo().getPrefix()))
        {
            ToastUtil.showShortToast("获取市场信息失败，请重新登录");
            // User info and the cookie are cleared before login starts, so the login screen begins
            // without the old session.
            UserInfoManager.get().clearUserInfo();
            SPCookieManager.get().clearCookie();    // 跳转登录的时候清除旧的cookie
            LoginActivity.startActivity(BaseActivity.getTopActivity());
            // Returns an empty string after launching login, so callers still receive a value and
            // must treat "" as a failure.
            return "";
        }

        // Reads the market info from the manager a second time rather than reusing the value
        // checked above.
        return MarketInfoManager.get().getMarketInfo().getPrefix();
    }
}
