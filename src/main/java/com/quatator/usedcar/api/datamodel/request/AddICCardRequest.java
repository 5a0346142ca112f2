/*
 * Request data for adding an IC card: the four constructor values are put into a map under the
 * keys cardNo, password, phone and code, in that order.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.javasupport.http.datamodel.request.RequestData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：添加ic卡<p>
 */
public class AddICCardRequest extends RequestData {

    private String cardNo;
    private String password;
    private String phone;
    private String code;

    public AddICCardRequest(String cardNo, String password, String phone, String code) {
        this.cardNo = cardNo;
        this.password = password;
        this.phone = phone;
        this.code = code;
    }

    /**
     * Values are stored as given, so a null field still produces its key with a null value;
     * LinkedHashMap keeps the insertion order.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cardNo", cardNo);
        data.put("password", password);
        data.put("phone", phone);
        data.put("code", code);
        return data;
    }
}
