/*
 * Builds a car lookup from one string that may be either a plate number or an archive number, and
 * sends it under exactly one key.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchCarInfoByPlateNumRequest extends RequestData {
    private String plateNum;

    public SearchCarInfoByPlateNumRequest(String plateNum) {
        this.plateNum = plateNum;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> params = new LinkedHashMap<>();
        // 使用字符长度来区分 简档编号和车牌号
        if(plateNum.length() > 8) {
            params.put("archivesNo", plateNum);
        }else {
            params.put("vehicle.plateNumber", plateNum);
        }
        return params;
    }
}
