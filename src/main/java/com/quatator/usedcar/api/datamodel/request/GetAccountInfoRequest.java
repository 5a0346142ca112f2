/*
 * Sends only the locally stored phone number to fetch account info; the phone is read when
 * buildRequest runs, and an unset phone is sent as an empty string.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.SPKeyPool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：获取账号信息接口<p>
 */
public class GetAccountInfoRequest extends RequestData {

    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("phone", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
        return param;
    }
}
