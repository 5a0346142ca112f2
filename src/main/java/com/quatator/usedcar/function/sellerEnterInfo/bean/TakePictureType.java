/*
 * Describes one kind of document photo and the files collected for it, and moves between
 * components as a Parcelable and through fastjson as a bean. Its type holds a two-digit string
 * code from the string constants. The int constants are a separate numbering, and for some
 * documents their value matches the code read as a number, such as 3 for "03" or 18 for "18".
 * Equality and hashing use only type, so list lookups match entries by document kind. isInvoice
 * and isVertical sort an entry by its type code.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.almevik.javasupport.utils.StringUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class TakePictureType implements Parcelable {
    public static final int TAKE_PICTURE_BUSINESS_LICENSE_ID = 1;         //营业执照
    public static final int TAKE_PICTURE_ID_CARD_FRONT_ID = 3;            //正面
    public static final int TAKE_PICTURE_ID_CARD_BACK_ID = 4;             //反面
    public static final int TAKE_PICTURE_REGISTRATION_FRONT_ID = 18;      //正面
    public static final int TAKE_PICTURE_REGISTRATION_BACK_ID = 19;       //副本
    public static final int TAKE_PICTURE_VEHICLE_LICENSE_FRONT_ID = 17;   //正面
    public static final int TAKE_PICTURE_VEHICLE_LICENSE_BACK_ID = 20;    //副本
    public static final int TAKE_UNIT_ENTRUST_ID = 27;                //单位委托书

    /**
     * Two-digit codes compared against type as strings, keeping the leading zero, so a type of "3"
     * does not match TAKE_PICTURE_ID_CARD_FRONT.
     */
    public static final String TAKE_PICTURE_BUSINESS_LICENSE = "01";         				//营业执照
    public static final String TAKE_PICTURE_ORGANIZATION_CODE_CERTIFICATE = "02";      		//组织机构代码证
    public static final String TAKE_PICTURE_ID_CARD_FRONT = "03";             				//身份证正面（上传身份证）
    public static final String TAKE_PICTURE_ID_CARD_BACK = "04";             					//身份证反面（上传身份证）
    public static final String TAKE_TEMP_PICTURE_ID_CARD_FRONT = "05";                     		//临时身份证正面
    public static final String TAKE_TEMP_PICTURE_ID_CARD_BACK  = "06";                     		//临时身份证反面
    public static final String TAKE_DRIVERS_LICENSE_FRONT = "07";                  			//驾驶证正面
    public static final String TAKE_DRIVERS_LICENSE_BACK  = "08";                  			//驾驶证反面
    public static final String TAKE_PICTURE_RESIDENCE_FRONT = "09";                 			//户口本正面
    public static final String TAKE_PICTURE_RESIDENCE_BACK  = "10";                			//户口本反面
    public static final String TAKE_PICTURE_CERTIFICATE_OF_OFFICERS = "11";                		//法定代表人身份证明书
    public static final String TAKE_PICTURE_PASS_FRONT = "12";                        		//通行证/回乡证/台胞证正面
    public static final String TAKE_PICTURE_PASS_BACK  = "13";                            	//通行证/回乡证/台胞证反面
    public static final String TAKE_PICTURE_PASSPORT_01  = "14";                            	//中国护照个人信息,含英文照片扉页
    public static final String TAKE_PICTURE_PASSPORT_02  = "15";                            	//中国护照签证页
    public static final String TAKE_PICTURE_PASSPORT_03  = "16";                            	//中国护照签注页
    public static final String TAKE_PICTURE_VEHICLE_LICENSE_FRONT = "17";   					//主页
    public static final String TAKE_PICTURE_REGISTRATION_FRONT = "18";      					//登记栏
    public static final String TAKE_PICTURE_REGISTRATION_BACK  = "19";       					//备注栏
    public static final String TAKE_PICTURE_VEHICLE_LICENSE_BACK  = "20";    					//副页
    public static final String TAKE_BAILEE_PICTURE_ID_CARD_FRONT = "21";                		//代办人身份证正面
    public static final String TAKE_BAILEE_PICTURE_ID_CARD_BACK  = "22";                		//代办人身份证反面
    public static final String TAKE_VALUE_ADDED_TAX = "23";                        				//增值税发票及清单
    public static final String TAKE_CONSUMPTION_CERTIFICATE = "24";                        		//消费证明
    public static final String TAKE_UNIT_ENTRUST = "27";                        				//单位委托书


    public static final int TAKE_CERTFRONT_PICTURE_REQUEST_CODE = 10; // 认证时正面相片标识
    public static final int TAKE_CERTBACK_PICTURE_REQUEST_CODE = 11; // 认证时反面相片标识

    public static final int TAKE_PICTURE_VEHICLE_PHOTO_ID = 30; // 车辆照片
    public static final int TAKE_AVATRA_ID = 31; // 头像照片
    public static final int TAKE_PICTURE_HUJI_ID = 32; // 户籍
    public static final int TAKE_PICTURE_IDENTITY_ID = 33; // 身份证明
    public static final int TAKE_PICTURE_HETONG1_ID = 34; // 合同
    public static final int TAKE_PICTURE_HETONG2_ID = 35; // 合同补充
    public static final int TAKE_PICTURE_CAR_BILL_ID = 36; // 车辆票据
    public static final int TAKE_PICTURE_CAR_N_ID = 37; // 车辆年检
    public static final int TAKE_PICTURE_BILL1_ID = 38; // 票据
    public static final int TAKE_PICTURE_BILL2_ID = 39; // 票据
    public static final int TAKE_PICTURE_HAND_IN_BOOK_ID = 40; // 交割清单
    public static final int TAKE_PICTURE_WT_ID_CARD_FRONT_ID = 41; // 委托人身份证正面
    public static final int TAKE_PICTURE_WT_ID_CARD_BACK_ID = 42; // 委托人身份证反面
    public static final int TAKE_PICTURE_SELER_WTS_ID = 43; // 卖家委托书
    public static final int TAKE_PICTURE_BUYER_WTS_ID = 44; // 买家委托书
    public static final int TAKE_PICTURE_CAR_TRADE = 45; // 车辆转让
    public static final int TAKE_PICTURE_LETTER_OF_COMMITMENT = 46; // 承诺书
    public static final int TAKE_PICTURE_BUYER_LETTER_OF_COMMITMENT = 47; // 买家承诺书
    public static final int TAKE_PICTURE_ZANZHU_ID = 31; // 类型为暂住证的数据



    /**
     * Compared against the string constants; it is also the only field that equals and hashCode
     * look at.
     */
    private String type;//照片类型,如身份证正面03
    private String name;//照片名称
    private boolean many;//是否为多文件
    private String opt;//可选项标识
    /**
     * Excluded from fastjson in both directions, so selection state never goes into or comes out
     * of JSON, but it is still carried when the object is parcelled.
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean isSelect;//是否被选中
    /**
     * Starts empty. setFiles and unparceling replace this instance, and a null list written to the
     * parcel reads back as null.
     */
    private List<String> files = new ArrayList<>();//文件地址

    public TakePictureType() {
    }

    /**
     * Sets only name, so type stays null and the entry equals any other entry whose type is also
     * null.
     */
    public TakePictureType(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMany() {
        return many;
    }

    public void setMany(boolean many) {
        this.many = many;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public List<String> getFiles() {
        return files;
    }

    /**
     * Keeps the given list object itself, so later changes the caller makes to that list show
     * through getFiles.
     */
    public void setFiles(List<String> files) {
        this.files = files;
    }

    /**
     * Replaces the contents instead of appending: the list is cleared and then filled, so passing
     * [a, b] when it holds [x] leaves [a, b]. The list object itself is kept.
     */
    public void addFiles(List<String> files) {
        this.files.clear();
        this.files.addAll(files);
    }

    /**
     * Leaves exactly one entry even when many is true; for example, [x, y] becomes [z].
     */
    public void addSingleFile(String file) {
        this.files.clear();
        this.files.add(file);
    }

    /***
     * 录入一些判断的东西，共同使用
     */
    public boolean isInvoice() {
        // True only for type "23" or "24"; for example, an entry with type "23" returns true and
        // one with "03" returns false.
        return StringUtils.equals(type, TAKE_VALUE_ADDED_TAX) || StringUtils.equals(type, TAKE_CONSUMPTION_CERTIFICATE);
    }


    /**
     * True for the registration codes "18" and "19" and the business licence code "01"; any other
     * type, including the vehicle licence codes "17" and "20", gives false.
     */
    public boolean isVertical(){
        return StringUtils.equals(type, TAKE_PICTURE_REGISTRATION_FRONT) || StringUtils.equals(type, TAKE_PICTURE_REGISTRATION_BACK) || StringUtils.equals(type, TAKE_PICTURE_BUSINESS_LICENSE);
    }




    /**
     * Two entries are equal when their types are equal or both null. name, many, opt, isSelect and
     * files are ignored, so List.contains or remove finds an entry by document kind alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TakePictureType that = (TakePictureType) o;

        return type != null ? type.equals(that.type) : that.type == null;

    }

    /**
     * Hashes type alone and returns 0 for a null type, which keeps it consistent with equals in
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, name, many, opt, isSelect and files in the order the Parcel constructor reads
     * them; each boolean goes out as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeByte(this.many ? (byte) 1 : (byte) 0);
        dest.writeString(this.opt);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.files);
    }

    /**
     * Reads back in writeToParcel's order, where any nonzero byte counts as true; files becomes a
     * new ArrayList from createStringArrayList.
     */
    protected TakePictureType(Parcel in) {
        this.type = in.readString();
        this.name = in.readString();
        this.many = in.readByte() != 0;
        this.opt = in.readString();
        this.isSelect = in.readByte() != 0;
        this.files = in.createStringArrayList();
    }

    /**
     * Used directly when unparceling, and by createTypedArrayList in the Seller and Buyer photo
     * lists.
     */
    public static final Creator<TakePictureType> CREATOR = new Creator<TakePictureType>() {
        @Override
        public TakePictureType createFromParcel(Parcel source) {
            return new TakePictureType(source);
        }

        @Override
        public TakePictureType[] newArray(int size) {
            return new TakePictureType[size];
        }
    };
}
