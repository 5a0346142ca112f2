/*
 * Assembles the buyer submission in order: fixed and account fields, then buyer fields, then the
 * name, certificate and address fields taken from ID-card or company data, and the zip file last.
 * The dealer and contact ids come from cached user info in UserInfoManager, so that info must be
 * loaded before buildRequest runs.
 */
package com.quatator.usedcar.api.datamodel.request;

import android.text.TextUtils;

import cn.almevik.javasupport.http.datamodel.request.RequestData;
import cn.almevik.javasupport.utils.StringUtils;

import com.quatator.usedcar.cache.manager.UserInfoManager;
import com.quatator.usedcar.function.buyerEnterInfo.bean.SubmitBuyerInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubmitBuyerInfoRequest extends RequestData {
    private SubmitBuyerInfo submitBuyerInfo;
    private String filePath;

    public SubmitBuyerInfoRequest(SubmitBuyerInfo submitBuyerInfo, String filePath) {
        this.submitBuyerInfo = submitBuyerInfo;
        this.filePath = filePath;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("type", "2");
        // Uses the first dealer of the cached user, so at least one dealer must be present.
        params.put("dealers.id", UserInfoManager.get().getUserInfo().getDealers().get(0).getId());
        params.put("contact.id", UserInfoManager.get().getUserInfo().getContact().getId());
        params.put("phone", submitBuyerInfo.getBuyerInfo().getBuyerPhoneNumber());
        params.put("certType", submitBuyerInfo.getBuyerInfo().getBuyerType());

        params.put("archivesNo", submitBuyerInfo.getBuyerInfo().getArchivedNo());
        params.put("plateNumber", submitBuyerInfo.getBuyerInfo().getCarNumber());

        // Later branches may overwrite certAddress. A LinkedHashMap keeps a key at its first
        // position when its value is replaced, so certAddress stays at this place in the order.
        if (!TextUtils.isEmpty(submitBuyerInfo.getBuyerInfo().getMdfCertAddress())) {
            params.put("certAddress", submitBuyerInfo.getBuyerInfo().getMdfCertAddress());
        }

        if (submitBuyerInfo.getBuyerInfo().getSimilarity() != null) {
            params.put("similarity", submitBuyerInfo.getBuyerInfo().getSimilarity());
        }

        // endTime is sent whenever the ID card bean exists, even if its end time is null.
        if (submitBuyerInfo.getIdCardInfoBean() != null) {
            params.put("endTime", submitBuyerInfo.getIdCardInfoBean().getEndTime());
        }

        if (!StringUtils.isNullOrEmpty(submitBuyerInfo.getBuyerInfo().getPrice())) {
            params.put("price", submitBuyerInfo.getBuyerInfo().getPrice());
        }

        // For buyer type "01" with an ID number, the ID card's name and number are used. The
        // buyer's own certAddress takes precedence over the ID card address.
        if (!StringUtils.isEmpty(submitBuyerInfo.getIdCardInfoBean()) && !StringUtils.isNullOrEmpty(submitBuyerInfo.getIdCardInfoBean().getIdnumber())
                && submitBuyerInfo.getBuyerInfo().getBuyerType().equals("01")) {
            params.put("name", submitBuyerInfo.getIdCardInfoBean().getName());
            if (!TextUtils.isEmpty(submitBuyerInfo.getBuyerInfo().getCertAddress())) {
                params.put("certAddress", submitBuyerInfo.getBuyerInfo().getCertAddress());
            }else {
                params.put("certAddress", submitBuyerInfo.getIdCardInfoBean().getAddress());
            }
            params.put("certCode", submitBuyerInfo.getIdCardInfoBean().getIdnumber());
        }
        // This runs after the ID-card branch, so when both have data the company name, address and
        // registration number replace the ID-card values.
        if (!StringUtils.isEmpty(submitBuyerInfo.getCompanyInfoBean()) && !StringUtils.isNullOrEmpty(submitBuyerInfo.getCompanyInfoBean().getReg_num())) {
            params.put("name", submitBuyerInfo.getCompanyInfoBean().getName());
            params.put("certAddress", submitBuyerInfo.getCompanyInfoBean().getAddress());
            params.put("certCode", submitBuyerInfo.getCompanyInfoBean().getReg_num());
        }
        if (!StringUtils.isNullOrEmpty(submitBuyerInfo.getBuyerInfo().getOutAddress())) {
            params.put("target", submitBuyerInfo.getBuyerInfo().getOutAddress());
        }
        if (!StringUtils.isNullOrEmpty(submitBuyerInfo.getBuyerInfo().getConsignorPhoneNumber())) {
            params.put("agentPhone", submitBuyerInfo.getBuyerInfo().getConsignorPhoneNumber());
        }

        // For buyer type "02", the ID card holder is sent as agentName rather than name.
        if ("02".equals(submitBuyerInfo.getBuyerInfo().getBuyerType())
                && !StringUtils.isEmpty(submitBuyerInfo.getIdCardInfoBean()) && !StringUtils.isNullOrEmpty(submitBuyerInfo.getIdCardInfoBean().getIdnumber())) {
            params.put("agentName", submitBuyerInfo.getIdCardInfoBean().getName());
        }

        // A null filePath throws here, since File rejects a null path.
        params.put("zipfile", new File(filePath));
        return params;
    }
}
