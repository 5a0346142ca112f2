/*
 * Builds a login check from stored state instead of constructor arguments: the phone saved under
 * SPKeyPool.Howie.PHONE, which is an empty string when unset, and the login name from the cached
 * merchant info.
 */
package com.quatator.usedcar.api.datamodel.request;

import cn.almevik.androidsupport.utils.SPUtils;
import cn.almevik.javasupport.http.datamodel.request.RequestData;

import com.quatator.usedcar.SPKeyPool;
import com.quatator.usedcar.cache.manager.MerchantInfoManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>文件描述：登录时是否合法<p>
 */
public class CheckUserValidRequest extends RequestData {

    /**
     * Both values are read when buildRequest runs, so later changes are picked up; getMerchantInfo
     * must not return null.
     */
    @Override
    public Map<String, Object> buildRequest() {
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("phone", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
        param.put("loginName", MerchantInfoManager.get().getMerchantInfo().getLoginName());
        return param;
    }
}
