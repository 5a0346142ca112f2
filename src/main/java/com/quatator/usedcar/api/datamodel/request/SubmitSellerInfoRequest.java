/*
 * Builds the ordered multipart form for submitting a seller's vehicle record. buildRequest gathers
 * the Bluetooth type and MAC from shared preferences, then the seller form, recognized ID card,
 * driving licence and company data from one SubmitSellerInfo, and adds the zip file at filePath as
 * the last entry. Optional values are sent only when non-empty. The identity keys "name",
 * "certAddress" and "certCode" come from the ID card for seller type "01", or from the company
 * data.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.function.sellerEnterInfo.bean.SubmitSellerInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提交卖家车源信息请求
 */

public class SubmitSellerInfoRequest extends RequestData {
    private SubmitSellerInfo submitSellerInfo;
    private String filePath;
    private String uuid;

    /**
     * Only stores the three references and checks none of them, so a null submitSellerInfo is
     * first touched, and fails, inside buildRequest.
     */
    public SubmitSellerInfoRequest(SubmitSellerInfo submitSellerInfo, String filePath, String uuid) {
        this.submitSellerInfo = submitSellerInfo;
        this.filePath = filePath;
        this.uuid = uuid;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // LinkedHashMap keeps entries in the order they are put. A later put on an existing key
        // replaces the value but keeps the key's first position.
        Map<String, Object> stringObjectMap = new LinkedHashMap<>();
        // Missing preference values fall back to "", so both Bluetooth keys are always present.
        stringObjectMap.put("blueType", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_TYPE, ""));
        stringObjectMap.put("blueMac", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.BLUETOOTH_MAC, ""));
        // "type" is the same fixed "1" for every submission built here.
        stringObjectMap.put("type", "1");
        stringObjectMap.put("contact.id", submitSellerInfo.getSellerInfo().getContacts());
        stringObjectMap.put("dealers.id", submitSellerInfo.getSellerInfo().getDealersId());
        stringObjectMap.put("uuid", uuid);
        stringObjectMap.put("phone", submitSellerInfo.getSellerInfo().getSellerPhoneNumber());
        stringObjectMap.put("certType", submitSellerInfo.getSellerInfo().getSellerType());
        stringObjectMap.put("plateNumber", submitSellerInfo.getSellerInfo().getCarNumber());
        // Each of these five optional values is added only when non-null and non-empty, so the
        // server gets no key at all rather than an empty one.
        if (!StringUtils.isNullOrEmpty(submitSellerInfo.getSellerInfo().getPrice()))
            stringObjectMap.put("price", submitSellerInfo.getSellerInfo().getPrice());
        if (!StringUtils.isNullOrEmpty(submitSellerInfo.getSellerInfo().getSimilarity()))
            stringObjectMap.put("similarity", submitSellerInfo.getSellerInfo().getSimilarity());
        if (!StringUtils.isNullOrEmpty(submitSellerInfo.getSellerInfo().getEndData()))
            stringObjectMap.put("endTime", submitSellerInfo.getSellerInfo().getEndData());
        if (!StringUtils.isNullOrEmpty(submitSellerInfo.getSellerInfo().getRoadhaul()))
            stringObjectMap.put("miles", submitSellerInfo.getSellerInfo().getRoadhaul());
        if (!StringUtils.isNullOrEmpty(submitSellerInfo.getSellerInfo().getConsignorPhoneNumber()))
            stringObjectMap.put("agentPhone", submitSellerInfo.getSellerInfo().getConsignorPhoneNumber());
        // The constant-first "02".equals tolerates a null seller type. The agent name is taken
        // from the ID card only when an ID number was recognized.
        if ("02".equals(submitSellerInfo.getSellerInfo().getSellerType())) {
            if (!StringUtils.isEmpty(submitSellerInfo.getIdCardInfoBean()) && !StringUtils.isNullOrEmpty(submitSellerInfo.getIdCardInfoBean().getIdnumber())) {
                stringObjectMap.put("agentName", submitSellerInfo.getIdCardInfoBean().getName());
            }
        }
        // The whole licence block is gated on the engine number alone. Once that is present,
        // model, VIN, register date and address are sent even if they are null or empty.
        if (!StringUtils.isEmpty(submitSellerInfo.getDrivingLicenseInfoBean()) && !StringUtils.isNullOrEmpty(submitSellerInfo.getDrivingLicenseInfoBean().getEngineno())) {
            stringObjectMap.put("engineNo", submitSellerInfo.getDrivingLicenseInfoBean().getEngineno());
            stringObjectMap.put("labelText", submitSellerInfo.getDrivingLicenseInfoBean().getModel());
            stringObjectMap.put("vin", submitSellerInfo.getDrivingLicenseInfoBean().getVin());
            stringObjectMap.put("registrationDate", submitSellerInfo.getDrivingLicenseInfoBean().getRegisterdate());
            stringObjectMap.put("carAddress", submitSellerInfo.getDrivingLicenseInfoBean().getVeaddress());
        }
        // Individual identity is used only when an ID number was recognized and the seller type is
        // "01".
        if (!StringUtils.isEmpty(submitSellerInfo.getIdCardInfoBean()) && !StringUtils.isNullOrEmpty(submitSellerInfo.getIdCardInfoBean().getIdnumber()) && submitSellerInfo.getSellerInfo().getSellerType().equals("01")) {
            stringObjectMap.put("name", submitSellerInfo.getIdCardInfoBean().getName());
            stringObjectMap.put("certAddress", submitSellerInfo.getIdCardInfoBean().getAddress());
            stringObjectMap.put("certCode", submitSellerInfo.getIdCardInfoBean().getIdnumber());
        }
        // The company block does not check the seller type and runs after the ID-card block. For
        // example, type "01" with both an ID number and a registration number sends the company's
        // name, address and number.
        if (!StringUtils.isEmpty(submitSellerInfo.getCompanyInfoBean()) && !StringUtils.isNullOrEmpty(submitSellerInfo.getCompanyInfoBean().getReg_num())) {
            stringObjectMap.put("name", submitSellerInfo.getCompanyInfoBean().getName());
            stringObjectMap.put("certAddress", submitSellerInfo.getCompanyInfoBean().getAddress());
            stringObjectMap.put("certCode", submitSellerInfo.getCompanyInfoBean().getReg_num());
        }
        // An empty or null location is replaced by a fixed text saying no location was obtained,
        // so "location" is never absent.
        if (!StringUtils.isEmpty(submitSellerInfo.getLocation())) {
            stringObjectMap.put("location", submitSellerInfo.getLocation());
        } else {
            stringObjectMap.put("location", "未获取到定位信息");
        }
        // Only a File handle for filePath is put in the map. Its existence is not checked here.
        stringObjectMap.put("zipfile", new File(filePath));
        return stringObjectMap;
    }
}
