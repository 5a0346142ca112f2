/*
 * Holds a name, an ID number and the seller vehicle-record uuid for an ID consistency check.
 * buildRequest copies them into an ordered map as "name", "certCode", then "uuid", passing null or
 * empty values through unchecked.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 身份证是否一致请求
 */

public class VerifyIdCardRequest extends RequestData {
    private String name;//姓名
    private String certCode;//身份证号
    private String uuid;//卖家车源id

    public VerifyIdCardRequest(String name, String certCode, String uuid) {
        this.name = name;
        this.certCode = certCode;
        this.uuid = uuid;
    }

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> stringObjectMap = new LinkedHashMap<>();
        stringObjectMap.put("name", name);
        stringObjectMap.put("certCode", certCode);
        stringObjectMap.put("uuid", uuid);
        return stringObjectMap;
    }
}
