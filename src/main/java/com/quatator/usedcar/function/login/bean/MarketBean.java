/*
 * Holds a market's settings, nearly all as String values, so they can travel as a Parcelable or
 * through Java serialization. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, so the two lists must change together. Only 34 fields take part in
 * parceling. seller_doc, buyer_doc, IsWechat and IsNFC are neither written nor read, so they come
 * back null after a Parcel round trip, while Java serialization keeps them.
 */
package com.quatator.usedcar.function.login.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The getters and setters do no conversion or checking. Every value, including the flag-like ones,
 * is stored and returned as the String it was given, null included.
 */
public class MarketBean implements Parcelable, Serializable {
    /**
     * Not part of the Parcel format, so its value survives only Java serialization.
     */
    private String seller_doc;


    /**
     * Like seller_doc, skipped by both writeToParcel and the Parcel constructor.
     */
    private String IsWechat;

    /**
     * Fixed so that adding or removing fields keeps earlier serialized instances readable;
     * changing this value makes such stored data fail to deserialize.
     */
    private static final long serialVersionUID = -3821113735967110196L;
    private String market;
    private String url;
    private String code;
    private String IsTakePhoto;
    private String IsHujiPhoto;
    private String IsBill;
    private String IsPrice;
    private String IsMile;
    private String IsBuyerPrice;
    private String IsCarBill;
    private String IsGangAo;
    private String IsCarPhoto;
    private String IsShowPhoto;
    private String IsCheckFace;
    private String IsCheckDrivingLicense;
    private String prefix;
    private String title;
    private String IsAccount;
    private String IsArchives;
    private String IsConfirmPhoto;
    private String IsReadCar;
    private String IsSign;
    private String IsUploadMD5;
    private String IsMessage;
    private String IsPay;
    private String IsMiddleMan;
    private String IsUnitVehicle;
    private String IsReSign;
    private String IsLeader;
    private String IsEndDate;
    private String IsSR;
    /**
     * Another field left outside the Parcel format.
     */
    private String buyer_doc;

    public String getSeller_doc() {
        return seller_doc;
    }

    public void setSeller_doc(String seller_doc) {
        this.seller_doc = seller_doc;
    }

    public String getBuyer_doc() {
        return buyer_doc;
    }

    public void setBuyer_doc(String buyer_doc) {
        this.buyer_doc = buyer_doc;
    }

    /**
     * Although these three are declared after the accessors, they are the last entries written and
     * read in the Parcel.
     */
    private String IsDealersMiddleMan;
    private String IsSellerConfirm;
    private String IsAppBuyer;

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel; without it, unparceling fails.
     */
    public static final Parcelable.Creator<MarketBean> CREATOR = new Parcelable.Creator<MarketBean>() {
        @Override
        public MarketBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly 34 strings.
            return new MarketBean(source);
        }

