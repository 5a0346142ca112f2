/*
 * Sends a merchant id and a plate number for a plate-number check.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：检查车牌号是否合法<p>
 */
public class CheckPlateNumRequest extends RequestData {

    private String merchantId;//商家id
    private String plateNum;//车牌号

    public CheckPlateNumRequest(String merchantId, String plateNum) {
        this.merchantId = merchantId;
        this.plateNum = plateNum;
    }

    /**
     * The field plateNum goes under the key plateNumber, so the map key differs from the field
     * name; null values still produce their keys.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("merchantId", merchantId);
        param.put("plateNumber", plateNum);
        return param;
    }
}
