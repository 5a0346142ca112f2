/*
 * Holds the text fields of an identity document plus a card-type code, filled by one of several
 * constructors depending on where the data comes from. The PersonInfo and Shell paths trim every
 * value. The Shell path also reads a type flag, decodes the photo and hands off to one of three
 * init methods, which rewrite dates as yyyyMMdd. No photo is kept in the object: the BTCardReader,
 * byte-array and Shell constructors each pass a bitmap to BitmapUtils.writeToFile at the one path
 * from AppCacheManager, so every card read targets the same file.
 */
package com.quatator.usedcar.check.devicemanger.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.almevik.androidsupport.utils.ContextUtils;
import cn.almevik.androidsupport.utils.bitmap.BitmapUtils;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.TimeUtils;

import com.mellemex.cloud.common.entity.PersonInfo;
import com.identity.Shell;
import com.quatator.usedcar.cache.AppCacheManager;
import com.quatator.usedcar.check.devicemanger.jldevice.BTCardReader;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class CardInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while the field set
     * stays compatible; changing it makes Java reject older serialized data.
     */
    private static final long serialVersionUID = -3822123735967110197L;

    /*个人信息*/
    private String name;
    private String gender;
    private String national;
    private String birthday;
    private String address;
    private String indentityCard;
    private String isssued;
    private String startDate;
    private String endDate;

    /**
     * Leaves every string null and idCardType at 0, which equals GENERATION_ID_CARD_TYPE, until
     * the setters fill them.
     */
    public CardInfo(){}

    /**
     * Values are only trimmed, never date-converted, so dates keep whatever form PersonInfo
     * supplies, unlike the Shell path. No photo is written and idCardType stays 0.
     */
    public CardInfo(PersonInfo info) {
        name = StringUtils.trim(info.getName());
        gender = StringUtils.trim(info.getSex());
        national = StringUtils.trim(info.getNation());
        birthday = StringUtils.trim(info.getBirthday());
        address = StringUtils.trim(info.getAddress());
        indentityCard = StringUtils.trim(info.getIdNumber());
        isssued = StringUtils.trim(info.getIssueAuthority());
        startDate = StringUtils.trim(info.getTermBegin());
        endDate = StringUtils.trim(info.getTermEnd());
    }

    /**
     * Fields are copied as given, with no trimming or date conversion; info.image goes to the
     * shared photo path and idCardType stays 0.
     */
    public CardInfo(BTCardReader.Info info) {
        name = info.name;
        gender = info.sex;
        national = info.nation;
        birthday = info.birthday;
        address = info.address;
        indentityCard = info.idNo;
        isssued = info.author;
        startDate = info.validDateStart;
        endDate = info.validDateEnd;
        BitmapUtils.writeToFile(AppCacheManager.get().getBluetoothPicPath(), info.image);
    }

    public CardInfo(String name, String gender, String national, String birthday, String address, String indentityCard, String isssued, String startDate, String endDate) {
        this.name = name;
        this.gender = gender;
        this.national = national;
        this.birthday = birthday;
        this.address = address;
        this.indentityCard = indentityCard;
        this.isssued = isssued;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * picData must not be null, because picData.length is read before decoding. If the bytes
     * cannot be decoded, decodeByteArray returns null and that null is what gets passed to
     * writeToFile.
     */
    public CardInfo(String name, String gender, String national, String birthday, String address, String indentityCard, String isssued, String startDate, String endDate, int idCardType, byte[] picData) {
        this.name = name;
        this.gender = gender;
        this.national = national;
        this.birthday = birthday;
        this.address = address;
        this.indentityCard = indentityCard;
        this.isssued = isssued;
        this.startDate = startDate;
        this.endDate = endDate;
        this.idCardType = idCardType;
        //照片头像存入文件
        Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
        BitmapUtils.writeToFile(AppCacheManager.get().getBluetoothPicPath(), bitmap);
    }

    /*证件类型*/
    private int idCardType;

    /**
     * These three codes are compared with the flag from shell.GetCardTypeFlag; any other flag
     * value selects no init method.
     */
    public static final int GENERATION_ID_CARD_TYPE = 0;
    /*外国人永久居住证*/
    public static final int FOREIGN_RESIDENTIAL_PASS = 1;
    /*港澳台居住证*/
    public static final int HONG_KONG_MACAO_AND_TAIWAN_TYPE = 2;

    /**
     * The type flag is read first, then the photo, then the text fields. A failed photo step
     * (GetWltData false, or GetPicByBuff not returning 1) skips only the file write, and text
     * parsing still runs. For an unmatched flag, all text fields stay null while idCardType keeps
     * the unmatched code.
     */
    public CardInfo(Shell shell, byte[] cMsg) throws IOException {

        idCardType = shell.GetCardTypeFlag(cMsg);
        // This is a fixed-size output buffer for GetPicByBuff, and the decode at the success
        // branch always reads all 38862 bytes of it.
        byte[] binaryPic = new byte[38862];
        byte[] msg = new byte[1024];
        //获取照片头像存入文件
        if (shell.GetWltData(msg)) {
            // The app's package name is taken from the shared context and passed as the first
            // argument.
            int retValue = shell.GetPicByBuff(ContextUtils.getSharedContext().getPackageName(), msg, binaryPic);
            if (retValue == 1) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(binaryPic, 0, 38862);
                BitmapUtils.writeToFile(AppCacheManager.get().getBluetoothPicPath(), bitmap);
            }
        }


        if (idCardType == GENERATION_ID_CARD_TYPE) {
            initCardInfo(shell, cMsg);
        } else if (idCardType == FOREIGN_RESIDENTIAL_PASS) { //外国人永久居住证
            initFCardInfo(shell, cMsg);
        } else if (idCardType == HONG_KONG_MACAO_AND_TAIWAN_TYPE) { //港澳台居住证
            initGCardInfo(shell, cMsg);
        }
    }

    private void initCardInfo(Shell shell, byte[] cMsg) throws UnsupportedEncodingException {
        name = StringUtils.trim(shell.GetName(cMsg));
        gender = StringUtils.trim(shell.GetGender(cMsg));
        national = StringUtils.trim(shell.GetNational(cMsg));
        birthday = StringUtils.trim(shell.GetBirthday(cMsg));
        address = StringUtils.trim(shell.GetAddress(cMsg));
        indentityCard = StringUtils.trim(shell.GetIndentityCard(cMsg));
        isssued = StringUtils.trim(shell.GetIssued(cMsg));
        // The start date is reformatted from the on-card pattern to yyyyMMdd, so "2015年03月01日"
        // becomes "20150301".
        startDate = TimeUtils.transition(StringUtils.trim(shell.GetStartDate(cMsg)), "yyyy年MM月dd日", "yyyyMMdd");
        String endDateTemplate = StringUtils.trim(shell.GetEndDate(cMsg));
        // "长期" does not fit the date pattern, so it is kept verbatim instead of converted. As a
        // result endDate holds either a yyyyMMdd string or "长期", and callers must handle both; the
        // same rule repeats in the other two init methods.
        endDate = StringUtils.equals("长期", endDateTemplate) ? "长期" : TimeUtils.transition(endDateTemplate, "yyyy年MM月dd日", "yyyyMMdd");
    }

    /**
     * 港澳台居住证
     */
    private void initGCardInfo(Shell shell, byte[] cMsg) throws UnsupportedEncodingException {
        // national is never assigned for this card type, so it stays null.
        name = StringUtils.trim(shell.GetGName(cMsg));
        gender = StringUtils.trim(shell.GetGGender(cMsg));
        birthday = StringUtils.trim(shell.GetGBirthday(cMsg));
        address = StringUtils.trim(shell.GetGAddress(cMsg));
        indentityCard = StringUtils.trim(shell.GetGIndentityCard(cMsg));
        isssued = StringUtils.trim(shell.GetGIssued(cMsg));
        startDate = TimeUtils.transition(StringUtils.trim(shell.GetGStartDate(cMsg)), "yyyy年MM月dd日", "yyyyMMdd");
        String endDateTemplate = StringUtils.trim(shell.GetGEndDate(cMsg));
        endDate = StringUtils.equals("长期", endDateTemplate) ? "长期" : TimeUtils.transition(endDateTemplate, "yyyy年MM月dd日", "yyyyMMdd");
    }

    /**
     * 外国人永久居住证
     */
    private void initFCardInfo(Shell shell, byte[] cMsg) throws UnsupportedEncodingException {
        // address is never assigned here and stays null; national is filled from GetFCountryName
        // rather than an ethnicity field.
        name = StringUtils.trim(shell.GetFCName(cMsg));
        gender = StringUtils.trim(shell.GetFGender(cMsg));
        national = StringUtils.trim(shell.GetFCountryName(cMsg));
        birthday = StringUtils.trim(shell.GetFBirthday(cMsg));
        indentityCard = StringUtils.trim(shell.GetFIndentityCard(cMsg));
        isssued = StringUtils.trim(shell.GetFIssued(cMsg));
        startDate = TimeUtils.transition(StringUtils.trim(shell.GetFStartDate(cMsg)), "yyyy年MM月dd日", "yyyyMMdd");
        String endDateTemplate = StringUtils.trim(shell.GetFEndDate(cMsg));
        endDate = StringUtils.equals("长期", endDateTemplate) ? "长期" : TimeUtils.transition(endDateTemplate, "yyyy年MM月dd日", "yyyyMMdd");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIndentityCard() {
        return indentityCard;
    }

    public void setIndentityCard(String indentityCard) {
        this.indentityCard = indentityCard;
    }

    public String getIsssued() {
        return isssued;
    }

    public void setIsssued(String isssued) {
        this.isssued = isssued;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getIdCardType() {
        return idCardType;
    }

    /**
     * Any int is accepted, but only 0, 1 and 2 have named constants and meaning in the Shell
     * constructor.
     */
    public void setIdCardType(int idCardType) {
        this.idCardType = idCardType;
    }

    @Override
    public String toString() {
        // Prints all ten fields, including the identity number and address; the photo is not part
        // of the object and so never appears.
        return "CardInfo{" +
                "name='" + name + '\'' +
                ", gender='" + gender + '\'' +
                ", national='" + national + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", indentityCard='" + indentityCard + '\'' +
                ", isssued='" + isssued + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", idCardType=" + idCardType +
                '}';
    }
}
