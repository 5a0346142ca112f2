/*
 * Builds the photo-configuration query for a vehicle from a SendCarInfo. The object is read each
 * time buildRequest runs rather than copied at construction, so edits made before sending are
 * included.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.function.sellerEnterInfo.bean.SendCarInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetPhotoConfigRequest extends RequestData {
    private SendCarInfo sendCarInfo;

    public GetPhotoConfigRequest(SendCarInfo sendCarInfo) {
        this.sendCarInfo = sendCarInfo;
    }

    @Override
    public Map<String, Object> buildRequest() {
        // merchantId, type and plateNumber are always put, even when they are null.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("merchantId", sendCarInfo.getMerchantId());
        params.put("type", sendCarInfo.getType());
        params.put("plateNumber",sendCarInfo.getPlateNumber());

        //以下字段有值时才传
        if (sendCarInfo.getArchiveNo() != null) {
            params.put("archiveNo", sendCarInfo.getArchiveNo());
        }
        if (sendCarInfo.getMileage() != null) {
            params.put("mileage", sendCarInfo.getMileage());
        }
        if (sendCarInfo.getSeller() != null) {
            params.put("seller", sendCarInfo.getSeller());
        }
        if (sendCarInfo.getBuyer() != null) {
            params.put("buyer", sendCarInfo.getBuyer());
        }
        return params;
    }
}
