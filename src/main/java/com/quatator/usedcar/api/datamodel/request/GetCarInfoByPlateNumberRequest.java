/*
 * Looks up a car by merchant id and plate number, sending both under keys that match their field
 * names.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：根据车牌号获取车辆信息<p>
 */
public class GetCarInfoByPlateNumberRequest extends RequestData {

    private String merchantId;//商家id
    private String plateNumber;//车牌号

    public GetCarInfoByPlateNumberRequest(String merchantId, String plateNumber) {
        this.merchantId = merchantId;
        this.plateNumber = plateNumber;
    }

    /**
     * Both keys are always present in the map, with null values included.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("merchantId", merchantId);
        param.put("plateNumber", plateNumber);

        return param;
    }
}