        @Override
        public MarketBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new MarketBean[size];
        }
    };

    /**
     * Leaves every field null; values are filled in afterwards through the setters.
     */
    public MarketBean() {
    }

    /**
     * Each readString must line up with the writeString at the same position in writeToParcel. A
     * mismatch does not fail; it silently puts values into the wrong fields. For example, if url
     * and code were read in swapped order, a bean written with url "a" and code "b" would come
     * back with url "b" and code "a".
     */
    protected MarketBean(Parcel in) {
        this.market = in.readString();
        this.url = in.readString();
        this.code = in.readString();
        this.IsTakePhoto = in.readString();
        this.IsHujiPhoto = in.readString();
        this.IsBill = in.readString();
        this.IsPrice = in.readString();
        this.IsMile = in.readString();
        this.IsBuyerPrice = in.readString();
        this.IsCarBill = in.readString();
        this.IsGangAo = in.readString();
        this.IsCarPhoto = in.readString();
        this.IsShowPhoto = in.readString();
        this.IsCheckFace = in.readString();
        this.IsCheckDrivingLicense = in.readString();
        this.prefix = in.readString();
        this.title = in.readString();
        this.IsAccount = in.readString();
        this.IsArchives = in.readString();
        this.IsConfirmPhoto = in.readString();
        this.IsReadCar = in.readString();
        this.IsSign = in.readString();
        this.IsUploadMD5 = in.readString();
        this.IsMessage = in.readString();
        this.IsPay = in.readString();
        this.IsMiddleMan = in.readString();
        this.IsUnitVehicle = in.readString();
        this.IsReSign = in.readString();
        this.IsLeader = in.readString();
        this.IsEndDate = in.readString();
        this.IsSR = in.readString();
        this.IsDealersMiddleMan = in.readString();
        this.IsSellerConfirm = in.readString();
        this.IsAppBuyer = in.readString();
    }

    public String getIsWechat() {
        return IsWechat;
    }

    public void setIsWechat(String isWechat) {
        IsWechat = isWechat;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsTakePhoto() {
        return IsTakePhoto;
    }

    public void setIsTakePhoto(String isTakePhoto) {
        IsTakePhoto = isTakePhoto;
    }

    public String getIsHujiPhoto() {
        return IsHujiPhoto;
    }

    public void setIsHujiPhoto(String isHujiPhoto) {
        IsHujiPhoto = isHujiPhoto;
    }

    public String getIsBill() {
        return IsBill;
    }

    public void setIsBill(String isBill) {
        IsBill = isBill;
    }

    public String getIsPrice() {
        return IsPrice;
    }

    public void setIsPrice(String isPrice) {
        IsPrice = isPrice;
    }

    public String getIsMile() {
        return IsMile;
    }

    public void setIsMile(String isMile) {
        IsMile = isMile;
    }

    public String getIsBuyerPrice() {
        return IsBuyerPrice;
    }

    public void setIsBuyerPrice(String isBuyerPrice) {
        IsBuyerPrice = isBuyerPrice;
    }

    public String getIsCarBill() {
        return IsCarBill;
    }

    public void setIsCarBill(String isCarBill) {
        IsCarBill = isCarBill;
    }

    public String getIsGangAo() {
        return IsGangAo;
    }

    public void setIsGangAo(String isGangAo) {
        IsGangAo = isGangAo;
    }

    public String getIsCarPhoto() {
        return IsCarPhoto;
    }

    public void setIsCarPhoto(String isCarPhoto) {
        IsCarPhoto = isCarPhoto;
    }

    public String getIsShowPhoto() {
        return IsShowPhoto;
    }

    public void setIsShowPhoto(String isShowPhoto) {
        IsShowPhoto = isShowPhoto;
    }

    public String getIsCheckFace() {
        return IsCheckFace;
    }

    public void setIsCheckFace(String isCheckFace) {
        IsCheckFace = isCheckFace;
    }

    public String getIsCheckDrivingLicense() {
        return IsCheckDrivingLicense;
    }

    public void setIsCheckDrivingLicense(String isCheckDrivingLicense) {
        IsCheckDrivingLicense = isCheckDrivingLicense;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsAccount() {
        return IsAccount;
    }

    public void setIsAccount(String isAccount) {
        IsAccount = isAccount;
    }

    public String getIsArchives() {
        return IsArchives;
    }

    public void setIsArchives(String isArchives) {
        IsArchives = isArchives;
    }

    public String getIsConfirmPhoto() {
        return IsConfirmPhoto;
    }

    public void setIsConfirmPhoto(String isConfirmPhoto) {
        IsConfirmPhoto = isConfirmPhoto;
    }

    public String getIsReadCar() {
        return IsReadCar;
    }

    public void setIsReadCar(String isReadCar) {
        IsReadCar = isReadCar;
    }

    public String getIsSign() {
        return IsSign;
    }

    public void setIsSign(String isSign) {
        IsSign = isSign;
    }

    public String getIsUploadMD5() {
        return IsUploadMD5;
    }

    public void setIsUploadMD5(String isUploadMD5) {
        IsUploadMD5 = isUploadMD5;
    }

    public String getIsMessage() {
        return IsMessage;
    }

    public void setIsMessage(String isMessage) {
        IsMessage = isMessage;
    }

    public String getIsPay() {
        return IsPay;
    }

    public void setIsPay(String isPay) {
        IsPay = isPay;
    }

    public String getIsMiddleMan() {
        return IsMiddleMan;
    }

    public void setIsMiddleMan(String isMiddleMan) {
        IsMiddleMan = isMiddleMan;
    }

    public String getIsUnitVehicle() {
        return IsUnitVehicle;
    }

    public void setIsUnitVehicle(String isUnitVehicle) {
        IsUnitVehicle = isUnitVehicle;
    }

    public String getIsReSign() {
        return IsReSign;
    }

    public void setIsReSign(String isReSign) {
        IsReSign = isReSign;
    }

    public String getIsLeader() {
        return IsLeader;
    }

    public void setIsLeader(String isLeader) {
        IsLeader = isLeader;
    }

    public String getIsEndDate() {
        return IsEndDate;
    }

    public void setIsEndDate(String isEndDate) {
        IsEndDate = isEndDate;
    }

    public String getIsSR() {
        return IsSR;
    }

    public void setIsSR(String isSR) {
        IsSR = isSR;
    }

    public String getIsDealersMiddleMan() {
        return IsDealersMiddleMan;
    }

    public void setIsDealersMiddleMan(String isDealersMiddleMan) {
        IsDealersMiddleMan = isDealersMiddleMan;
    }

    public String getIsSellerConfirm() {
        return IsSellerConfirm;
    }

    public void setIsSellerConfirm(String isSellerConfirm) {
        IsSellerConfirm = isSellerConfirm;
    }

    public String getIsAppBuyer() {
        return IsAppBuyer;
    }

    public void setIsAppBuyer(String isAppBuyer) {
        IsAppBuyer = isAppBuyer;
    }

    public String getIsNFC() {
        return IsNFC;
    }

    public void setIsNFC(String isNFC) {
        IsNFC = isNFC;
    }

    /**
     * Declared last and, like IsWechat, left out of both Parcel methods.
     */
    private String IsNFC;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * The flags argument is ignored. A null field is written as a null string, and readString
     * returns null for it, so null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.url);
        dest.writeString(this.code);
        dest.writeString(this.IsTakePhoto);
        dest.writeString(this.IsHujiPhoto);
        dest.writeString(this.IsBill);
        dest.writeString(this.IsPrice);
        dest.writeString(this.IsMile);
        dest.writeString(this.IsBuyerPrice);
        dest.writeString(this.IsCarBill);
        dest.writeString(this.IsGangAo);
        dest.writeString(this.IsCarPhoto);
        dest.writeString(this.IsShowPhoto);
        dest.writeString(this.IsCheckFace);
        dest.writeString(this.IsCheckDrivingLicense);
        dest.writeString(this.prefix);
        dest.writeString(this.title);
        dest.writeString(this.IsAccount);
        dest.writeString(this.IsArchives);
        dest.writeString(this.IsConfirmPhoto);
        dest.writeString(this.IsReadCar);
        dest.writeString(this.IsSign);
        dest.writeString(this.IsUploadMD5);
        dest.writeString(this.IsMessage);
        dest.writeString(this.IsPay);
        dest.writeString(this.IsMiddleMan);
        dest.writeString(this.IsUnitVehicle);
        dest.writeString(this.IsReSign);
        dest.writeString(this.IsLeader);
        dest.writeString(this.IsEndDate);
        dest.writeString(this.IsSR);
        dest.writeString(this.IsDealersMiddleMan);
        dest.writeString(this.IsSellerConfirm);
        dest.writeString(this.IsAppBuyer);
    }
}
